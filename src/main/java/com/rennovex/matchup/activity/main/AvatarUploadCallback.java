/*
 * Handles the end of the avatar upload that MeFragment starts. On success it shows a toast and
 * passes the returned url, cast to a String, to updateUserInfo, which saves it on the server. On
 * failure it only shows a toast.
 */
package com.rennovex.matchup.activity.main;

import com.rennovex.matchup.R;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.util.UploadCallback;

class AvatarUploadCallback implements UploadCallback {
    final MeFragment fragment;
    AvatarUploadCallback(MeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResult(boolean error, Object url) {
        if (!error) {
            ToastUtils.showLongToast(fragment.getActivity(), R.string.notice_create_upload_success);
            //更新用户头像
            fragment.updateUserInfo((String) url);
        } else {
            ToastUtils.showLongToast(fragment.getActivity(), R.string.me_avatar_upload_fail);
        }

    }
}
