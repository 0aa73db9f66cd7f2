package com.weather.live.activity;

import app.weather.forecast.model.AppInfo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Loader callback for the list of AppInfo items in AdsActivity.
 */
class AdsListLoader extends TypeToken<List<AppInfo>> {
    final AdsActivity activity;

    AdsListLoader(AdsActivity activity) {
        this.activity = activity;
    }
}
