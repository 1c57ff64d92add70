/*
 * Shows a group's card: a cover image, avatar and name, the member count and a horizontal member
 * strip, and for type 2 also an introduction, the group master and an apply button. onCreate reads
 * the group id, type, leader id and joined flag from the intent, works out the user's role toward
 * the leader, sets up the views and GETs the group info. onResume GETs the profile each time the
 * screen returns. Joining uses three POST routes: a plain enter, an apply carrying the apply
 * dialog's message, and enter-by-number carrying the password dialog's value.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.GroupCardAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.GroupCardDataEntity;
import com.rennovex.matchup.util.AppManager;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.view.GroupJoinApplyDialog;
import com.rennovex.matchup.view.GroupJoinPsdDialog;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCardActivity extends BaseActivity implements GroupJoinApplyDialog.OnApplyListener,
        GroupJoinPsdDialog.OnPsdListener{
    protected CustomTitleBar titleBar;
    String groupId;

    private int memberRole;
    private String joinedFlag;
    int type;
    String leaderId;
    /**
     * Starts empty and is handed to GroupCardAdapter in bindViews.
     */
    private ArrayList<MatchupResponse.MemberScore> members = new ArrayList<>();

    ImageView backgroundImage;
    ImageView avatarImage;
    TextView groupNameText;
    private LinearLayout introLayout;
    private TextView applyButton;

    ImageView masterAvatar;
    TextView masterJobText;
    TextView masterNameText;

    TextView memberNumText;
    private RecyclerView memberRecycler;
    GroupCardAdapter memberAdapter;

    TextView promptText;

    GroupCardDataEntity cardData;
    /**
     * Packs the extras that onCreate reads; the memberRole argument is stored under the type key,
     * while the activity's memberRole field is computed separately in onCreate.
     */
    public static Intent newIntent(Context context,String groupId, String isMember,int memberRole, String leaderId){

        Intent intent = new Intent(context, GroupCardActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("INTENT_JOINED",isMember);
        intent.putExtra("type",memberRole);
        intent.putExtra("group_leaderid",leaderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_card);
        // Registers this activity with the app-wide AppManager instance.
        AppManager.getInstance().addActivity(mActitity);
        groupId = getIntent().getStringExtra("groupId");
        // Defaults to 1 when the extra is missing, which leaves the type-2 views unused.
        type = getIntent().getIntExtra("type",1);
        leaderId = getIntent().getStringExtra("group_leaderid");
        // Any non-empty value marks the user as already joined in bindViews.
        joinedFlag = getIntent().getStringExtra("INTENT_JOINED");
        // The role comes from ShareUtils for the leader id, not from the intent; setupTitleBar
        // reads it next to decide on the edit button.
        memberRole = ShareUtils.getRelationType(this,leaderId);
        setupTitleBar();
        bindViews();
        initData();
    }

    private void initData(){
        loadGroupInfo();
    }
    private void setupTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new GroupCardExitClickListener(this));
        // role 1: the current user leads this group and may edit it
        if(1 ==memberRole){
            titleBar.setRightLayoutVisibility(View.VISIBLE);
            titleBar.setRightImageResource(R.drawable.card_tittle_right_edit);
            titleBar.setRightLayoutClickListener(new GroupCreateClickListener(this));
        }
    }

    public void loadGroupInfo(){
        String url = ServerUrls.BASE_URL + "v0/group/" + groupId + "/";
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.GET,
                        url, new GroupMembersResponseListener(this), new GroupMembersErrorListener(this))
        );
    }
    private void loadGroupProfile(){
        String url = ServerUrls.BASE_URL + "v0/group/" + groupId + "/profile/";
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.GET,
                        url, new GroupCardResponseListener(this), new GroupCardErrorListener(this))
        );
    }

    private void bindViews(){
        backgroundImage = (ImageView)findViewById(R.id.card_backe_img);
        // The cover spans the screen width at 16:9 using integer math, so a 1080px-wide screen
        // gives 1080 * 9 / 16 = 607px of height.
        ViewGroup.LayoutParams layout_params = backgroundImage.getLayoutParams();
        layout_params.width = DeviceUtils.getScreenWidth(mActitity);
        layout_params.height = layout_params.width * 9 / 16;
        backgroundImage.setLayoutParams(layout_params);

        avatarImage = (ImageView)findViewById(R.id.card_group_circleBorderImg);
        groupNameText = (TextView)findViewById(R.id.card_group_name_text);

        // Only type 2 looks up the intro, apply and master views, so for any other type those
        // fields stay null.
        if(2 == type){
            introLayout = (LinearLayout)findViewById(R.id.card_introduce_linearlayout);
            introLayout.setVisibility(View.VISIBLE);
            applyButton = (TextView)findViewById(R.id.card_apply_btn);
            // markJoined uses applyButton, so it runs only after that button has been found.
            if(!TextUtils.isEmpty(joinedFlag)){
                markJoined();
            }
            applyButton.setOnClickListener(new GroupEnterClickListener(this));

            masterAvatar = (ImageView)findViewById(R.id.card_master_avatar_img);
            masterNameText = (TextView)findViewById(R.id.name_text);
            masterJobText = (TextView)findViewById(R.id.jobtitle_text);
        }

        memberNumText = (TextView)findViewById(R.id.card_member_num_text);
        memberRecycler = (RecyclerView)findViewById(R.id.card_recyclerview);
        memberRecycler.setHasFixedSize(true);
        memberRecycler.setLayoutManager(new LinearLayoutManager(mActitity,
                LinearLayoutManager.HORIZONTAL, false));
        memberRecycler.addItemDecoration(new GroupCardAdapter.CardSpaceDecoration(40));
        memberAdapter = new GroupCardAdapter(members,this);
        memberRecycler.setAdapter(memberAdapter);

        promptText = (TextView)findViewById(R.id.card_group_promtp_text);

    }
    /**
     * Greys the apply button's background, shows the joined text and disables the button; the
     * button's background must be a GradientDrawable for the cast to succeed.
     */
    final void markJoined(){
        GradientDrawable drawable = (GradientDrawable) applyButton.getBackground();
        drawable.setColor(getResources().getColor(R.color.grey_dedede));
        applyButton.setText(R.string.group_joined);
        applyButton.setEnabled(false);
    }
    /**
     * POSTs with no body to this group's web enter endpoint.
     */
    final void enterWebGroup(){
        String url = ServerUrls.BASE_URL + "v0/web/group/" + groupId + "/enter/";
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.POST,
                        url, new GroupJoinSuccessResponseListener(this), new GroupJoinFailureListener(this))
        );
    }
    /**
     * POSTs the message from the apply dialog; a JSON failure is logged, and the request still
     * goes out.
     */
    private void applyToGroup(String message){
        String url = ServerUrls.BASE_URL + "v0/group/" + groupId + "/applyenter/";
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("message", message);

        } catch (JSONException e){
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.POST,
                        url, requestData.toString(), new GroupApplyResponseListener(this), new GroupApplyErrorListener(this))
        );
    }
    /**
     * Sends the password dialog's value as enternum to the enter-by-number endpoint.
     */
    private void enterGroupByNumber(String password){
        String url = ServerUrls.BASE_URL + "v0/group/" + groupId + "/enterbynum/";
        JSONObject request = new JSONObject();
        try{
            request.put("enternum", password);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.POST,
                        url, request.toString(), new GroupJoinResponseListener(this), new GroupJoinErrorListener(this))
        );
    }

    /**
     * Runs on every resume, including right after onCreate, so a first start issues both the
     * group-info request and the profile request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadGroupProfile();
    }

    /**
     * Callback from GroupJoinApplyDialog carrying the entered message.
     */
    @Override
    public void onApply(String value) {
        applyToGroup(value);
    }

    /**
     * Callback from GroupJoinPsdDialog carrying the entered value.
     */
    @Override
    public void onPsdSet(String psd) {
        enterGroupByNumber(psd);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged VolleyPatterns once the screen is destroyed.
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }
}
