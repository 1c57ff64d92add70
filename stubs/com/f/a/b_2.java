// Stand-in for the obfuscated name com.f.a.b_2 = SystemBarTintManager
// (com.readystatesoftware.systembartint.SystemBarTintManager, served AAR); delegates to it.
package com.f.a;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class b_2 {

    private final SystemBarTintManager manager;

    public b_2(Activity activity) {
        manager = new SystemBarTintManager(activity);
    }

    /** setStatusBarTintEnabled(boolean) */
    public void a(boolean enabled) {
        manager.setStatusBarTintEnabled(enabled);
    }

    /** setStatusBarTintColor(int) */
    public void a(int color) {
        manager.setStatusBarTintColor(color);
    }
}
