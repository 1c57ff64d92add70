/*
 * Shows friend requests, both received and sent, with a status button on each row. Tapping the
 * button of a received, pending request runs FriendRequestClickListener, which calls acceptRequest
 * and sendWelcomeMessage here. The PUT's reply comes back through AddFriendResponseListener, which
 * marks the request as added and refreshes this adapter, while AddFriendErrorListener only logs
 * failures. The inflater, items and context used here come from BaseListAdapter.
 */
package com.rennovex.matchup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.base.BaseListAdapter;
import com.rennovex.matchup.bean.FriendRequestListDataEntity;

import java.util.List;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class FriendRequestAdapter extends BaseListAdapter<FriendRequestListDataEntity> {

    public FriendRequestAdapter(Context context, List<FriendRequestListDataEntity> messageList) {
        super(context, messageList);
    }

    @Override
    public View createItemView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_my_new_friends_listview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final FriendRequestListDataEntity friendRequest = items.get(index);
        holder.name.setText(friendRequest.getUser().getRealName());
        holder.profession.setText(friendRequest.getReqMsg());
        BitmapUtils.loadAvatar(context, friendRequest.getUser().getAvatar(), holder.avatar);
        // isReceiver "1" is a request this user received and "0" one this user sent. With
        // reqStatus "1", a received request gets the filled 同意 (agree) button and a sent one gets
        // the gray 等待验证 (awaiting verification) label; status "2" gives both the gray 已添加 (added)
        // label. Other values leave the button's styling as it was set before.
        if(friendRequest.getIsReceiver().equals("1")){
            // 接收的加好友验证
            if(friendRequest.getReqStatus().equals("1")){
                holder.addFriendButton.setBackgroundResource(R.drawable.invite_friends_textview_shape);
                holder.addFriendButton.setTextColor(Color.WHITE);
                holder.addFriendButton.setText("同意");
            }else if(friendRequest.getReqStatus().equals("2")) {
                holder.addFriendButton.setBackgroundResource(0);
                holder.addFriendButton.setPadding(10, 5, 0, 5);
                holder.addFriendButton.setTextColor(Color.parseColor("#999999"));
                holder.addFriendButton.setText("已添加");
            }
        }else if(friendRequest.getIsReceiver().equals("0")){
            // 发送的加好友验证
            if(friendRequest.getReqStatus().equals("1")){
                holder.addFriendButton.setBackgroundResource(0);
                holder.addFriendButton.setPadding(10, 5, 0, 5);
                holder.addFriendButton.setTextColor(Color.parseColor("#999999"));
                holder.addFriendButton.setText("等待验证");
            }else if(friendRequest.getReqStatus().equals("2")) {
                holder.addFriendButton.setBackgroundResource(0);
                holder.addFriendButton.setPadding(10, 5, 0, 5);
                holder.addFriendButton.setTextColor(Color.parseColor("#999999"));
                holder.addFriendButton.setText("已添加");
            }
        }
        // A new listener is set on every bind so that a recycled row's button acts on the request
        // now shown, not the one it last held.
        holder.addFriendButton.setOnClickListener(new FriendRequestClickListener(this, friendRequest));
        return convertView;
    }

    void sendWelcomeMessage(String id){
        // The text goes to the chat id given; the current user's nick and avatar ride along as the
        // match_nick and match_avatar attributes, each only when not null.
        EMMessage message = EMMessage.createTxtSendMessage("我们已经成为好友，现在可以开始聊天了", id);
        String myNick = EaseChatManager.getInstance().getProfileManager().getCurrentUser().getNick();
        if (myNick != null) {
            message.setAttribute("match_nick", myNick);
        }
        String myAvatar = EaseChatManager.getInstance().getProfileManager().getCurrentUser().getAvatar();
        if (myAvatar != null) {
            message.setAttribute("match_avatar", myAvatar);
        }
        // No callback is passed, so the send result is not observed here.
        EMChatManager.getInstance().sendMessage(message, null);
    }

    final void acceptRequest(String id, final FriendRequestListDataEntity friendRequest) {
        // The body carries the id as an integer and isAccept 1, sent as a PUT; e.g. id "42" gives
        // {"id":42,"isAccept":1}. A JSONException is only printed, and the request is still
        // queued.
        String acceptFriendRequestUrl = ServerUrls.BASE_URL + "v0/friend/request/";
        JSONObject params = new JSONObject();
        try {
            params.put("id", Integer.parseInt(id));
            params.put("isAccept", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response listener is bound to this request row so that a success can flip that row's
        // status and redraw the list.
        LoginAwareJsonRequest addFriendResponseRequest = new LoginAwareJsonRequest(context,
                Request.Method.PUT, acceptFriendRequestUrl, params.toString(),
                new AddFriendResponseListener(this, friendRequest), new AddFriendErrorListener(this));

        RequestManager.getInstance(context).addRequest(addFriendResponseRequest);
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView profession;
        TextView addFriendButton;

        public ViewHolder(View convertView) {
            avatar = (ImageView) convertView.findViewById(R.id.img_vavatar);
            name = (TextView) convertView.findViewById(R.id.name_text);
            profession = (TextView) convertView.findViewById(R.id.profession_text);
            addFriendButton = (TextView) convertView.findViewById(R.id.add_friend);
        }
    }
}
