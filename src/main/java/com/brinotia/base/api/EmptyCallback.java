package com.brinotia.base.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback for calls whose answer nobody reads.
 */
public class EmptyCallback implements Callback<Object> {

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
    }
}
