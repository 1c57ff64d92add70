// Stand-in for the old AMap cloud SDK's CloudItem: a stored place with its point, title and
// snippet.
package com.amap.api.cloud.model;

import com.amap.api.services.core.LatLonPoint;

public class CloudItem {

    private final String id;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    public CloudItem(String id, LatLonPoint latLonPoint, String title, String snippet) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
