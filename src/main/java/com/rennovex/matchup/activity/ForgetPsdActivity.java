/*
 * Resets or changes a password using a phone number and a verification code. The intent's type
 * extra picks the title: 1 shows the forgot-password title, and any other value, including the
 * default 0, shows the change-password title. The phone field is prefilled from saved preferences.
 * The code button POSTs the phone number to request a code, and the start button, once all three
 * fields are non-empty, PUTs the phone, new password and code to the change-password endpoint.
 */
package com.rennovex.matchup.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.ToastUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPsdActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleText;
    private ImageView backButton;
    private TextView codeButton;
    private Button startButton;
    private ImageView passwordToggle;
    private LinearLayout formLayout;

    private EditText phoneInput;
    private EditText codeInput;
    EditText passwordInput;
    /**
     * Intent extra key read in onCreate; bindViews uses its value to pick the title.
     */
    public static final String typeKey = "type";
    int forgetType;

    /**
     * Tracks whether the password shows as plain text; it starts hidden and flips on each tap of
     * the eye icon.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpsd);
        // Read before bindViews, which uses it to choose the title text.
        forgetType = getIntent().getIntExtra(typeKey, 0);
        bindViews();
    }

    private void bindViews(){
        titleText = (TextView)findViewById(R.id.forget_title);
        if(forgetType == 1)
            titleText.setText(getResources().getString(R.string.forget_title));
        else
            titleText.setText(getResources().getString(R.string.forget_change_psd));
        formLayout = (LinearLayout)findViewById(R.id.forget_layout);
        // A tap on the form background hides the keyboard.
        formLayout.setOnClickListener(this);
        phoneInput = (EditText)findViewById(R.id.forget_phonenumber);
        // Prefills the phone number stored under the phoneNumber preference key.
        phoneInput.setText(PreferenceUtils.getString2(this, "phoneNumber"));

        passwordInput = (EditText)findViewById(R.id.forget_password);
        codeInput = (EditText)findViewById(R.id.forget_code);
        codeButton = (TextView)findViewById(R.id.forget_code_btn);
        codeButton.setOnClickListener(this);
        startButton = (Button)findViewById(R.id.forget_start);
        startButton.setOnClickListener(this);

        passwordToggle = (ImageView)findViewById(R.id.forget_psd_look);
        passwordToggle.setOnClickListener(this);

        backButton = (ImageView)findViewById(R.id.forget_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.forget_layout:
                DensityUtil.hideKeyboard(this, formLayout);
                break;
            case R.id.forget_back:
                finish();
                // Finishes first, then hides the keyboard for the tapped view.
                DensityUtil.hideKeyboard(this, v);
                break;
            case R.id.forget_code_btn:
                requestVerificationCode();
                break;
            case R.id.forget_start:
                // Checks phone, then password, then code, and shows a toast only for the first
                // empty one; an empty phone and an empty password show just the phone message.
                // Whitespace-only input counts as non-empty.
                if("".equals(phoneInput.getText().toString()))
                    ToastUtils.showLongToast(this,R.string.login_no_phonenumber);
                else if("".equals(passwordInput.getText().toString()))
                    ToastUtils.showLongToast(this,R.string.login_no_password);
                else if("".equals(codeInput.getText().toString()))
                    ToastUtils.showLongToast(this, R.string.login_no_repeat_password);
                else{
                    changePassword();
                }
                break;
            case R.id.forget_psd_look:
                if(passwordVisible){
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.register_psd_look_n);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can reset the cursor, so the selection is moved back
                    // to the end of the current text.
                    Editable etable = passwordInput.getText();
                    Selection.setSelection(etable, etable.length());
                }
                else{
                    passwordVisible = true;
                    // The visible state sets the variation flag together with TYPE_CLASS_TEXT.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordToggle.setImageResource(R.drawable.register_psd_look_p);
                    Editable etable = passwordInput.getText();
                    Selection.setSelection(etable, etable.length());
                }
                break;

        }
    }
    /**
     * Sends the phone as username along with newPassword and verificationcode in a PUT; a JSON
     * failure is logged, and the request is still queued.
     */
    private void changePassword(){
        String url = ServerUrls.BASE_URL + "v0/user/changepassword/";
        JSONObject registerInfo = new JSONObject();
        try {
            registerInfo.put("username", phoneInput.getText().toString());
            registerInfo.put("newPassword",passwordInput.getText().toString());
            registerInfo.put("verificationcode",codeInput.getText().toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                this,
                Request.Method.PUT,
                url, registerInfo.toString(),new ForgetPsdResetResponseListener(this), new ForgetPsdErrorListener(this))
        );
    }
    /**
     * Asks the server to send a code to the entered phone via the register endpoint; the phone is
     * sent without an emptiness check.
     */
    private void requestVerificationCode(){
        String url = ServerUrls.BASE_URL + "v0/user/register/requestverificationcode/";
        JSONObject registerInfo = new JSONObject();
        try {
            registerInfo.put("mobile", phoneInput.getText().toString());
        } catch (JSONException e){
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                this,
                Request.Method.POST,
                url, registerInfo.toString(),new ForgetPsdCodeResponseListener(this), new ForgetPsdCodeErrorListener(this))
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged VolleyPatterns when the screen is destroyed.
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }
}
