// Stand-in for com.xiaomi.market.sdk.c_2, the Xiaomi app-store self-update check (not served):
// there is no store to ask here, so the check always finds no update.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.util.Log;

public final class c_2 {

    private c_2() {
    }

    /** Update check: answers "no update" at once. */
    public static void a(Context context) {
        Log.d("MarketUpdate", "update check: no update available");
    }
}
