/*
 * Shows a group's feed of dynamics in a list and lets the user post, praise, reply to and delete
 * entries, along with a popup for the group notice. bindViews reads groupId from the arguments,
 * builds a DynamicListAdapter that calls back into onPraise, onReply and onDelete, and starts the
 * first feed load; onActivityCreated then loads the notice. Each action becomes a Volley request
 * queued through RequestManager, with a listener object that holds this fragment so it can update
 * the shared fields. A feed load cut off by onPause is remembered in reloadDynamics and repeated
 * in onResume, and an UpdateGroupNotice event on EventBus triggers a new notice load.
 */
package com.rennovex.matchup.activity.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.GroupNewDynamicActivity;
import com.rennovex.matchup.adapter.DynamicListAdapter;
import com.rennovex.matchup.analysis.ArticleResponse;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.view.ConfirmDialog;
import com.rennovex.matchup.widget.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.config.ServerUrls;
import com.android.volley.Request;
import com.android.volley.Response;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import de.greenrobot.event.EventBus;

public class GroupDynamicFragment extends BaseFragment implements View.OnClickListener,
        DynamicListAdapter.OnDeleteListener, DynamicListAdapter.OnPraiseListener, DynamicListAdapter.OnReplyListener, ConfirmDialog.ConfirmListener {

    /**
     * Built once per fragment instance and attached to the list in bindViews; both hold this
     * fragment so they can reach its package-private fields.
     */
    AdapterView.OnItemClickListener itemClickListener = new DynamicItemClickListener(this);
    AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    DynamicListAdapter dynamicAdapter;
    ArticleResponse dynamicInfo;
    String groupId;

    RelativeLayout inputLayout;

    ImageView newButton;
    private EditText inputEdit;
    private TextView sendButton;
    private View rootView;
    private ListView listView;
    LinearLayout releaseLayout;

    /**
     * Set by onDelete and read by onConfirm; a second onDelete before confirming overwrites it, so
     * only the most recently chosen dynamic is deleted.
     */
    private String pendingDynamicId;

    /**
     * True from the start of loadDynamics; onPause copies it into reloadDynamics and then clears
     * it.
     */
    boolean dynamicsLoading;
    private boolean reloadDynamics;

    private ConfirmDialog deleteDialog;
    /**
     * Replaced on each showNoticeDialog call; onDestroyView dismisses only the most recent one.
     */
    Dialog noticeDialog;
    TextView noticeDate;
    TextView noticeContent;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so bindViews, and with it the first
        // feed load and the delete dialog setup, runs once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_dynamic, null);
            init(rootView);
        }
        // Registered on every onCreateView and unregistered on every onDestroyView, so the pair
        // stays balanced even when rootView is reused.
        EventBus.getDefault().register(this);

        return rootView;
    }

    public void init(View rootView) {
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        releaseLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_release_linearlayout);
        releaseLayout.setOnClickListener(new NewDynamicClickListener(this));
        // groupId must be present in the arguments before the adapter and the request URLs below
        // are built, since both use it.
        groupId = getArguments().getString("groupId");

        inputLayout = (RelativeLayout) rootView.findViewById(R.id.group_dynamic_input_reply_layout);

        newButton = (ImageView) rootView.findViewById(R.id.dynamic_new);
        newButton.setOnClickListener(this);

        inputEdit = (EditText) rootView.findViewById(R.id.dynamic_input_edit);
        sendButton = (TextView) rootView.findViewById(R.id.dynamic_input_send);
        // The adapter receives the reply input row, its edit box, the send button and the new
        // button so it can open the input itself; hideReplyInput reverses that.
        dynamicAdapter = new DynamicListAdapter(getActivity(), inputLayout, inputEdit, sendButton, newButton, groupId);
        dynamicAdapter.setPraiseListener(this);
        dynamicAdapter.setReplyListener(this);
        dynamicAdapter.setDeleteListener(this);

        listView = (ListView) rootView.findViewById(R.id.group_dynamic_list);

        listView.setAdapter(dynamicAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);

        loadDynamics(groupId);
        initDeleteDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10002 is the request code used in onClick for GroupNewDynamicActivity; the result code
        // is ignored, so any return from either request code reloads the feed.
        if (requestCode == 10002) {
            // 从 GroupNewDynamicActivity 返回要刷新列表
            refresh();
        }else if(requestCode == 10001){
            refresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so groupId is already read from the arguments when the notice
        // URL is built.
        loadNotice();
    }

    /**
     * Puts the screen back in list mode: shows the new button, closes the soft keyboard for the
     * edit box and hides the reply row. Each step is safe to repeat when the row is already
     * hidden.
     */
    final void hideReplyInput() {
        if (newButton.getVisibility() == View.GONE) {
            newButton.setVisibility(View.VISIBLE);
        }

        DensityUtil.hideSoftInput(getContext(), inputEdit);

        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
        }
    }


    public void refresh() {
        loadDynamics(groupId);
    }

    private void loadNotice() {
        // GET of the group's notice; the response and error objects hold this fragment.
        String URL = ServerUrls.BASE_URL + "v0/group/" + groupId + "/notice/";
        Response.Listener listener = new NoticeResponseListener(this);
        Response.ErrorListener errorListener = new NoticeErrorListener(this);
        RequestManager.getInstance(getActivity()).addRequestWithContext(new LoginAwareJsonRequest(getActivity(), Request.Method.GET, URL, listener, errorListener), getActivity());
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the notice request is queued
     * from the UI thread.
     */
    public void onEventMainThread(Events.UpdateGroupNotice notice) {
        loadNotice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the notice popup with the view so it does not outlive the fragment's window.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    final void showNoticeDialog(String content, String date) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dailog_group_notice_item, null);

        noticeDialog = new CommonDialog.Builder(getActivity()).setContentView(dialogView).setSize(280, 300).setStyle(R.style.pop_dialog).createDialog();
        noticeDate = (TextView) dialogView.findViewById(R.id.group_notice_master_date);
        noticeContent = (TextView) dialogView.findViewById(R.id.group_notice_content_text);
        noticeDate.setText(date);
        noticeContent.setText(content);
        View dialogViewButton = dialogView.findViewById(R.id.group_notice_ok);
        // Only this OK button or the back key closes the popup, because touches outside are
        // ignored below.
        dialogViewButton.setOnClickListener(new NoticeDismissClickListener(this));

        noticeDialog.getWindow().setGravity(Gravity.CENTER);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
    }

    final void loadDynamics(String groupId) {
        // Marks the start of a load: dynamicsLoading lets onPause detect an unfinished request,
        // and reloadDynamics is cleared so an earlier pause does not trigger another reload.
        showLoadingDialog();
        this.groupId = groupId;
        dynamicsLoading = true;
        reloadDynamics = false;

        String URL = ServerUrls.BASE_URL + "v0/dynamicinfos/group/" + groupId + "/";
        Response.Listener listener = new DynamicListResponseListener(this);
        Response.ErrorListener errorListener = new DynamicListErrorListener(this);

        // Like the other requests here, it is added with the activity as context, the same value
        // passed to cancelAll in onPause.
        RequestManager.getInstance(getActivity()).addRequestWithContext(new LoginAwareJsonRequest(getActivity(), URL, listener, errorListener), getActivity());
    }

    private void sendPraise(String dynamicId) {
        String URL = ServerUrls.BASE_URL + "v0/dynamicinfo/" + dynamicId + "/praise/";
        Response.Listener listener = new ShareResultResponseListener(this);
        Response.ErrorListener errorListener = new ShareDebugErrorListener(this);

        // POST with no body; the dynamic id in the path is the only input.
        RequestManager.getInstance(getActivity()).addRequestWithContext(new LoginAwareJsonRequest(getActivity(), Request.Method.POST, URL, listener, errorListener), getActivity());
    }

    @Override
    public void onPraise(String dynamicId) {
        sendPraise(dynamicId);
    }

    private void sendReply(String dynamicId, String replyId, String content) {
        String URL = ServerUrls.BASE_URL + "v0/dynamicinfo/" + dynamicId + "/reply/";
        Response.Listener listener = new ShareStatusResponseListener(this);
        Response.ErrorListener errorListener = new ShareWarnErrorListener(this);

        // Body sent to the reply URL, for example {"repliedId":"r1","content":"hi"} for replyId
        // "r1" and content "hi".
        JSONObject object = new JSONObject();

        try {
            object.put("repliedId", replyId);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(getActivity()).addRequestWithContext(new LoginAwareJsonRequest(getActivity(), Request.Method.POST, URL, object.toString(), listener, errorListener), getActivity());
    }

    @Override
    public void onReply(String id, String replyId, String content) {
        newButton.setVisibility(View.VISIBLE);
        hideReplyInput();

        // The input is hidden before the request goes out, so the UI does not wait on the network.
        sendReply(id, replyId, content);
    }

    private void deleteDynamic(String id) {
        String URL = ServerUrls.BASE_URL + "v0/dynamicinfo/" + id + "/";
        Response.Listener listener = new DeleteResponseListener(this);
        Response.ErrorListener errorListener = new ShareWarnVolleyErrorListener(this);

        RequestManager.getInstance(getActivity()).addRequestWithContext(new LoginAwareJsonRequest(getActivity(), Request.Method.DELETE, URL, listener, errorListener), getActivity());
    }

    @Override
    public void onDelete(String id) {
        pendingDynamicId = id;
        // Nothing is deleted until the user confirms; the dialog's listener is this fragment, so
        // confirming leads to onConfirm.
        deleteDialog.show();
    }

    private void initDeleteDialog() {
        deleteDialog = new ConfirmDialog(getActivity());

        deleteDialog.setConfirmListener(this);
        deleteDialog.setMessage("确定删除这条动态吗？");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_new:
                Intent intent = new Intent(getActivity(), GroupNewDynamicActivity.class);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 10002);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        // Uses the id saved by the latest onDelete call.
        deleteDynamic(pendingDynamicId);
    }

    @Override
    public void onPause() {
        super.onPause();

        // If a feed load was in flight, it is cancelled by cancelAll below and flagged so that
        // onResume starts it again.
        reloadDynamics = dynamicsLoading;
        dynamicsLoading = false;
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // reloadDynamics is true only when onPause cut off a load, so a normal resume does not
        // reload the feed.
        if (reloadDynamics) {
            refresh();
        }
    }

}
