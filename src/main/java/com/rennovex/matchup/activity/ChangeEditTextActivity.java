/*
 * Edits one text field of the user profile, chosen by the typeid extra, and saves it to the server
 * and to the locally stored user info. createIntent passes the typeid and the current value.
 * onCreate builds the title bar before initViews sets the title, hint and input field for that
 * typeid and pre-fills the value. saveValue posts the record, and saveToUser writes the same value
 * into the matching field of the stored profile.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class ChangeEditTextActivity extends BaseActivity {
    protected CustomTitleBar titleBar;
    EditText inputEdit;
    EditText descEdit;
    private String title;

    /**
     * Selects the field and defaults to 1 when the extra is missing. The values 1, 2, 10, 22 and
     * 16 each have a branch in initViews and in saveToUser.
     */
    int typeId;

    /**
     * The value argument travels in the "title" extra and is used as the initial field content,
     * not as the screen title.
     */
    public static Intent createIntent(Context context, int typeid, String value) {
        Intent intent = new Intent(context, ChangeEditTextActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("title", value);
        return intent;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_change_edittext);
        typeId = getIntent().getIntExtra("typeid", 1);
        title = getIntent().getStringExtra("title");
        // initTitleBar must run first, because initViews sets the title on titleBar.
        initTitleBar();
        initViews();
    }

    /**
     * 根据typeid，显示标题名称
     */
    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.common_et_account);
        descEdit = (EditText) findViewById(R.id.seft_desc_et);
        // Typeid 16 hides the single-line field and shows descEdit instead. Typeid 22 switches the
        // keyboard to phone input. Any other typeid keeps inputEdit with no title or hint set.
        if (1 == typeId) {
            inputEdit.setHint("姓名为2-4个汉字");
            titleBar.setTitle("姓名");
        } else if (2 == typeId) {
            inputEdit.setHint("请输入公司名称");
            titleBar.setTitle("公司名称");
        } else if (10 == typeId) {
            inputEdit.setHint("请输入邮箱号");
            titleBar.setTitle("邮箱");
        } else if (22 == typeId) {
            inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            inputEdit.setHint("请输入手机号");
            titleBar.setTitle("手机号");
        } else if (16 == typeId) {
            inputEdit.setVisibility(View.GONE);
            descEdit.setVisibility(View.VISIBLE);
            titleBar.setTitle("个人简介");
        }
        // The existing value goes into whichever field is visible for this typeid; an empty value
        // leaves that field blank.
        if (!HighlightUtils.isEmpty(title)) {
            if (16 == typeId) {
                descEdit.setText(title);
            } else {
                inputEdit.setText(title);
            }
        }
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ChangeEditTextBackClickListener(this));
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("保存");
        titleBar.setRightLayoutClickListener(new ChangeEditTextSaveClickListener(this));
    }

    /**
     * Posts a one-element array to v0/infos/. For example, typeId 2 with value "abc" gives
     * [{"valueStr":"abc","valueInt":0,"typeId":2}]. The response listener receives the same value.
     */
    final void saveValue(final String value) {
        String url = ServerUrls.BASE_URL + "v0/infos/";
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("valueStr", value);
            object.put("valueInt", 0);
            object.put("typeId", typeId);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this,
                Request.Method.POST, url, array.toString(),
                new ChangeEditTextResponseListener(this, value), new ChangeEditTextErrorListener(this)));
    }

    /**
     * Loads the stored profile, sets the field that matches typeId and writes the profile back.
     * For a typeId outside the five branches, the profile is saved unchanged.
     */
    final void saveToUser(final String value) {
        UserInfoDataEntity mUserInfoDataEntity = PreferenceStore.loadUserInfo(getApplicationContext());
        if (1 == typeId) {
            mUserInfoDataEntity.setRealname(value);
        } else if (2 == typeId) {
            mUserInfoDataEntity.setCompany(value);
        } else if (10 == typeId) {
            mUserInfoDataEntity.setEmail(value);
        } else if (22 == typeId) {
            mUserInfoDataEntity.setPhoneNumber(value);
        } else if (16 == typeId) {
            mUserInfoDataEntity.setSelfDesc(value);
        }
        PreferenceStore.saveUserInfo(getApplicationContext(), mUserInfoDataEntity);
    }
}
