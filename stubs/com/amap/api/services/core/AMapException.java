// Stand-in for AMap's AMapException (search SDK): an error with its message, and the result codes
// the search callbacks report.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Reported for a query without a keyword or address. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
