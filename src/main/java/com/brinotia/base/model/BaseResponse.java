package com.brinotia.base.model;

/**
 * The envelope of every server answer: success, a message for a failure, and the result.
 */
public class BaseResponse<T> {
    private boolean success;
    private String message;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
