package com.weather.live;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's geocoder service: every Geocoder the app creates answers with the address the host
 * set for the current fix.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    /**
     * Shared by all Geocoder instances and all tests; it starts empty, so a lookup before any fix
     * finds no address.
     */
    static List<Address> addresses = new ArrayList<>();
    /**
     * The thread of the last lookup.
     */
    public static Thread thread;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Kept so tests can check that the lookup ran off the main thread.
        thread = Thread.currentThread();
        // maxResults is ignored; the whole list is returned.
        return addresses;
    }
}
