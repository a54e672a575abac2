package com.brinotia.base.interfaces;

/**
 * Hands a result back to the caller; tag tells results of one listener apart.
 */
public interface CallbackListener<T> {

    void select(T result, int tag);
}
