// Stand-in for AMap's GeocodeSearch: finds an address in the stand-in's places file instead of on
// AMap's servers, and reports on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        handler.post(new GeocodeTask(this, query));
    }

    /**
     * Finds the best place for the query and reports it; called on the main looper. No match
     * gives an empty list with the success code, as the real service answers.
     */
    void geocodeAndReport(GeocodeQuery query) {
        if (listener == null) {
            return;
        }
        String name = query.locationName == null ? "" : query.locationName.replaceAll("\\s", "");
        if (name.isEmpty()) {
            listener.onGeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        List<GeocodeAddress> found = new ArrayList<>();
        Places.Place best = bestMatch(name, query.city);
        if (best != null) {
            found.add(new GeocodeAddress(best.city + best.address, new LatLonPoint(best.latitude, best.longitude)));
        }
        listener.onGeocodeSearched(new GeocodeResult(found), AMapException.CODE_AMAP_SUCCESS);
    }

    /**
     * A place matches when the name contains its title or address (with or without the city), or
     * one of those contains the name. The longest text matched wins, so the most specific place is
     * taken; earlier places in the file win ties.
     */
    private static Places.Place bestMatch(String name, String city) {
        Places.Place best = null;
        int bestScore = 0;
        for (Places.Place place : Places.all()) {
            if (!Places.inCity(place, city)) {
                continue;
            }
            int score = Math.max(score(name, place.title),
                    Math.max(score(name, place.address), score(name, place.city + place.address)));
            if (score > bestScore) {
                bestScore = score;
                best = place;
            }
        }
        return best;
    }

    private static int score(String name, String text) {
        if (name.contains(text)) {
            return text.length();
        }
        if (text.contains(name)) {
            return name.length();
        }
        return 0;
    }
}
