// Stand-in for the Easemob SDK's com.easemob.util.EMLog (not served): writes to android.util.Log.
package com.easemob.util;

import android.util.Log;

public final class EMLog {

    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
