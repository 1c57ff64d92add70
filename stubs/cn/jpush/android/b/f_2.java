// Stand-in for cn.jpush.android.b.f_2, the JPush Android SDK's init pair (SDK not served):
// a(Context) = init, b(Context) = the second start-up call. There is no push service here,
// so both only note that they ran.
package cn.jpush.android.b;

import android.content.Context;
import android.util.Log;

public final class f_2 {

    private f_2() {
    }

    /** JPush init: no push service here; does nothing else. */
    public static void a(Context context) {
        Log.d("JPush", "init (stand-in, no push service)");
    }

    /** Second JPush start-up call: does nothing. */
    public static void b(Context context) {
        Log.d("JPush", "start (stand-in, no push service)");
    }
}
