package com.weather.live.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Every theme cell takes one span of the grid.
 */
class ThemeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ThemeActivity activity;

    ThemeSpanSizeLookup(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // With one span per cell, each row holds as many cells as the grid has spans.
        return 1;
    }
}
