/*
 * Holds one conversation. start puts the peer id into the intent, onCreate reads it back, and then
 * the title and views are built. ChatMessageAdapter is bound to the messages list, which is also
 * filled by ChatConversationCallback on each onResume and appended to by ChatSendCallback after a
 * send succeeds. Both callbacks end in showMessages. The send and back listeners reach back into
 * the package-visible fields here.
 */
package com.rennovex.matchup.activity.easechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：与一位联系人的文字聊天。
 * The conversation is read from the chat service whenever the screen comes to the front. Each sent
 * message carries my nick and avatar as the attributes match_nick and match_avatar, which the
 * rows show for their sender.
 */
public class ChatActivity extends BaseActivity {

    /**
     * The same key is written by start and read by onCreate, so both sides stay in step through
     * this constant.
     */
    private static final String EXTRA_USER_ID = "userId";

    private CustomTitleBar titleBar;

    ListView listView;

    EditText inputEdit;

    /**
     * 对方的用户id，也是对方的聊天账号
     */
    String toChatUsername;

    /**
     * The adapter holds this same list, so the callbacks change it in place; assigning a new list
     * here would leave the adapter drawing the old one.
     */
    List<EMMessage> messages = new ArrayList<EMMessage>();

    ChatMessageAdapter adapter;

    /**
     * 跳转聊天页面
     */
    public static void start(Context from, String userId) {
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        // This must be set before initTitleBar and onResume use it; getStringExtra gives null when
        // the screen is opened without the extra.
        toChatUsername = getIntent().getStringExtra(EXTRA_USER_ID);

        initTitleBar();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChatConversationCallback clears the list and refills it, so each resume replaces the
        // rows with the service's copy instead of adding to them.
        loadConversation();
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ChatBackClickListener(this));
        // 标题为对方的昵称；进入聊天前保存的联系人没有昵称时显示对方id
        EaseUser contact = EaseChatManager.getInstance().getContact(toChatUsername);
        if (contact != null && contact.getNick() != null) {
            titleBar.setTitle(contact.getNick());
        } else {
            titleBar.setTitle(toChatUsername);
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.chat_list);
        adapter = new ChatMessageAdapter(this, messages);
        listView.setAdapter(adapter);

        inputEdit = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new ChatSendClickListener(this));
    }

    /**
     * 加载与对方的全部消息
     */
    void loadConversation() {
        EMChatManager.getInstance().loadConversation(toChatUsername, new ChatConversationCallback(this));
    }

    /**
     * 发送文字消息，带上本人的昵称和头像
     */
    void sendText(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EaseUser me = EaseChatManager.getInstance().getProfileManager().getCurrentUser();
        // Each attribute is attached only when it has a value; without it ChatMessageAdapter falls
        // back to the saved profile and then to the sender id.
        if (me.getNick() != null) {
            message.setAttribute("match_nick", me.getNick());
        }
        if (me.getAvatar() != null) {
            message.setAttribute("match_avatar", me.getAvatar());
        }
        // Nothing is added to messages here; the row appears only when ChatSendCallback.onSuccess
        // runs.
        EMChatManager.getInstance().sendMessage(message, new ChatSendCallback(this, message));
    }

    /**
     * Redraws the rows and scrolls to the newest message.
     */
    void showMessages() {
        adapter.notifyDataSetChanged();
        // The guard avoids setSelection(-1) on an empty list; with 5 messages the list jumps to
        // index 4.
        if (messages.size() > 0) {
            listView.setSelection(messages.size() - 1);
        }
    }
}
