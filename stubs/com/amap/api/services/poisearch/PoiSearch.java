// Stand-in for AMap's PoiSearch: keyword search over the stand-in's places file instead of AMap's
// servers. A place matches when its title or address contains the keyword and it lies in the
// query's city (any city when none is given); results come in pages, on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        /** Pages count from 1; 0 also asks for the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(new PoiSearchTask(this));
    }

    /** Runs the search and reports it; called on the main looper. */
    void searchAndReport() {
        if (listener == null) {
            return;
        }
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase();
        if (keyword.isEmpty()) {
            listener.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        List<Places.Place> places = Places.all();
        List<PoiItem> matches = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            Places.Place place = places.get(i);
            if (Places.inCity(place, query.city)
                    && (place.title.toLowerCase().contains(keyword) || place.address.toLowerCase().contains(keyword))) {
                matches.add(new PoiItem("stub" + i, new LatLonPoint(place.latitude, place.longitude),
                        place.title, place.address));
            }
        }
        int first = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        int last = Math.min(matches.size(), first + query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>();
        if (first < last) {
            page.addAll(matches.subList(first, last));
        }
        listener.onPoiSearched(new PoiResult(query, page), AMapException.CODE_AMAP_SUCCESS);
    }
}
