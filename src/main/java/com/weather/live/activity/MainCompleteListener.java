/*
 * Completion callback for a Void task on behalf of MainActivity; it performs no action, so the
 * task's outcome, success or failure, is ignored.
 */
package com.weather.live.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class MainCompleteListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    MainCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
