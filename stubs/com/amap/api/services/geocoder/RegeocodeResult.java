// Stand-in for AMap's RegeocodeResult: only the type of OnGeocodeSearchListener's reverse-geocode
// callback; the app never asks for a reverse geocode, so none is ever made.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
