// Part of the PoiSearch stand-in: runs one search on the main looper.
package com.amap.api.services.poisearch;

class PoiSearchTask implements Runnable {
    private final PoiSearch search;

    PoiSearchTask(PoiSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        search.searchAndReport();
    }
}
