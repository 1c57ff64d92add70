/*
 * Lets the user write a greeting to another user, starting from one of three preset messages that
 * can then be edited, and posts it to the sayhi getlink endpoint. createIntent packs the target's
 * distance, user id and CompanyAddress as extras, and onCreate reads them before initViews fills
 * the views. The invite button first checks that WeChat is installed, then sendSayHi posts the
 * JSON built by buildSayHiJson, with results handled by SayHiResponseListener and
 * SayHiErrorListener. The title bar fades in as the page scrolls: onWindowFocusChanged measures
 * the header once, and onScroll turns each scroll offset into an alpha value.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.widget.ObservableScrollView;
import com.rennovex.matchup.wxapi.WeChatShare;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class SayHiActivity extends BaseActivity implements View.OnClickListener,
        ObservableScrollView.OnScrollListener {
    private RelativeLayout titleBarLayout;
    private TextView titleText;
    private RelativeLayout personalInfoLayout;
    private ImageView avatarImage;
    EditText promptEdit;
    private TextView friendsCheck;
    private TextView teaCheck;
    private TextView handsCheck;
    TextView inviteButton;
    private ObservableScrollView scrollView;
    /**
     * Bottom edge of the personal info header, in pixels. It is 0 until the window first gains
     * focus, and after that it is the scroll range over which the title bar fades in.
     */
    private int titleBarBottom;
    private String distance;
    private String userId;
    private MatchupResponse.CompanyAddress address;
    /**
     * Avatar URL of the current chat user, loaded into avatarImage in initViews.
     */
    String avatarUrl;
    /**
     * Created anew on each invite tap; its isInstalled result decides whether the request is sent.
     */
    WeChatShare wxApi;


    /**
     * 设置是否第一次获得焦点，防止每次滑动时重新执行
     */
    private boolean firstFocus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hi);
        distance = getIntent().getStringExtra("distance");
        userId = getIntent().getStringExtra("userid");
        // The address extra must be a MatchupResponse.CompanyAddress passed as Serializable,
        // because buildSayHiJson reads its fields directly.
        address = (MatchupResponse.CompanyAddress) getIntent().getSerializableExtra("address");
        initViews();
    }

    public static Intent createIntent(Context context, String distance, String userId, MatchupResponse.CompanyAddress address) {
        Intent intent = new Intent(context, SayHiActivity.class);
        intent.putExtra("distance", distance);
        intent.putExtra("userid", userId);
        intent.putExtra("address", address);
        return intent;
    }

    protected void initViews() {
        personalInfoLayout = (RelativeLayout) findViewById(R.id.top_personal_info_relativelayout);
        titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar_top_layout);
        titleText = (TextView) findViewById(R.id.top_title_text);
        avatarImage = (ImageView) findViewById(R.id.usertop_avatar);
        // The avatar shown belongs to the signed-in user from EaseChatManager, not to the target
        // user.
        avatarUrl = EaseChatManager.getInstance().getCurrentUser().getAvatarUrl();
        BitmapUtils.loadAvatar(mActitity, avatarUrl, avatarImage);
        promptEdit = (EditText) findViewById(R.id.prompt_editext);

        scrollView = (ObservableScrollView) findViewById(R.id.profile_scrollview);
        scrollView.setOnScrollListener(this);
        friendsCheck = (TextView) findViewById(R.id.sayhi_friends_check);
        teaCheck = (TextView) findViewById(R.id.sayhi_tea_check);
        handsCheck = (TextView) findViewById(R.id.sayhi_hands_check);
        friendsCheck.setOnClickListener(this);
        teaCheck.setOnClickListener(this);
        handsCheck.setOnClickListener(this);
        // The edit box starts with the friends message, which matches the default option. distance
        // is inserted into the string, and the result is parsed as HTML.
        promptEdit.setText(Html.fromHtml(getResources().getString(R.string.share_sayhi_friends, distance)));
        friendsCheck.setText(Html.fromHtml(getResources().getString(R.string.share_sayhi_friends, distance)));
        teaCheck.setText(Html.fromHtml(getResources().getString(R.string.share_sayhi_tea)));
        handsCheck.setText(Html.fromHtml(getResources().getString(R.string.share_sayhi_hands)));

        findViewById(R.id.titlebar_back).setOnClickListener(new SayHiBackClickListener(this));

        inviteButton = (TextView) findViewById(R.id.sayhi_invite_bottom);
        inviteButton.setOnClickListener(this);
    }

    private String buildSayHiJson() {
        // Returns null if a JSONException interrupts building, and that null is then passed on as
        // the request body. Typical shape:
        // {"targetUserid":"42","targetAddr":{...},"srcAddr":{...},"words":"..."}.
        JSONObject object = null;
        String info = null;
        try {
            object = new JSONObject();
            object.put("targetUserid", userId);
            JSONObject addressObj = new JSONObject();
            addressObj.put("addressStr", address.addressText);
            addressObj.put("longitude", address.longitude);
            addressObj.put("latitude", address.latitude);
            addressObj.put("addressMark", address.addressMark);
            object.put("targetAddr", addressObj);

            // srcAddr is added only when the application holds a location; its coordinates are
            // sent as strings, and addressMark is always 0.
            AMapLocation location = MyApplication.getInstance().getLocation();
            if (location != null) {
                JSONObject srcAddress = new JSONObject();
                srcAddress.put("addressStr", location.getAddress());
                srcAddress.put("longitude", "" + location.getLongitude());
                srcAddress.put("latitude", "" + location.getLatitude());
                srcAddress.put("addressMark", 0);
                object.put("srcAddr", srcAddress);
            }
            // words is whatever the edit box holds at send time, including any changes the user
            // made after picking a preset.
            object.put("words", promptEdit.getText().toString());
            info = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    private void sendSayHi() {
        showLoadingDialog();
        // Shows the loading dialog and queues the POST through addRequestWithContext, with this
        // activity as the context.
        String url = ServerUrls.BASE_URL + "v1.1.4/sns/sayhi/getlink/";
        RequestManager
                .getInstance(this)
                .addRequestWithContext(
                        new LoginAwareJsonRequest(this, Request.Method.POST, url,
                                buildSayHiJson(), new SayHiResponseListener(this),
                                new SayHiErrorListener(this)), this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each option shows its own pressed drawable, resets the other two to normal, and
            // replaces the edit text. Only the friends option inserts distance and parses HTML;
            // the tea and hands options set their plain strings.
            case R.id.sayhi_friends_check:
                friendsCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_friends_press),
                        null, null, null);
                teaCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_tea),
                        null, null, null);
                handsCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_hands),
                        null, null, null);
                promptEdit.setText(Html.fromHtml(getResources().getString(R.string.share_sayhi_friends, distance)));
                break;
            case R.id.sayhi_tea_check:
                friendsCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_friends),
                        null, null, null);
                teaCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_tea_press),
                        null, null, null);
                handsCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_hands),
                        null, null, null);
                promptEdit.setText(getResources().getString(R.string.share_sayhi_tea));
                break;
            case R.id.sayhi_hands_check:
                friendsCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_friends),
                        null, null, null);
                teaCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_tea),
                        null, null, null);
                handsCheck.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sayhi_hands_press),
                        null, null, null);
                promptEdit.setText(getResources().getString(R.string.share_sayhi_hands));
                break;
            case R.id.sayhi_invite_bottom:
                // The button is disabled first so repeat taps do nothing. It is re-enabled here
                // only when WeChat is not installed.
                inviteButton.setEnabled(false);
                wxApi = new WeChatShare(this);
                if (!wxApi.isInstalled()) {
                    ToastUtils.showLongToast(mActitity, "请安装微信");
                    inviteButton.setEnabled(true);
                    return;
                }
                sendSayHi();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout positions are not yet known in onCreate, so the header's bottom is read when the
        // window first gains focus. firstFocus stops later focus changes from reading it again.
        if (hasFocus && firstFocus) {
            titleBarBottom = personalInfoLayout.getBottom();
            firstFocus = false;
        }
    }

    @Override
    public void onScroll(int scrollY) {
        // Offsets beyond the header leave the last colours in place. Example: with a header bottom
        // of 400 and scrollY of 200, alpha is 200 / 400 × 255 = 127.5, cast to 127 for both the
        // background and the text.
        if (scrollY <= titleBarBottom) {
            float alpha = (float) scrollY / titleBarBottom * 255.0F;
            titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 0x33, 0xcb, 0x99));
            titleText.setTextColor(Color.argb((int) alpha, 255, 255, 255));
            Logger.info("Profile", "scrolly-----" + scrollY + "titlebar_posi-----" + titleBarBottom);

            // Within 6 pixels of the top, the bar is forced fully transparent with fully opaque
            // white text, overriding the alpha just applied.
            if (scrollY <= 6) {
                titleText.setTextColor(getResources().getColor(R.color.white));
                titleBarLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
