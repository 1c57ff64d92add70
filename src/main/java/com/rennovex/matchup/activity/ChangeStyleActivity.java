/*
 * Lets the user edit one profile field made of short text tags, chosen by the integer typeId, and
 * post the result to the server. onCreate reads the intent extras, builds the views, then fills a
 * FlowLinearLayout from one of two sources: the cached user info, or a list passed in the intent
 * when changeMode is 238. Tags the user already holds appear checked at the front and are tracked
 * in selectedStyles. Catalog options the user does not hold yet follow as unchecked boxes.
 * Listener classes are built with this activity, and the package-visible methods addStyleCheckBox,
 * collectSelected and submitStyles fill or read selectedStyles to produce the list that is posted.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.ParseStyle;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * @Description: 修改所有文字相关信息的共用Activity
 */
public class ChangeStyleActivity extends BaseActivity {

    private CustomTitleBar titleBar;
    /**
     * Maps a check box key to its tag text for each tag counted as checked; loaded tags use keys
     * from 300 upward, and only values that are not null are collected or sent.
     */
    HashMap<Integer, String> selectedStyles = new HashMap<Integer, String>();

    private FlowLinearLayout styleLayout;
    private String title;
    /**
     * Starts at 200, below the 300 offset used for the keys of loaded tags.
     */
    int nextCustomKey = 200; //下一个自定义标签的键
    /**
     * Read from the "type" extra and defaults to 0 when absent.
     */
    int type = 0;
    /**
     * Selects the field being edited: 11, 17, 18, 19, 20 and 21 each have a branch in the loaders,
     * and any other value loads nothing.
     */
    int typeId;
    TextView addCustomField;
    LinearLayout changeLayout;
    EditText inputField;
    private ArrayList<String> options;
    /**
     * The value 238 switches loading to the intent's list; every other value, including the
     * default 1, loads from the cached user info.
     */
    int changeMode;
    /**
     * Tags passed in the intent; collectSelected later clears this list and refills it with the
     * checked texts.
     */
    ArrayList<String> selectedItems;

    /**
     * Sends no mode or list extras, so onCreate falls back to changeMode 1 and the data comes from
     * the cached user info.
     */
    public static Intent createIntent(Context context, int typeid, String title) {
        Intent intent = new Intent(context, ChangeStyleActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * The extra key "CHANGE_MOLE" must stay identical to the one read in onCreate, or the mode
     * silently falls back to 1.
     */
    public static Intent createChangeModeIntent(Context context, int typeid, int changeMode, String title, ArrayList<String> skills) {
        Intent intent = new Intent(context, ChangeStyleActivity.class);
        intent.putExtra("typeid", typeid);
        intent.putExtra("CHANGE_MOLE", changeMode);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("intent_arraylist",skills);
        return intent;
    }

    /**
     * Adds a "type" extra beside the title and field id; with no mode extra the data still comes
     * from the cached user info.
     */
    public static Intent createTypedIntent(Context context, int typeid, String title, int type) {
        Intent intent = new Intent(context, ChangeStyleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("typeid", typeid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_style);
        type = getIntent().getIntExtra("type", 0);
        // Missing extras give typeId 1, which matches no loader branch, and changeMode 1.
        typeId = getIntent().getIntExtra("typeid", 1);
        title = getIntent().getStringExtra("title");
        changeMode = getIntent().getIntExtra("CHANGE_MOLE", 1);
        selectedItems = getIntent().getStringArrayListExtra("intent_arraylist");
        // Views must exist before initData, because both loaders add boxes to styleLayout;
        // initTitleBar uses the title read above.
        initViews();
        initTitleBar();
        initData();
    }

    private void initData() {
        //判断是否已有类型列表
        if (changeMode == 238){
            loadFromSelectedList();
        }else {
            loadFromUserInfo();
        }
    }

    /**
    * @Title: initViews
    * @Description: 初始化Views
    */
    private void initViews() {

        // 添加自定义字段
        addCustomField = (TextView) findViewById(R.id.change_add_custom_field);
        changeLayout = (LinearLayout) findViewById(R.id.change_linearlayout);

        addCustomField.setOnClickListener(new ChangeStyleShowPanelListener(this));

        // 自定义字段输入框
        inputField = (EditText) findViewById(R.id.change_edittext);

        // 添加Button OnClick
        findViewById(R.id.change_ok_text).setOnClickListener(new ChangeStyleAddListener(this));

        styleLayout = (FlowLinearLayout) findViewById(R.id.change_style_linearlayout);
    }

    /**
    * @Title: addStyleCheckBox
    * @Description: 添加CheckBox
    * @param text 添加文字
    */
    final void addStyleCheckBox(String text,int i) {
        // Adds one tag box at the front of the layout. A tag starts checked and is recorded only
        // while selectedStyles holds fewer than 5 entries, so the sixth and later tags appear
        // unchecked and are not stored. Each box is inserted at index 0, so loading A, B, C shows
        // C, B, A ahead of the option boxes.
        View checkboxView = LayoutInflater.from(this).inflate(R.layout.item_change_info_checkbox, null);
        CheckBox checkBox = (CheckBox) checkboxView.findViewById(R.id.item_change_info_checkbox);
        checkBox.setText(text);

        if (selectedStyles.size() < 5) {
            checkBox.setChecked(true);
            selectedStyles.put(i, text);
        }
        checkBox.setOnClickListener(new ChangeStyleCheckListener(this,i,text));
        styleLayout.addView(checkboxView, 0);
    }

    private void addOptionViews(List<String> details){
        // Clears the layout first, so this must run before any addStyleCheckBox call, or the
        // loaded tags would be removed with the rest.
        styleLayout.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            View checkboxView = LayoutInflater.from(this).inflate(R.layout.item_change_info_checkbox, null);
            CheckBox checkBox = (CheckBox) checkboxView.findViewById(R.id.item_change_info_checkbox);
            checkBox.setText(details.get(i));
            // Each option box gets its position in details, starting at 0, not a 300-based key.
            checkBox.setOnClickListener(new ChangeStyleMultiCheckListener(this,i,details));
            styleLayout.addView(checkboxView);
        }
    }



    /**
     * Reads the cached user info and, for the chosen typeId, takes the matching ParseStyle
     * catalog. It removes the values the user already holds, shows the rest as options and then
     * adds the held values as checked tags. If the held list is null, that branch adds nothing at
     * all, not even the options.
     */
    private void loadFromUserInfo(){

        UserInfoDataEntity userInfoDataEntity = PreferenceStore.loadUserInfo(getApplicationContext());
        if (18 == typeId) {

            options = new ArrayList<String>();
            options.addAll(ParseStyle.getDemandsFromJson(getApplicationContext()));

            if (userInfoDataEntity.getDemands() != null) {
                // removeAll drops every catalog entry equal to a held value, so no text shows
                // twice: catalog [A, B, C] with held [B] leaves options [A, C].
                options.removeAll(userInfoDataEntity.getDemands());
                addOptionViews(options);

                for (int i = 0; i < userInfoDataEntity.getDemands().size(); i++) {
                    String content = userInfoDataEntity.getDemands().get(i);
                    // Keys run 300, 301, and so on, so they differ from the 0-based indices of the
                    // option boxes.
                    addStyleCheckBox(content,i + 300);
                }
            }
        }else if (21 == typeId) {
            options = new ArrayList<String>();
            options.addAll(ParseStyle.getFocusFromJson(getApplicationContext()));

            if (userInfoDataEntity.getFocusDomain() != null) {
                options.removeAll(userInfoDataEntity.getFocusDomain());
                addOptionViews(options);

                for (int i = 0; i < userInfoDataEntity.getFocusDomain().size(); i++) {
                    String content = userInfoDataEntity.getFocusDomain().get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }

        }else if (20 == typeId) {
            options = new ArrayList<String>();
            options.addAll(ParseStyle.getHobbyFromJson(getApplicationContext()));

            if (userInfoDataEntity.getHobbyList() != null) {
                options.removeAll(userInfoDataEntity.getHobbyList());
                addOptionViews(options);

                for (int i = 0; i < userInfoDataEntity.getHobbyList().size(); i++) {
                    String content = userInfoDataEntity.getHobbyList().get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }

        }else if (19 == typeId) {
            options = new ArrayList<String>();
            options.addAll(ParseStyle.getResourcesFromJson(getApplicationContext()));

            if (userInfoDataEntity.getPeopleResources() != null) {
                options.removeAll(userInfoDataEntity.getPeopleResources());
                addOptionViews(options);

                for (int i = 0; i < userInfoDataEntity.getPeopleResources().size(); i++) {
                    String content = userInfoDataEntity.getPeopleResources().get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }
        }
        //主营业务
        else if (17 == typeId) {
            options = new ArrayList<String>();
            // Field 17 has no catalog, so options stay empty and only the existing keywords are
            // shown.
            if (userInfoDataEntity.getDomainKeywords() != null) {

                for (int i = 0; i < userInfoDataEntity.getDomainKeywords().size(); i++) {
                    String content = userInfoDataEntity.getDomainKeywords().get(i);
                    addStyleCheckBox(content, i + 300);
                }
            }

        }else if (11 == typeId) {
            options = new ArrayList<String>();
            options.addAll(ParseStyle.getAssociationFromJson(getApplicationContext()));

            if (userInfoDataEntity.getAssociations() != null) {
                options.removeAll(userInfoDataEntity.getAssociations());
                addOptionViews(options);

                for (int i = 0; i < userInfoDataEntity.getAssociations().size(); i++) {
                    String content = userInfoDataEntity.getAssociations().get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }

        }
    }


    /**
     * Builds the same per-type layout as loadFromUserInfo, but from the intent list. When no list
     * was passed, every catalog option is shown unchecked and nothing is pre-selected; for field
     * 17 nothing is shown.
     */
    private void loadFromSelectedList(){
        //选择模式下检查数据是否为空
        if (selectedItems != null){
            if (18 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getDemandsFromJson(getApplicationContext()));
                options.removeAll(selectedItems);
                addOptionViews(options);

                for (int i = 0; i < selectedItems.size(); i++) {
                    String content = selectedItems.get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }else if (21 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getFocusFromJson(getApplicationContext()));
                options.removeAll(selectedItems);
                addOptionViews(options);

                for (int i = 0; i < selectedItems.size(); i++) {
                    String content = selectedItems.get(i);
                    addStyleCheckBox(content,i + 300);
                }

            }else if (20 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getHobbyFromJson(getApplicationContext()));
                options.removeAll(selectedItems);
                addOptionViews(options);

                for (int i = 0; i < selectedItems.size(); i++) {
                    String content = selectedItems.get(i);
                    addStyleCheckBox(content,i + 300);
                }

            }else if (19 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getResourcesFromJson(getApplicationContext()));
                options.removeAll(selectedItems);
                addOptionViews(options);

                for (int i = 0; i < selectedItems.size(); i++) {
                    String content = selectedItems.get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }else if (17 == typeId) {
                options = new ArrayList<String>();

                for (int i = 0; i < selectedItems.size(); i++) {
                    String content = selectedItems.get(i);
                    addStyleCheckBox(content, i + 300);
                }
            }else if (11 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getAssociationFromJson(getApplicationContext()));
                options.removeAll(selectedItems);
                addOptionViews(options);

                for (int i = 0; i < selectedItems.size(); i++) {
                    String content = selectedItems.get(i);
                    addStyleCheckBox(content,i + 300);
                }
            }
        }else {
            // An empty list is created here so that collectSelected has a list to clear and fill
            // later.
            selectedItems = new ArrayList<String>();//prevent checkbox exception
            if (18 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getDemandsFromJson(getApplicationContext()));
                addOptionViews(options);
            }else if (21 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getFocusFromJson(getApplicationContext()));
                addOptionViews(options);
            }else if (20 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getHobbyFromJson(getApplicationContext()));
                addOptionViews(options);
            }else if (19 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getResourcesFromJson(getApplicationContext()));
                addOptionViews(options);
            }
            //主营业务
            else if (17 == typeId) {
                options = new ArrayList<String>();
            }else if (11 == typeId) {
                options = new ArrayList<String>();
                options.addAll(ParseStyle.getAssociationFromJson(getApplicationContext()));
                addOptionViews(options);
            }
        }
    }

    /**
     * Rebuilds selectedItems from the non-null texts in selectedStyles; the order follows HashMap
     * iteration, not the order in which boxes were checked.
     */
    final void collectSelected() {
        selectedItems.clear();

        Iterator<Integer> iterator = selectedStyles.keySet().iterator();
        while (iterator.hasNext()) {
            String temp = selectedStyles.get(iterator.next());
            if (temp != null){
                selectedItems.add(temp);
            }
        }
    }

    /**
     * Posts the checked tags for typeId to "v0/infos/". The body is a one-element array, e.g.
     * [{"valueInt":0,"typeId":18,"valueStrArray":["A","B"]}] for checked tags A and B.
     */
    final void submitStyles() {
        showLoadingDialog();
        String url = ServerUrls.BASE_URL + "v0/infos/";
        UserInfoDataEntity userInfoDataEntity = PreferenceStore.loadUserInfo(getApplicationContext());
        // Receives the same texts as valueStrArray and is passed to the response listener together
        // with the cached user info loaded above.
        final ArrayList<String> temp = new ArrayList<String>();
        //填充数据  兼容其他类型
        JSONArray json = new JSONArray();
        JSONObject pJson;
        try {
            pJson = new JSONObject();
            pJson.put("valueInt", 0);
            pJson.put("typeId",typeId);
            JSONArray innerJson = new JSONArray();
            Iterator<Integer> iterator = selectedStyles.keySet().iterator();
            while (iterator.hasNext()) {
                String temp2 = selectedStyles.get(iterator.next());
                // Null values in selectedStyles are left out of both the body and temp.
                if (temp2 != null){
                    innerJson.put(temp2);
                    temp.add(temp2);
                }
            }
            pJson.put("valueStrArray",innerJson);
            json.put(pJson);
        } catch (JSONException e) {
            // Closes the loading dialog opened at the start when building the body fails.
            removeLoadingDialog();
            e.printStackTrace();
        }
        // method 1 = POST
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(this,
                        Request.Method.POST, url, json.toString(),
                        new ChangeStyleResponseListener(this, userInfoDataEntity,
                                temp), new ChangeStyleErrorListener(this)));
    }


    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        // The passed title replaces the layout's default only when it is non-empty.
        if (!title.isEmpty()){
            titleBar.setTitle(title);
        }
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ChangeStyleBackListener(this));

        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        // "保存" (Save) on the right hands the tap to ChangeStyleDoneClickListener.
        titleBar.setRightTextViewText("保存");
        titleBar.setRightLayoutClickListener(new ChangeStyleDoneClickListener(this));
    }

}
