package com.rennovex.matchup.activity.main;

import com.android.volley.Response;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.analysis.BaseResponse2;
import com.rennovex.matchup.util.ToastUtils;

import mobile.framework.utils.bitmap.Logger;

import org.json.JSONObject;

/**
 * The server's answer to saving the new avatar (typeId 12): once saved, the chat profile shows it
 * too; a refusal is told to the user.
 */
class AvatarUploadSuccessListener implements Response.Listener<JSONObject> {
    final MeFragment fragment;
    final String avatar;

    AvatarUploadSuccessListener(MeFragment fragment, String avatar) {
        this.fragment = fragment;
        this.avatar = avatar;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.info("share", "share---------avatar: " + response);
        if (BaseResponse2.parseBase(response.toString()).errCode == 0) {
            EaseChatManager.getInstance().getProfileManager().setAvatar(avatar);
        } else if (fragment.getActivity() != null) {
            ToastUtils.showLongToast(fragment.getActivity(), R.string.me_avatar_upload_fail);
        }
    }
}
