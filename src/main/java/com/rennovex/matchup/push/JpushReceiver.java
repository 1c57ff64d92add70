/*
 * Receives push broadcasts from the JPush SDK and reacts to two of them. A received notification
 * posts an UpdateJpushMsg(true) event on the default EventBus. An opened notification starts an
 * activity chosen by functionId. functionId is set as a side effect of logging the extras:
 * extrasToString parses the EXTRA_EXTRA JSON into the shared fields. That is why the extras must
 * be dumped before the action is dispatched.
 */
package com.rennovex.matchup.push;

import de.greenrobot.event.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rennovex.matchup.activity.MatchHelperActivity;
import com.rennovex.matchup.activity.MyNewFriendsActivity;
import com.rennovex.matchup.activity.main.MainActivity;
import com.rennovex.matchup.bean.Events;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class JpushReceiver extends BroadcastReceiver {

    private final String TAG = "match_push";

    /**
     * Holds the last parsed EXTRA_EXTRA payload; it is only written inside extrasToString.
     */
    private JSONObject functionData;

    /**
     * 匹配助手，新的朋友
     */
    private final String KEY_FUNCTION_ID = "functionId";
    /**
     * 1、匹配助手 2、新的朋友
     */
    private int functionId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This must run before the branches below, because extrasToString is also what sets
        // functionId for the NOTIFICATION_OPENED branch.
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 注册回调，无需处理

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 接收的是自定义消息，无需处理

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 接收到通知
            // app有推送消息，修改小红点提示
            EventBus.getDefault().post(new Events.UpdateJpushMsg(true));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i;
            // Example: an extra of {"functionId":2} opens MyNewFriendsActivity. Any value other
            // than 1 or 2 falls back to MainActivity, and so does a payload that failed to parse
            // if the field was still 0.
            if (functionId == 1) {
                // 匹配助手
                i = new Intent(context, MatchHelperActivity.class);
            } else if (functionId == 2) {
                // 新的朋友
                i = new Intent(context, MyNewFriendsActivity.class);
            } else {
                // 首页
                i = new Intent(context, MainActivity.class);
            }
            // 打开自定义的Activity
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is set above because the receiver's Context is not an
            // Activity, and startActivity from such a context needs it.
            context.startActivity(i);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int, so it is read with getInt rather than
            // getString.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                String json = bundle.getString(key);
                sb.append("\nkey:" + key + ", value:" + json);

                // 获取功能参数
                try {
                    functionData = new JSONObject(json);
                    // getInt throws JSONException when the key is missing or not numeric; the
                    // catch below then leaves functionId at its previous value.
                    functionId = functionData.getInt(KEY_FUNCTION_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
