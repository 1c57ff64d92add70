/*
 * Handles the say-hi request reply: it removes the loading dialog and reads data.link. When a link
 * is present, it shares it with the trimmed invite text, using the avatar loaded through Glide, or
 * the app icon when there is no avatar URL.
 */
package com.rennovex.matchup.activity;

import android.text.TextUtils;

import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;

import org.json.JSONException;
import org.json.JSONObject;

import mobile.framework.utils.bitmap.BitmapUtils;
import com.android.volley.Response;
import com.bumptech.glide.Glide;

class SayHiResponseListener implements Response.Listener<JSONObject> {

	final SayHiActivity sayHiActivity;
	
	SayHiResponseListener(SayHiActivity sayHiActivity) {
		this.sayHiActivity = sayHiActivity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		sayHiActivity.removeLoadingDialog();

		// A reply without data, or with an empty link, ends here without sharing and without
		// re-enabling the invite button.
		if (response.has("data")) {
			JSONObject jsonObject = null;
			try {
				jsonObject = response.getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			String imageLink = jsonObject.optString("link");
			if (!TextUtils.isEmpty(imageLink)) {
				final String inviteText = sayHiActivity.promptEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(sayHiActivity.avatarUrl)) {

					// Sharing then continues asynchronously in SayHiImageLoadTarget once the
					// bitmap arrives or the load fails.
					Glide.with(sayHiActivity.mActitity).load(new GlideUrlNoToken(BitmapUtils.toUrl(sayHiActivity.avatarUrl))).asBitmap().into(new SayHiImageLoadTarget(this, imageLink, inviteText));
				} else {
					sayHiActivity.wxApi.shareLink(BitmapUtils.drawableToBitmap(sayHiActivity.getResources().getDrawable(R.drawable.icon)), imageLink, EaseChatManager.getInstance().getCurrentUser()
							.getNickname() + "向你打招呼", inviteText);
					sayHiActivity.inviteButton.setEnabled(true);
				}
			}
		}
	}

}
