package com.weather.live.activity;

import app.weather.forecast.model.AppInfo;

import java.util.List;

/**
 * Loader callback for the list of AppInfo items in AdsActivity.
 */
class AdsListLoader extends b.c.c.c.a_2<List<AppInfo>> {
    final AdsActivity activity;

    AdsListLoader(AdsActivity activity) {
        this.activity = activity;
    }
}
