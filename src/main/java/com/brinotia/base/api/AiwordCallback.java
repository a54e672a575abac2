package com.brinotia.base.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands the parsed body to onSuccess, and an HTTP error, an empty body or
 * a failed call to onFailed, both on the main thread.
 */
public abstract class AiwordCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public void onFailed(String error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.isSuccessful() && response.body() != null) {
                onSuccess(response.body());
            } else {
                onFailed("HTTP " + response.code());
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        new Handler(Looper.getMainLooper()).post(() -> onFailed(String.valueOf(t.getMessage())));
    }
}
