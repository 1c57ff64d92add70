// Stand-in for AMap's BitmapDescriptorFactory: wraps a bitmap, or decodes a drawable resource of
// the app through the context that the last created MapView handed over.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public final class BitmapDescriptorFactory {

    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /**
     * Stand-in hook, not an AMap member: every MapView calls it with its context, as the real SDK
     * keeps the context of its map.
     */
    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Before any MapView exists there is no context; the descriptor then holds no bitmap. */
    public static BitmapDescriptor fromResource(int resourceId) {
        if (context == null) {
            Log.w("BitmapDescriptorFactory", "fromResource before any MapView was created");
            return new BitmapDescriptor(null);
        }
        return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
