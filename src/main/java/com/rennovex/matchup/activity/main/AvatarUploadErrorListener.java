/*
 * Logs a network failure of the avatar save and warns the user. The getActivity check skips the
 * toast when the fragment is no longer attached at the time the request ends.
 */
package com.rennovex.matchup.activity.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;

/**
 * Saving the new avatar failed on the network.
 */
class AvatarUploadErrorListener implements Response.ErrorListener {
    final MeFragment fragment;

    AvatarUploadErrorListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("share", "share----VolleyError: " + error.toString());
        if (fragment.getActivity() != null) {
            ToastUtils.showLongToast(fragment.getActivity(), R.string.me_avatar_upload_fail);
        }
    }
}
