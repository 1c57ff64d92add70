/*
 * Screen where the user edits a short invitation message, sees how complete their profile is, and
 * shares an invite link. onCreate wires the views, starts a GET for the user's archive, and builds
 * the ConfirmDialog and the bottom share dialog; bindUserInfo then fills in the avatar, the
 * completeness score and the icon grid from the parsed entity. The prompt text and the current
 * user id go through buildInviteUrl to form the link that both the WeChat share and the QR-code
 * dialog use. Confirming the ConfirmDialog opens ChangeMyInfoActivity with request code 2001, and
 * its result triggers a fresh fetch. Scrolling fades the title bar in until the header's bottom
 * edge, which is measured once on the first window focus.
 */
package com.rennovex.matchup.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.ProfileInfoGridAdapter;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.ConfirmDialog;
import com.rennovex.matchup.widget.CommonDialog;
import com.rennovex.matchup.widget.ObservableScrollView;
import com.rennovex.matchup.wxapi.WeChatShare;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;
import com.android.volley.Request;

/**
 * Acts as its own text watcher, click handler for the template boxes and dialog buttons, confirm
 * listener and scroll listener, so all of these callbacks share the fields below.
 */
public class InviteFriendsByPersonalActivity extends BaseActivity implements TextWatcher,View.OnClickListener,ConfirmDialog.ConfirmListener,ObservableScrollView.OnScrollListener{

    private RelativeLayout personalInfoLayout;
    private RelativeLayout titleBar;
    private TextView titleText;
    private ImageView avatarView;
    private TextView scaleText;
    private GridView gridView;
    private ProfileInfoGridAdapter adapter;
    private EditText promptEdit;
    private CheckBox partyCheckBox;
    private CheckBox friendsCheckBox;
    private CheckBox halfCheckBox;
    private ObservableScrollView scrollView;

    /**
     * Holds the header's bottom edge in pixels, copied in onWindowFocusChanged; it stays 0 until
     * that first measurement.
     */
    private int titleBarScrollLimit; //滑动到此结束变换titlebar颜色
    /**
     * Guards the one-time measurement in onWindowFocusChanged so that later focus changes do not
     * read the layout again.
     */
    private boolean needsTitleBarMeasure = true;
    /**
     * Has two %s slots: the inviter's user id, then the URL-encoded prompt; buildInviteUrl fills
     * them.
     */
    private String inviteUrlFormat = ServerUrls.INVITE_PERSONAL_URL + "v0/web/sharelink/invite/?inviterid=%s&words=%s#/personal";
    /**
     * avatarUrl, realName and integrityScore are set by bindUserInfo and read by the WeChat share;
     * before the first response they are null or 0.
     */
    String avatarUrl;
    String realName;
    int integrityScore;
    Dialog shareDialog;
    /**
     * Built only by initQrCodeDialog and null until then, which is why letter_btn checks it before
     * showing.
     */
    Dialog qrCodeDialog;

    /**
     * Confirm dialog whose confirm callback, onConfirm, opens the profile editor.
     */
    ConfirmDialog presenter;


    /**
     * Grid icons in a fixed slot order: profession, business, demand, advantage, focus,
     * organization, school, hobby, hometown, distance. Each slot starts with its _press variant,
     * and bindUserInfo overwrites a slot with the plain variant when that profile section has
     * content, so the slot order here must match the index checks there.
     */
    private int[] gridIcons = new int[]{
            R.drawable.icon_profession_gridview_press,
            R.drawable.icon_business_gridview_press,
            R.drawable.icon_demand_gridview_press,
            R.drawable.icon_advantage_gridview_press,
            R.drawable.icon_focus_gridview_press,
            R.drawable.icon_organize_gridview_press,
            R.drawable.icon_school_gridview_press,
            R.drawable.icon_hobby_gridview_press,
            R.drawable.icon_hometown_gridview_press,
            R.drawable.icon_distance_gridview_press
    };

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, InviteFriendsByPersonalActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends_by_personal);
        // initViews must come first, because bindUserInfo and the click handlers write into the
        // views and adapter it creates.
        initViews();
        refreshData();
        initPresenter();
        initShareDialog();

    }

    /**
     * Single reload entry point, used at startup and after returning from ChangeMyInfoActivity.
     */
    private void refreshData() {
        fetchUserInfo();
    }


    private void initPresenter() {
        presenter = new ConfirmDialog(this);
        presenter.setListener(this);
    }

    private void initShareDialog(){
        // Inflated with a null parent because CommonDialog takes it as its content view; the two
        // buttons inside send their clicks to onClick below.
        View view = getLayoutInflater().inflate(R.layout.dailog_invite_friends_item,null);
        shareDialog = new CommonDialog.Builder(this)
                .setContentView(view)//设置Dialog显示view
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT,140)//设置dialog大小
                .setStyle(R.style.pop_dialog)//设置dialog样式
                .createDialog();

        view.findViewById(R.id.letter_btn).setOnClickListener(this);
        view.findViewById(R.id.weichat_btn).setOnClickListener(this);
        // Anchored to the bottom of the screen and dismissed by a touch outside it.
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        shareDialog.setCanceledOnTouchOutside(true);

    }

    protected void initViews() {
        personalInfoLayout = (RelativeLayout) findViewById(R.id.top_personal_info_relativelayout);
        titleBar = (RelativeLayout) findViewById(R.id.titlebar_top_layout);
        titleText = (TextView) findViewById(R.id.top_title_text);
        avatarView = (ImageView) findViewById(R.id.usertop_avatar);
        promptEdit = (EditText) findViewById(R.id.prompt_editext);
        // Caps the prompt at 50 characters; beforeTextChanged warns when an edit starts at that
        // cap.
        promptEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        promptEdit.addTextChangedListener(this);
        scrollView = (ObservableScrollView) findViewById(R.id.profile_scrollview);
        scrollView.setOnScrollListener(this);
        TextView partyText = (TextView) findViewById(R.id.invite_party_text);
        partyText.setText(R.string.invite_personal_radiobtn1);
        TextView friendsText = (TextView) findViewById(R.id.invite_friends_text);
        friendsText.setText(R.string.invite_personal_radiobtn2);
        TextView halfText = (TextView) findViewById(R.id.invite_half_text);
        halfText.setText(R.string.invite_personal_radiobtn3);

        //邀请模板选择
        partyCheckBox = (CheckBox) findViewById(R.id.invite_personal_radiobtn1);
        friendsCheckBox = (CheckBox) findViewById(R.id.invite_personal_radiobtn2);
        halfCheckBox = (CheckBox) findViewById(R.id.invite_personal_radiobtn3);
        // The party template is preselected and its text loaded into the prompt, the same result
        // onClick gives when that box is checked.
        partyCheckBox.setChecked(true);
        promptEdit.setText(R.string.invite_personal_radiobtn1);
        partyCheckBox.setOnClickListener(this);
        friendsCheckBox.setOnClickListener(this);
        halfCheckBox.setOnClickListener(this);


        findViewById(R.id.titlebar_back).setOnClickListener(new InviteFriendsByPersonalCloseListener(this));
        scaleText = (TextView) findViewById(R.id.profile_info_scale_text);
        findViewById(R.id.go_write_btn).setOnClickListener(new InviteFriendsByPersonalChangeInfoListener(this));
        gridView = (GridView) findViewById(R.id.profile_gridview);
        // The adapter is constructed with gridIcons; bindUserInfo later edits that array and calls
        // notifyDataSetChanged to redraw the grid.
        adapter = new ProfileInfoGridAdapter(getApplicationContext(), gridIcons);
        gridView.setAdapter(adapter);
        findViewById(R.id.invite_bottom).setOnClickListener(new InviteFriendsByPersonalNextListener(this));

    }

    private void fetchUserInfo() {

        // Archive URL for the logged-in user; for example, user id 42 gives BASE_URL +
        // v0/info/archive/42/, with the trailing slash part of the path.
        String url = ServerUrls.BASE_URL + "v0/info/archive/"+UserInfo.getUserId(this)+"/";
        // method 0: GET
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this, Request.Method.GET, url,
                new InviteFriendsResponseListener2(this), new InviteFriendsErrorListener2(this)));
    }

    /**
     * Copies the fields the share needs, then renders the score and marks the filled sections. A
     * list-valued section counts as filled only when the list is non-empty and its first element
     * is not blank; later elements are never inspected.
     */
    void bindUserInfo(UserInfoDataEntity userInfo) {
        avatarUrl = userInfo.getAvatar();
        BitmapUtils.loadAvatar(mActitity, userInfo.getAvatar(), avatarView);
        realName = userInfo.getRealname();
        integrityScore = userInfo.getIntegrityScore();

        // The fixed label is the first five characters, so the spans split at index 5: style0
        // covers the label and style1 covers the number and percent sign. For example, a score of
        // 80 gives style1 over indices 5 to 8.
        SpannableString scoreSpannable = new SpannableString("信息完善度"+ integrityScore + "%");
        scoreSpannable.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannable.setSpan(new TextAppearanceSpan(this, R.style.style1), 5, scoreSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scaleText.setText(scoreSpannable, TextView.BufferType.SPANNABLE);
        if (!HighlightUtils.isBlank(userInfo.getDomain())) {
            gridIcons[0] = R.drawable.icon_profession_gridview;
        }
        if (userInfo.getDomainKeywords().size() > 0 && !HighlightUtils.isBlank(userInfo.getDomainKeywords().get(0))) {
            gridIcons[1] = R.drawable.icon_business_gridview;
        }
        //needs
        if (userInfo.getDemands().size() > 0 && !HighlightUtils.isBlank(userInfo.getDemands().get(0))) {
            gridIcons[2] = R.drawable.icon_demand_gridview;
        }
        //Resources
        if (userInfo.getPeopleResources().size() > 0 && !HighlightUtils.isBlank(userInfo.getPeopleResources().get(0))) {
            gridIcons[3] = R.drawable.icon_advantage_gridview;
        }
        if (userInfo.getFocusDomain().size() > 0 && !HighlightUtils.isBlank(userInfo.getFocusDomain().get(0))) {
            gridIcons[4] = R.drawable.icon_focus_gridview;
        }
        if (userInfo.getAssociations().size() > 0 && !HighlightUtils.isBlank(userInfo.getAssociations().get(0))) {
            gridIcons[5] = R.drawable.icon_organize_gridview;
        }
        if (userInfo.getSchool().size() > 0 && !HighlightUtils.isBlank(userInfo.getSchool().get(0))) {
            gridIcons[6] = R.drawable.icon_school_gridview;
        }
        if (userInfo.getHobbyList().size() > 0 && !HighlightUtils.isBlank(userInfo.getHobbyList().get(0))) {
            gridIcons[7] = R.drawable.icon_hobby_gridview;
        }
        if (!HighlightUtils.isBlank(userInfo.getHomeCity())) {
            gridIcons[8] = R.drawable.icon_hometown_gridview;
        }
        // getCompanyAddress() is dereferenced directly, unlike the list checks, so this line
        // expects a non-null address object.
        if (!HighlightUtils.isBlank(userInfo.getCompanyAddress().getAddressStr())) {
            gridIcons[9] = R.drawable.icon_distance_gridview;
        }
        // A single redraw after all ten slots have been checked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Shares only when WeChat is installed. The prompt is read once here, so later edits
            // do not change a share that is already loading its image.
            case R.id.weichat_btn:
                final WeChatShare wechat = new WeChatShare(this);
                if (!wechat.isInstalled()) {
                    ToastUtils.showLongToast(this, "请安装微信");
                } else {
                    final String prompt = promptEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(avatarUrl)){
                        // With an avatar, Glide fetches it asynchronously as a bitmap, and
                        // onLoadFailed falls back to the app icon so the share still happens.
                        // Without an avatar, the app icon is used at once.
                        Glide.with(this).load(new GlideUrlNoToken(BitmapUtils.toUrl(avatarUrl))).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                wechat.share(resource, buildInviteUrl(prompt), String.format("你好呀，我是%s，发现一个分享工具，我们一起来分享？", realName), prompt);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                wechat.share(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(InviteFriendsByPersonalActivity.this, R.drawable.icon)), buildInviteUrl(prompt),
                                        String.format("你好呀，我是%s，发现一个分享工具，我们一起来分享？", realName),
                                        prompt);
                            }
                        });
                    } else {
                        wechat.share(BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(this, R.drawable.icon)),buildInviteUrl(prompt),
                                String.format("你好呀，我是%s，发现一个分享工具，我们一起来分享？", realName),
                                prompt);
                    }
                }
                break;
            case R.id.letter_btn:
                // qrCodeDialog exists only after initQrCodeDialog has run; until then this tap
                // does nothing.
                if(qrCodeDialog != null){
                    qrCodeDialog.show();
                }
                break;

            case R.id.invite_personal_radiobtn1:
                // A CheckBox toggles before onClick runs, so isChecked already shows the new
                // state. Checking one box clears the other two and replaces the prompt with that
                // template, overwriting any typed text. Unchecking a box changes nothing, so all
                // three can end up unchecked.
                if(partyCheckBox.isChecked()){
                    friendsCheckBox.setChecked(false);
                    halfCheckBox.setChecked(false);
                    promptEdit.setText(R.string.invite_personal_radiobtn1);
                }
                break;
            case R.id.invite_personal_radiobtn2:
                if(friendsCheckBox.isChecked()){
                    partyCheckBox.setChecked(false);
                    halfCheckBox.setChecked(false);
                    promptEdit.setText(R.string.invite_personal_radiobtn2);
                }
                break;
            case R.id.invite_personal_radiobtn3:
                if(halfCheckBox.isChecked()){
                    partyCheckBox.setChecked(false);
                    friendsCheckBox.setChecked(false);
                    promptEdit.setText(R.string.invite_personal_radiobtn3);
                }
                break;

        }
    }
    /**
     * Fills inviteUrlFormat with the current user id and the Uri-encoded text; for example, "hi
     * there" becomes words=hi%20there, and encoding keeps spaces, & and # from breaking the query
     * or the fragment.
     */
    String buildInviteUrl(String text) {
        return String.format(inviteUrlFormat, UserInfo.getUserId(this), Uri.encode(text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the code onConfirm passes; any result code, including cancel, triggers a
        // refetch.
        if(requestCode == 2001){
            Logger.info("onActivityResult", "requestCode-"+requestCode+"resultCode--"+resultCode);
            refreshData();
        }
    }

    @Override
    public void onScroll(int y) {
        // Alpha rises linearly from 0 to 255 across the header height: with a limit of 400 and y =
        // 200, alpha is 127.5, which truncates to 127. Past the limit nothing is updated, so the
        // last color set stays.
        if (y <= titleBarScrollLimit) {
            float alpha = (float) y / (float) titleBarScrollLimit * 255;
            titleBar.setBackgroundColor(Color.argb((int) alpha, 51, 203, 153));
            titleText.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            Logger.info("Profile", "scrolly-----"+y+"titlebar_posi-----" + titleBarScrollLimit);
            // Within 6 px of the top, the title is forced to solid white on a fully transparent
            // bar, overriding the faded values just set.
            if(y<=6){
                titleText.setTextColor(getResources().getColor(R.color.white));
                titleBar.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && needsTitleBarMeasure) {
            // Measured here because view bounds read 0 until layout has run, and the first focus
            // gain comes after the initial layout.
            titleBarScrollLimit = personalInfoLayout.getBottom();
            needsTitleBarMeasure = false;
        }
    }

    @Override
    public void onConfirm() {
        // Request code 2001 ties the result to the refresh in onActivityResult.
        startActivityForResult(ChangeMyInfoActivity.createIntent(mActitity), 2001);
    }

    /**
     * Builds a new QR dialog from the current prompt, so the code encodes the link as it was at
     * build time; later prompt edits show up only after this runs again.
     */
    final void initQrCodeDialog(){
        //分享dialog
        View view = getLayoutInflater().inflate(R.layout.dailog_setting_code_item, null);

        qrCodeDialog = new CommonDialog.Builder(this)
                .setContentView(view)//设置Dialog显示view
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)//设置dialog大小
                .setStyle(R.style.pop_dialog)//设置dialog样式
                .createDialog();


        view.findViewById(R.id.code_layout).setOnClickListener(new InviteFriendsDismissListener(this));

        ImageView code_imge = (ImageView) view.findViewById(R.id.code_imge);
        TextView code_text = (TextView) view.findViewById(R.id.code_text);
        code_text.setText(R.string.invite_friends_scan_qrcode);
        // Makes a 380 by 380 QR bitmap of the invite link; if createQrCode returns null, the image
        // view keeps its layout default.
        Bitmap qrCodeBitmap = ShareUtils.createQrCode(buildInviteUrl(promptEdit.getText().toString().trim()), 380, 380);
        if (qrCodeBitmap != null) {
            code_imge.setImageBitmap(qrCodeBitmap);
        }

        qrCodeDialog.getWindow().setGravity(Gravity.CENTER);
        qrCodeDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text before the edit, and the length filter keeps it at 50 characters or fewer,
        // so this warning fires for any edit made while the text is full, deletions included.
        if(s.toString().length() >= 50){
            ToastUtils.showCenteredToast(mActitity, "最多只能输入50个字");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests in the shared queue tagged with this activity, so their listeners are
        // not called after the screen is gone.
        RequestManager.getInstance(this).getRequestQueue().cancelAll(this);
    }
}
