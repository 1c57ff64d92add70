// Stand-in for com.g.a.g_2, an analytics SDK's static session hooks (library not identifiable, not served):
// b(Context) = onResume, a(Context) = onPause. They record nothing and send nothing.
package com.g.a;

import android.content.Context;

public final class g_2 {

    private g_2() {
    }

    /** Session resume hook: does nothing (no analytics here). */
    public static void b(Context context) {
    }

    /** Session pause hook: does nothing (no analytics here). */
    public static void a(Context context) {
    }
}
