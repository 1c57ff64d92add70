/*
 * Collects a new user's display name and avatar after registration and submits them as profile
 * info entries. initViews inflates an avatar-and-name item and fills a row with five bundled
 * default avatars. For each thumbnail view it records a bitmap and a remote URL in two maps keyed
 * by that view. The camera option passes pickImageRequestCode to MediaPickerActivity, and
 * onActivityResult shows the returned image and keeps it for uploadAvatar, which decodes, rotates,
 * compresses and uploads it. submitInfo posts selectedAvatarUrl and the typed name, and is
 * triggered through InputInfoSubmitClickListener on the title bar's right text.
 */
package com.rennovex.matchup.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.ImageUploader;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.ToastUtils;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import com.android.volley.Request;

public class RegisterInputInfoActivity extends BaseActivity implements View.OnClickListener {

    protected CustomTitleBar titleBar;
    /**
     * onActivityResult matches this request code to recognise the picker's result among other
     * results.
     */
    private final int pickImageRequestCode = 1000;

    /**
     * Both maps are keyed by the thumbnail ImageView created in addDefaultAvatars, so a clicked
     * view can be mapped back to its bundled bitmap and to its server URL.
     */
    HashMap<ImageView, Bitmap> avatarBitmaps = new HashMap<>();
    HashMap<ImageView, String> avatarUrls = new HashMap<>();
    /**
     * These are the remote copies of the bundled assets register/user_public_1.jpg to _5.jpg, in
     * the same order, so index i here matches asset number i + 1.
     */
    private String[] defaultAvatarUrls = new String[]{
            ServerUrls.FILE_BASE_URL + "user_public_1.jpg",
            ServerUrls.FILE_BASE_URL + "user_public_2.jpg",
            ServerUrls.FILE_BASE_URL + "user_public_3.jpg",
            ServerUrls.FILE_BASE_URL + "user_public_4.jpg",
            ServerUrls.FILE_BASE_URL + "user_public_5.jpg",
    };
    // 初始选择第一个头像
    String selectedAvatarUrl = ServerUrls.FILE_BASE_URL + "user_public_1.jpg";
    /**
     * selectedImageUri and imageSelected are set only by a successful pick result. Until then
     * selectedImageUri stays null, and uploadAvatar does nothing.
     */
    private Uri selectedImageUri = null;
    boolean imageSelected = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterInputInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        // This screen has no back control; the only title action is the confirm text on the right.
        titleBar.setLeftLayoutVisibility(View.GONE);
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightTextViewVisibility(View.VISIBLE);
        titleBar.setRightTextViewText(R.string.register_input_ok);
        titleBar.setRightLayoutClickListener(new InputInfoSubmitClickListener(this));
    }

    /**
     * 提交个人信息
     */
    final void submitInfo() {
        // Builds a JSON array of two info entries: typeId 12 carries selectedAvatarUrl and typeId
        // 1 carries the name. Example:
        // [{"typeId":12,"valueStr":".../user_public_1.jpg"},{"typeId":1,"valueStr":"Ann"}]. The
        // name is sent as typed, even when it is empty.
        showLoadingDialog();
        String url = ServerUrls.BASE_URL + "v0/infos/";
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("typeId", 12);
            obj.put("valueStr", selectedAvatarUrl);
            array.put(obj);

            obj = new JSONObject();
            obj.put("typeId", 1);
            obj.put("valueStr", nameEdit.getText().toString());
            array.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance(this).addRequest(
                new LoginAwareJsonRequest(this, Request.Method.POST, url,
                        array.toString(), new InputInfoResponseListener(this),
                        new InputInfoErrorListener(this)));
    }

    private RelativeLayout imgNameLayout;
    private TextView noticeText;
    private ImageView avatarShapeImage;
    private ImageView cameraOption;
    EditText nameEdit;
    ImageView avatarImage;
    private LinearLayout optionImageContainer;

    private void initViews() {
        imgNameLayout = (RelativeLayout) findViewById(R.id.register_input_img_name_layout);
        // Inflated with no parent, and attached to imgNameLayout only after the default avatars
        // have been added to it.
        View imgLayout = getLayoutInflater().inflate(R.layout.item_newgroup_option_img, null);
        RelativeLayout mainLayout = (RelativeLayout) imgLayout.findViewById(R.id.create_group_layout);
        // Tapping the item's background area hides the keyboard through onClick.
        mainLayout.setOnClickListener(this);
        noticeText = ((TextView) imgLayout.findViewById(R.id.create_notice));
        noticeText.setText(R.string.register_input_avatar);
        avatarImage = (ImageView) imgLayout.findViewById(R.id.create_group_avatar);
        avatarShapeImage = (ImageView) imgLayout.findViewById(R.id.create_group_avatar_shape);
        avatarShapeImage.setImageResource(R.drawable.register_input_image_shape);
        cameraOption = (ImageView) imgLayout.findViewById(R.id.create_camera_option);
        cameraOption.setOnClickListener(this);
        nameEdit = (EditText) imgLayout.findViewById(R.id.create_group_name);
        nameEdit.setHint(R.string.register_input_name);
        optionImageContainer = (LinearLayout) imgLayout.findViewById(R.id.option_img);
        addDefaultAvatars();
        imgNameLayout.addView(imgLayout);
    }

    /**
     * View.setBackground needs API 16, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addDefaultAvatars() {
        for (int i = 0; i < defaultAvatarUrls.length; i++) {
            // The bitmap is loaded from the app's assets. For i = 0 the path is
            // register/user_public_1.jpg, and it is paired with defaultAvatarUrls[0].
            String strUrl = "register/user_public_" + (i + 1) + ".jpg";
            Logger.logInfo("share", "share--------strUrl: " + strUrl);
            Bitmap bitmap = BitmapUtils.loadAssetBitmap(this, strUrl);
            // Each thumbnail is an 80dp square with a 5dp left margin, converted to pixels for the
            // current device.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 80.0F),
                    DensityUtil.dip2px(this, 80.0F));
            layoutParams.setMargins(DensityUtil.dip2px(this, 5.0F), 0, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            // The avatar is drawn as the background, which leaves the foreground image slot free
            // for the translucent overlay.
            imageView.setBackground(BitmapUtils.toDrawable(bitmap));
            imageView.setOnClickListener(new AvatarSelectClickListener(this));
            // The first avatar starts out selected: it gets the overlay and appears in the large
            // preview, which matches the initial value of selectedAvatarUrl.
            if (i == 0) {
                imageView.setImageResource(R.drawable.create_group_img_translucent);
                avatarImage.setImageBitmap(bitmap);
            }
            avatarBitmaps.put(imageView, bitmap);
            avatarUrls.put(imageView, defaultAvatarUrls[i]);
            optionImageContainer.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // camera option image
            case R.id.create_camera_option: {
                MediaPickerActivity.a(this, pickImageRequestCode, ShareUtils.buildMediaOptions(1));
                break;
            }
            case R.id.create_group_layout: {
                DensityUtil.hideKeyboard(this, v);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and null data are all ignored. Only the first
        // returned item is used, both for the preview and for selectedImageUri.
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            // List of selected images
            if (data != null) {
                ArrayList<MediaItem> selectedImages = MediaPickerActivity.a(data);
                BitmapUtils.loadUriImage(mActitity, selectedImages.get(0).b(), avatarImage);
                selectedImageUri = selectedImages.get(0).b();
                imageSelected = true;
            }

        }
    }

    final void uploadAvatar() {
        // Does nothing when no image has been picked.
        if (selectedImageUri != null) {
            try {
                // Copies the picked content to a file and decodes a downsampled bitmap from it.
                // The bitmap is rotated by its EXIF data, then compressJpegBelow100Kb is applied
                // before the upload under the avatars- prefix. AvatarUploadCallback receives the
                // outcome.
                File file = BitmapUtils.uriToFile(this, selectedImageUri);
                Bitmap rawBitmap = BitmapUtils.decodeSampledUri(this, Uri.fromFile(file));
                Bitmap rotateBmp = BitmapUtils.rotateBitmapByExif(file.getAbsolutePath(), rawBitmap);
                ImageUploader uploader = new ImageUploader();
                uploader.uploadBytes(BitmapUtils.compressJpegBelow100Kb(rotateBmp), "avatars-",
                        this, new AvatarUploadCallback(this));

            } catch (IOException e) {
                // A read or decode failure is logged and shown as a toast, and nothing is
                // uploaded.
                e.printStackTrace();
                ToastUtils.showLongToast(mActitity, "图片读取失败");
            }

        }
    }


}
