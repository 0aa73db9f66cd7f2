package com.weather.live.activity;

import app.weather.forecast.model.AppInfo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type for the list of AppInfo items that AdsActivity reads.
 */
class AdsListTypeToken extends TypeToken<List<AppInfo>> {
    final AdsActivity activity;

    /**
     * Subclassing TypeToken keeps the generic list type readable at run time.
     */
    AdsListTypeToken(AdsActivity activity) {
        this.activity = activity;
    }
}
