/*
 * Shows one cloud card's fields, taken either from a card passed in the intent or fetched from the
 * server by a single address id. onCreate binds the views, builds the contact dialog and fills the
 * fields from any card it was given; then, if an address id was given, it posts that id as a
 * one-element list, and onList replaces the card with the reply and binds again. An edit result
 * with request code 103 also replaces the card and rebinds. onClick reads the package fields
 * contactValue and operateType to call, mail or copy from the bottom dialog.
 */
package com.rennovex.matchup.activity.cloud;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.request.CloudCardRequest;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.view.FlowLinearLayout;
import com.rennovex.matchup.widget.CommonDialog;
import com.rennovex.matchup.widget.CustomTitleBar;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.BaseJsonRequester;
import mobile.framework.utils.volley.core.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DisplayCloudCardActivity extends BaseActivity implements View.OnClickListener, DataCallback<CloudCardDataEntity> {

    protected CustomTitleBar titleBar;
    private TextView nameText, companyText, phoneText, emailText, jobText
            , companyAddressText, remarksText;
    private FlowLinearLayout professionLayout, demandLayout, resourcesLayout, matchProfessionLayout,
            businessKeyLayout, hometownLayout, schoolLayout, organizationLayout, hobbyLayout;
    /**
     * Replaced by both onList and onActivityResult; stays null when the screen is opened by
     * address id alone until the server reply arrives.
     */
    CloudCardDataEntity cardData;
    /**
     * 0 means no address was passed, because getIntExtra falls back to 0; in that case no request
     * is sent.
     */
    private int addressId;

    public static Intent createIntent(Context context, CloudCardDataEntity cardData) {
        Intent intent = new Intent(context, DisplayCloudCardActivity.class);
        intent.putExtra("cloudcard", cardData);
        return intent;
    }

    public static Intent createIntentForAddress(Context context, int addressId) {
        Intent intent = new Intent(context, DisplayCloudCardActivity.class);
        intent.putExtra("address", addressId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_cloud_card);

        // Either extra may be absent: createIntent sets only the card and createIntentForAddress
        // only the address.
        cardData = (CloudCardDataEntity) getIntent().getSerializableExtra("cloudcard");
        addressId = getIntent().getIntExtra("address", 0);
        Logger.debug("---", "DisplayCloudCardActivity--onCreate--");
        // Views must be bound before bindCardData writes to them, and the dialog is built before
        // any contact tap can reach onClick.
        initTitleBar();
        bindViews();
        initDialog();
        bindCardData();
        requestAddresses();
    }

    private void requestAddresses() {
        // Example: address 42 is posted as the body "[42]" to the same id-list endpoint the card
        // list fragment uses.
        if (addressId != 0) {
            JSONArray array = new JSONArray();
            array.put(addressId);
            BaseJsonRequester<CloudCardDataEntity> request = new CloudCardRequest(this);
            request.setCallback(this);
            request.postWithContext(ServerUrls.BASE_URL
                    + "v0/addresses/getbyidlist/", array.toString(), this);
        }
    }

    private void bindCardData() {
        // A null card, as when opened by address id alone, leaves every field as laid out until a
        // fetched or edited card arrives.
        if (cardData != null) {
            // Each field is written only when its value is present, so an empty value keeps
            // whatever the view already shows, including text from an earlier bind.
            if (!TextUtils.isEmpty(cardData.getName())) {
                nameText.setText(cardData.getName());
            }

            if (!TextUtils.isEmpty(cardData.getCompany())) {
                companyText.setText(cardData.getCompany());
            }

            if (!TextUtils.isEmpty(cardData.getMobile())) {
                SpannableString spannableString = new SpannableString(cardData.getMobile());
                // Colours the whole text; the exclusive-inclusive flag also extends the span to
                // any text later appended at its end.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#33cb99")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                phoneText.setText(spannableString);
                // The tap listener is attached only when there is a number, so an empty phone
                // field does nothing when tapped.
                phoneText.setOnClickListener(new DisplayCloudCardCallListener(this));
            }

            if (!TextUtils.isEmpty(cardData.getEmail())) {
                SpannableString spannableString = new SpannableString(cardData.getEmail());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#33cb99")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                emailText.setText(spannableString);
                emailText.setOnClickListener(new DisplayCloudCardEmailListener(this));
            }
            if (!TextUtils.isEmpty(cardData.getJobTitle())) {
                jobText.setText(cardData.getJobTitle());
            }

            // The address object can be null, so it is checked before its string is read.
            if (cardData.getCompanyAddress() != null && !TextUtils.isEmpty(cardData.getCompanyAddress().getAddressStr())) {
                companyAddressText.setText(cardData.getCompanyAddress().getAddressStr());
            }

            if (!TextUtils.isEmpty(cardData.getSecDomain())) {
                // Profession is a single value, so it goes through addTextItem, which replaces the
                // layout's content with one item.
                addTextItem(professionLayout, cardData.getSecDomain());
            }

            // The hasItems guard keeps an empty list from reaching addTextItems, which would
            // otherwise clear the items already shown.
            if (hasItems(cardData.getDemands())) {
                addTextItems(demandLayout, cardData.getDemands());
            }
            if (hasItems(cardData.getPeopleResources())) {
                addTextItems(resourcesLayout, cardData.getPeopleResources());
            }
            if (hasItems(cardData.getFocusDomain())) {
                addTextItems(matchProfessionLayout, cardData.getFocusDomain());
            }

            if (hasItems(cardData.getDomainKeywords())) {
                addTextItems(businessKeyLayout, cardData.getDomainKeywords());
            }

            // Example: province "Hunan" with city "Changsha" shows "Hunan  Changsha" with two
            // spaces, a city alone shows just the city, and a province without a city shows
            // nothing.
            if (!TextUtils.isEmpty(cardData.getHomeCity())) {
                if (!TextUtils.isEmpty(cardData.getHomeProvince())) {
                    addTextItem(hometownLayout, cardData.getHomeProvince() + "  " + cardData.getHomeCity());
                } else {
                    addTextItem(hometownLayout, cardData.getHomeCity());
                }
            }

            if (hasItems(cardData.getSchools())) {
                addTextItems(schoolLayout, cardData.getSchools());
            }

            if (hasItems(cardData.getAssociations())) {
                addTextItems(organizationLayout, cardData.getAssociations());
            }

            if (hasItems(cardData.getHobbyList())) {
                addTextItems(hobbyLayout, cardData.getHobbyList());
            }

            if (!TextUtils.isEmpty(cardData.getRemarks())) {
                remarksText.setText(cardData.getRemarks());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("---", "DisplayCloudCardActivity--onResume--");
    }

    private void bindViews() {
        nameText = (TextView) findViewById(R.id.cloud_name_text);
        companyText = (TextView) findViewById(R.id.cloud_company_text);
        phoneText = (TextView) findViewById(R.id.cloud_photonumber_text);
        emailText = (TextView) findViewById(R.id.cloud_email_text);
        jobText = (TextView) findViewById(R.id.cloud_job_text);
        companyAddressText = (TextView) findViewById(R.id.cloud_company_address_text);
        remarksText = (TextView) findViewById(R.id.cloud_card_remarks_text);
        professionLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_profession_layout);
        demandLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_demind_layout);
        resourcesLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_resources_layout);
        matchProfessionLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_match_proffesion_layout);
        businessKeyLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_business_key_layout);
        hometownLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_hometown_layout);
        schoolLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_school_layout);
        organizationLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_organization_layout);
        hobbyLayout = (FlowLinearLayout) findViewById(R.id.cloud_card_hobby_layout);
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new DisplayCloudCardCloseListener(this));

        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("编辑");
        titleBar.setRightLayoutClickListener(new DisplayCloudCardEditListener(this));
    }

    /**
     * Clears the layout before adding, so a rebind shows one item instead of appending another; an
     * empty item leaves the old content in place.
     */
    private void addTextItem(FlowLinearLayout flowLayout, String item) {
        if (!TextUtils.isEmpty(item)) {
            flowLayout.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.item_cloud_card_textview, null);
            TextView textView = (TextView) view.findViewById(R.id.item_cloud_card_textview);
            textView.setText(item);
            flowLayout.addView(view);
        }
    }

    /**
     * 动态加载数据源到布局
     */
    private void addTextItems(FlowLinearLayout flowLayout, ArrayList<String> list) {
        // Clears first so that a rebind after an edit or fetch replaces the items; each string
        // becomes one inflated text item, in list order.
        if (list != null) {
            flowLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_cloud_card_textview, null);
                TextView textView = (TextView) view.findViewById(R.id.item_cloud_card_textview);
                textView.setText(list.get(i));
                flowLayout.addView(view);
            }
        }
    }

    /**
     * True only for a non-null, non-empty list.
     */
    private boolean hasItems(ArrayList<String> list) {
        return list != null && list.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit screen that returns no intent leaves the current card as it is.
        if (data != null) {
            switch (requestCode) {
                // Only request code 103 carries a card back, under the same "cloudcard" key that
                // the launching intent uses.
                case 103:
                    cardData = (CloudCardDataEntity) data.getSerializableExtra("cloudcard");
                    bindCardData();
                    break;
            }
        }
    }

    @Override
    public void onList(List<CloudCardDataEntity> arrayList) {
        // The request holds a single address id, so only the first card is used; an empty reply
        // keeps whatever is already shown.
        if (arrayList.size() > 0) {
            cardData = arrayList.get(0);
            bindCardData();
        }
    }

    @Override
    public void onResult(String action, String result) {

    }

    /**
     * Builds the bottom dialog once; its operate, copy and cancel buttons all route to this
     * activity's onClick.
     */
    private void initDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_group_contacts_item, null);
        dialog = new CommonDialog.Builder(this)
                .setContentView(view)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setStyle(R.style.pop_dialog)
                .createDialog();
        operateText = (TextView) view.findViewById(R.id.operate);
        operateText.setOnClickListener(this);
        view.findViewById(R.id.copy).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Anchors the full-width dialog to the bottom of the screen; a touch outside it closes it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
    }

    Dialog dialog;

    TextView operateText;
    /**
     * The phone number or email address that the operate and copy buttons act on.
     */
    String contactValue;
    /**
     * -1 means no action has been chosen; in onClick, 1 places a call, 2 composes an email, and
     * any other value makes the operate button do nothing.
     */
    int operateType = -1;

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.operate:
                if (1 == operateType) {
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // needs the platform's call-phone permission.
                    intent = new Intent(
                            Intent.ACTION_CALL, Uri.parse("tel:" + contactValue));
                    startActivity(intent);
                } else if (2 == operateType) {
                    // SENDTO with a mailto URI is only handled by email apps; the subject and body
                    // are filled in with fixed text.
                    intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + contactValue));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                    intent.putExtra(Intent.EXTRA_TEXT, "这是内容");
                    startActivity(intent);
                }
                break;
            case R.id.copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current contact value, whether it is a number or an email address,
                // then confirms with a toast and closes the dialog.
                cm.setText(contactValue);
                ToastUtils.showLongToast(this, "复制成功");
                dialog.dismiss();
                break;
        }
    }
}
