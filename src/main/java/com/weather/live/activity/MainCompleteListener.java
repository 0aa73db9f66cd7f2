package com.weather.live.activity;

/**
 * Completion callback that takes no action.
 */
class MainCompleteListener implements b.c.b.a.e.c_2<Void> {
    final MainActivity activity;

    MainCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.c.b.a.e.g<Void> task) {
    }
}
