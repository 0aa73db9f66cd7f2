/*
 * Handler callback that makes MainActivity's ad container visible when message 121 arrives; every
 * other message is ignored.
 */
package com.weather.live.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandlerCallback implements Handler.Callback {
    final MainActivity activity;

    MainHandlerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 121) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }
        // Returning false lets the Handler still run its own handleMessage.
        return false;
    }
}
