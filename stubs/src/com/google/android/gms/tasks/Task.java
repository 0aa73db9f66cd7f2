// Stand-in for Google Play services' Task (not served by any reachable registry).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The outcome is fixed at construction, and listeners are posted to the main looper with the
 * Activity argument ignored.
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    private Task<TResult> post(boolean when, Runnable r) {
        if (when) new Handler(Looper.getMainLooper()).post(r);
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return post(exception == null, () -> listener.onSuccess(result));
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return post(exception != null, () -> listener.onFailure(exception));
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return post(true, () -> listener.onComplete(this));
    }
}
