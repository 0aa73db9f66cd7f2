package com.weather.live.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Banner listener: a loaded banner sends message 121, which shows its container.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {
    final Handler handler;

    public AdListener(Activity activity, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // Posting to the handler makes the container appear on the handler's thread.
        handler.sendEmptyMessage(121);
    }
}
