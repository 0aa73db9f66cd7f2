// Stand-in for Google Play services' OnSuccessListener (not served by any reachable registry).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
