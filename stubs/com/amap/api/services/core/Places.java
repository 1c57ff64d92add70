// Not an AMap class: the data behind the AMap search and location stand-ins, read once from
// /com/amap/api/services/places.json (a list of places with title, address, city, latitude and
// longitude).
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Places {

    private static final String FILE = "/com/amap/api/services/places.json";

    /** One entry of the places file. address holds district and street, without the city. */
    public static class Place {
        public String title;
        public String address;
        public String city;
        public double latitude;
        public double longitude;
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = load();
        }
        return places;
    }

    /** The place nearest to the point, or null when the file holds none. */
    public static Place nearest(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        Place nearest = null;
        float best = Float.MAX_VALUE;
        for (Place place : all()) {
            float distance = AMapUtils.calculateLineDistance(point, new LatLng(place.latitude, place.longitude));
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * Whether the place lies in the asked city. An empty city means any city; "上海" and "上海市"
     * name the same city.
     */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        return cityName(place.city).equals(cityName(city));
    }

    private static String cityName(String city) {
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static List<Place> load() {
        InputStream in = Places.class.getResourceAsStream(FILE);
        if (in == null) {
            throw new IllegalStateException(FILE + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Place[] loaded = new Gson().fromJson(reader, Place[].class);
            return loaded == null ? Collections.<Place>emptyList()
                    : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(loaded)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + FILE, e);
        }
    }
}
