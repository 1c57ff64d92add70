/*
 * Shows the group notice once per new publish date. The reply is parsed into NoticeResponse, and a
 * non-empty notice is shown only when its date differs from the one stored under the group id in
 * AppPreferences. In that case the new date is recorded and the notice is displayed, reusing the
 * fragment's dialog if it already exists.
 */
package com.rennovex.matchup.activity.group;

import android.text.TextUtils;

import org.json.JSONObject;

import com.rennovex.matchup.activity.easechat.helper.AppPreferences;
import com.rennovex.matchup.analysis.NoticeResponse;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.TimeUtils;
import com.android.volley.Response;

class NoticeResponseListener implements Response.Listener<JSONObject> {

    final GroupDynamicFragment owner;

    NoticeResponseListener(GroupDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject result) {
        Logger.logInfo("share", "share------------》result: " + result.toString());
        NoticeResponse response = NoticeResponse.fromJson(result.toString());
        if (response.errCode == 0) {
            if (!TextUtils.isEmpty(response.notice)) {
                // The stored date is keyed by group id, so each group remembers its own last shown
                // notice; receiving the same date again shows nothing.
                if (!response.noticeDate.equals(AppPreferences.getInstance().getValue(owner.groupId))) {
                    Logger.logInfo("---", "----------展示公告！-----------");
                    // The date is saved before the dialog appears, so the notice counts as seen
                    // even if the user closes it at once.
                    AppPreferences.getInstance().putValue(owner.groupId, response.noticeDate);
                    String date;
                    // The header is the publisher name, three spaces and the formatted time, or
                    // just the time when no name is given.
                    if (!TextUtils.isEmpty(response.publisherName)) {
                        date = response.publisherName + "   " + TimeUtils.formatTime(response.noticeDate);
                    } else {
                        date = TimeUtils.formatTime(response.noticeDate);
                    }
                    if (owner.noticeDialog == null) {
                        owner.showNoticeDialog(response.notice, date);
                    } else {
                        owner.noticeDate.setText(date);
                        owner.noticeContent.setText(response.notice);
                        owner.noticeDialog.show();
                    }
                }
            }
        }
    }
}
