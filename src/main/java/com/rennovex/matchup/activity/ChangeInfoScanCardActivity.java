/*
 * Lets the user fill in business-card details, either by photographing a card for recognition or
 * by typing, and posts them to the server. When the "opencamera" preference is set, onCreate
 * launches the camera at once. The captured photo is downscaled into a second file and handed to
 * ScanCardTask together with a listener. fillFields copies a cardInfo into the form, and address
 * text is geocoded asynchronously into latitude and longitude. On submit, buildInfoJson turns the
 * form into typed entries and also updates cardInfo, which saveUserInfo then copies into the
 * stored profile.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.cloud.ScanCardTask;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CompanyAddressEntity;
import com.rennovex.matchup.bean.ScanCardInfoEntity;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.widget.CommonEditText;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.io.File;
import java.io.IOException;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.PreferenceUtils;
import mobile.framework.utils.config.AppConfig;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class ChangeInfoScanCardActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * File Uri of cardImage.jpg, handed to the camera as its output target.
     */
    private Uri imageUri;
    /**
     * Request code for the camera; it differs from the codes 3 and 6 also handled in
     * onActivityResult.
     */
    public final static int REQUEST_IMAGE_CAPTURE = 1;
    CommonEditText nameEdit;
    TextView positionText;
    private ImageButton resetButton;
    protected CustomTitleBar titleBar;

    private CommonEditText companyEdit;
    private CommonEditText phoneEdit;
    private CommonEditText emailEdit;

    private TextView companyAddressText;
    private GeocodeSearch geocodeSearch;
    /**
     * Coordinates as strings from the first geocode match. They stay null until a geocode succeeds
     * and are reset to null whenever a new address is picked, which keeps the location entry out
     * of buildInfoJson until fresh coordinates arrive.
     */
    private String longitude;
    private String latitude;
    /**
     * Null until something assigns it, and buildInfoJson creates it if still null. fillFields and
     * saveUserInfo dereference it without a check, so it must be set before they run.
     */
    ScanCardInfoEntity cardInfo;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChangeInfoScanCardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info_scan_card);
        // openCamera clears this flag before starting the camera, so a recreated activity does not
        // launch the camera again.
        if (PreferenceUtils.getBoolean2(this, "opencamera", false)) {
            openCamera();
        }
        Logger.debug("---", "ChangeInfoScanCardActivity--onCreate--");
        initTitleBar();
        bindViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("---", "ChangeInfoScanCardActivity--onResume--");
    }
    
    final void openCamera() {
        PreferenceUtils.putBoolean2(this, "opencamera", false);
        // Any earlier cardImage.jpg is deleted and an empty file created so the camera writes into
        // a fresh file. An IOException is only printed, and the camera still launches with this
        // Uri.
        File file = new File(Environment.getExternalStorageDirectory(),
                "cardImage.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        imageUri = Uri.fromFile(file);
       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to imageUri instead of returning
        // a thumbnail in the result Intent, which is why onActivityResult reads the file directly.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }
      
    private void bindViews() {
        resetButton = (ImageButton) findViewById(R.id.reset_scan_card);
        resetButton.setImageResource(R.drawable.reset_info_scan_card_btn);
        resetButton
                .setOnClickListener(new ChangeInfoScanCardClickListener(this));
        nameEdit = (CommonEditText) findViewById(R.id.change_name_edit);
        companyEdit = (CommonEditText) findViewById(R.id.change_company_edit);
        phoneEdit = (CommonEditText) findViewById(R.id.change_phone_number_edit);
        emailEdit = (CommonEditText) findViewById(R.id.change_email_edit);
        
        positionText = (TextView) findViewById(R.id.change_position_text);
        positionText.setOnClickListener(new ChangeInfoJobClickListener(this));
        
        companyAddressText = (TextView) findViewById(R.id.change_company_address_text);
        findViewById(R.id.change_company_address_layout).setOnClickListener(new ChangeInfoScanCardAddressListener(this));
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new ChangeInfoScanCardCloseListener(this));
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText("完成");
        titleBar.setRightLayoutClickListener(new ChangeInfoScanCardSubmitListener(this));
    }
    
    final void fillFields() {
        // Only non-empty card values overwrite the form, so fields the scan missed keep what the
        // user typed. The address is not written here; it reaches companyAddressText only when
        // onGeocodeSearched succeeds.
        if (!TextUtils.isEmpty(cardInfo.getName())) {
            nameEdit.setText(cardInfo.getName());
        }
        if (!TextUtils.isEmpty(cardInfo.getCompanyName())) {
            companyEdit.setText(cardInfo.getCompanyName());
        }
        if (!TextUtils.isEmpty(cardInfo.getPhotoNumber())) {
            phoneEdit.setText(cardInfo.getPhotoNumber());
        }
        if (!TextUtils.isEmpty(cardInfo.getEmail())) {
            emailEdit.setText(cardInfo.getEmail());
        }
        if (!TextUtils.isEmpty(cardInfo.getJob())) {
            positionText.setText(cardInfo.getJob());
        }
        if (!TextUtils.isEmpty(cardInfo.getCompanyAddress())) {
            geocodeAddress(cardInfo.getCompanyAddress());
        }
    }
    
    public void geocodeAddress(String addressName){
        // Asynchronous: the result arrives later in onGeocodeSearched, not as a return value.
        GeocodeQuery query = new GeocodeQuery(addressName, "");
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    private String buildInfoJson() {
        // Values are trimmed, and an empty one gets no entry at all, so this method sends nothing
        // for a field the user left blank.
        String nameStr = nameEdit.getText().toString().trim();
        String companyStr = companyEdit.getText().toString().trim();
        String phoneStr = phoneEdit.getText().toString().trim();
        String emailStr = emailEdit.getText().toString().trim();
        String jobStr = positionText.getText().toString().trim();
        String addressStr = companyAddressText.getText().toString().trim();
        if (cardInfo == null) {
            cardInfo = new ScanCardInfoEntity();
        }
        JSONArray array = new JSONArray();
        try {
            // The address is stored in cardInfo whenever it is non-empty, but it is sent only
            // inside the location entry below, which also needs both coordinates.
            if (!TextUtils.isEmpty(addressStr)) {
                cardInfo.setCompanyAddress(addressStr);
            }
            // Each non-empty field is copied into cardInfo and sent with its own typeId: name 1,
            // company 2, phone 22, email 10, job 3. With only the job "Engineer" filled, the
            // result is [{"valueStr":"Engineer","valueInt":0,"typeId":3}]. With every field empty
            // it is [], and that is still posted.
            if (!TextUtils.isEmpty(nameStr)) {
                cardInfo.setName(nameStr);
                JSONObject object = new JSONObject();
                object.put("valueStr", nameStr);
                object.put("valueInt", 0);
                object.put("typeId", 1);
                array.put(object);
            }
            
            if (!TextUtils.isEmpty(companyStr)) {
                cardInfo.setCompanyName(companyStr);
                JSONObject object = new JSONObject();
                object.put("valueStr", companyStr);
                object.put("valueInt", 0);
                object.put("typeId", 2);
                array.put(object);
            }
            
            if (!TextUtils.isEmpty(phoneStr)) {
                cardInfo.setPhotoNumber(phoneStr);
                JSONObject object = new JSONObject();
                object.put("valueStr", phoneStr);
                object.put("valueInt", 0);
                object.put("typeId", 22);
                array.put(object);
            }
            
            if (!TextUtils.isEmpty(emailStr)) {
                cardInfo.setEmail(emailStr);
                JSONObject object = new JSONObject();
                object.put("valueStr", emailStr);
                object.put("valueInt", 0);
                object.put("typeId", 10);
                array.put(object);
            }
            
            if (!TextUtils.isEmpty(jobStr)) {
                cardInfo.setJob(jobStr);
                JSONObject object = new JSONObject();
                object.put("valueStr", jobStr);
                object.put("valueInt", 0);
                object.put("typeId", 3);
                array.put(object);
            }
            
            // Location entry, typeId 6: the address text in valueStr, with latitude in valueStr2
            // and longitude in valueStr3. It is skipped while either coordinate is null or empty,
            // e.g. just after a new address is picked and before its geocode returns.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                JSONObject object = new JSONObject();
                object.put("valueStr", addressStr);
                object.put("valueStr2", latitude);
                object.put("valueStr3", longitude);
                object.put("valueInt", 0);
                object.put("typeId", 6);
                array.put(object);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
    
    final void submitCard() {
        // buildInfoJson runs while the request is being built, so cardInfo already holds the form
        // values when the request is queued.
        String url = ServerUrls.BASE_URL + "v0/infos/";
        // {"valueStr": "xxx", "typeId": 0},
        RequestManager.getInstance(this).addRequest(
                new LoginAwareJsonRequest(this, Request.Method.POST, url,
                        buildInfoJson(), new ChangeInfoScanCardResponseListener(this),
                        new ChangeInfoScanCardErrorListener(this)));
    }
    
    final void saveUserInfo() {
        // Needs a non-null cardInfo, as it is once buildInfoJson has run. Values are copied as
        // they stand, including nulls for fields never filled. A new address entity with the
        // current coordinates, possibly null, replaces the stored one.
        UserInfoDataEntity userInfo = PreferenceStore.loadUserInfo(getApplicationContext());
        userInfo.setEmail(cardInfo.getEmail());
        userInfo.setCompany(cardInfo.getCompanyName());
        userInfo.setRealname(cardInfo.getName());
        userInfo.setJobTitle(cardInfo.getJob());
        userInfo.setPhoneNumber(cardInfo.getPhotoNumber());
        CompanyAddressEntity addressEntity = new CompanyAddressEntity();
        addressEntity.setAddressStr(cardInfo.getCompanyAddress());
        addressEntity.setLatitude(latitude);
        addressEntity.setLongitude(longitude);
        userInfo.setCompanyAddress(addressEntity);
        PreferenceStore.saveUserInfo(getApplicationContext(), userInfo);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("---", "requestCode--" + requestCode + "resultCode--" + resultCode);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    File imagefile = new File(
                            Environment.getExternalStorageDirectory(),
                            "cardImage.jpg");
                    File saveImagefile = new File(
                            Environment.getExternalStorageDirectory(),
                            "pressImage.jpg");
                    try {
                        // The camera image is decoded with sampling and saved as pressImage.jpg.
                        // If saving throws, the exception is only printed and the task below still
                        // runs.
                        BitmapUtils.saveBitmapToFile(
                                BitmapUtils.decodeSampledUri(this, Uri.fromFile(imagefile)), saveImagefile);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    Logger.debug("---", "---" + "https://bcr2.intsig.net/BCRService/BCR_VCF2?lang=15&json=1&size="
                            + saveImagefile.length());
                            // The file's length in bytes is appended to whatever the "app.bcr.url"
                            // config key or its built-in fallback returns, so a configured value
                            // must end where a size can follow. A missing file gives a length of
                            // 0.
                            new ScanCardTask(new ChangeInfoScanCardScanListener(this), 
                                    ChangeInfoScanCardActivity.this, saveImagefile).execute(AppConfig.getString("app.bcr.url", "https://bcr2.intsig.net/BCRService/BCR_VCF2?user="
                                            + "scanner@mail.example" + "&pass="
                                            + "YOUR_BCR_PASSWORD" + "&lang=15&json=1&size=") + saveImagefile.length());
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the camera closes this screen.
                    finish();
                }
                break;
            case 3:
                // This branch and the one for 6 both read a "title" extra and do nothing when no
                // result Intent came back.
                if (data == null)
                    break;
                String job = data.getStringExtra("title");
                positionText.setText(job);
                break;
            case 6:
                if (data == null)
                    break;
                String address = data.getStringExtra("title");
                companyAddressText.setText(address);
                // Old coordinates are cleared before the new address is geocoded, so a stale
                // location never pairs with the new text. An empty address leaves them null.
                latitude = null;
                longitude = null;
                if (!TextUtils.isEmpty(address)) {
                    geocodeAddress(address);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Required by the listener interface; this screen only issues forward geocode queries.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Used only when rCode is 1000 and there is at least one result. The first match then
        // supplies the coordinates, and its formatted address replaces the shown text. Any other
        // outcome leaves the address and coordinates unchanged.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                latitude = String.valueOf(address.getLatLonPoint().getLatitude());
                longitude = String.valueOf(address.getLatLonPoint().getLongitude());
                companyAddressText.setText(address.getFormatAddress());
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance(this).cancelAll("VolleyPatterns");
    }
}
