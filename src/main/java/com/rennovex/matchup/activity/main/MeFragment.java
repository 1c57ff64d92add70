/*
 * Shows the signed-in user's avatar, name and position above a four-column grid of profile
 * actions, and lets the user replace the avatar. Tapping the avatar calls into MediaPickerActivity
 * with request code 106. onActivityResult shows the chosen image at once and hands its uri to
 * uploadAvatar, which decodes, rotates and compresses the image before uploading it.
 * AvatarUploadCallback then calls updateUserInfo, which posts the new url to the info endpoint.
 * While the view exists, sticky unread-visitor events turn on the grid's red dot, and name and
 * position are reloaded from stored preferences on every resume.
 */
package com.rennovex.matchup.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.MeGridAdapter;
import com.rennovex.matchup.adapter.decoration.DividerDecoration;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.bean.Events;
import com.rennovex.matchup.bean.UserInfoDataEntity;
import com.rennovex.matchup.activity.easechat.helper.EaseChatManager;
import com.rennovex.matchup.util.ImageUploader;
import com.rennovex.matchup.util.ShareUtils;
import com.rennovex.matchup.util.PreferenceStore;
import com.rennovex.matchup.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across view destruction, so inflating and binding happen only the first time and a
     * recreated view reuses the same tree and listeners.
     */
    private View rootView;
    private ImageView avatarView;
    private TextView realNameView;
    private TextView positionView;

    private RecyclerView gridView;
    MeGridAdapter adapter;
    /**
     * Checked in onActivityResult, so results from other requests are ignored.
     */
    private final int pickRequestCode = 106;
    /**
     * Parallel to labelIds: index i gives the icon and label of grid cell i, and
     * MeItemClickListener relies on the same order (0 edit, 1 invite, 2 visitors, 3 feedback, 4
     * settings).
     */
    private int[] iconIds = new int[]{
            R.drawable.me_g_compile, R.drawable.me_g_invite, R.drawable.me_g_visitors, R.drawable.me_g_feedback, R.drawable.me_g_settings
    };

    private int[] labelIds = new int[]{
            R.string.me_g_compile, R.string.me_g_invite, R.string.me_g_visitors, R.string.me_g_feedback, R.string.me_g_settings
    };

    public MeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("---", "share-----MeFragment----onCreate-------->");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("---", "share-----MeFragment----onCreateView-------->");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, null);
            bindViews(rootView);
        }

        // A sticky registration also delivers the last posted UnreadVisitorNumber at once, so a
        // count posted before this view existed still lights the dot. It is paired with unregister
        // in onDestroyView.
        EventBus.getDefault().registerSticky(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("---", "share-----MeFragment----onActivityCreated-------->");
    }

    private void bindViews(View rootView) {
        avatarView = (ImageView) rootView.findViewById(R.id.me_avatar);
        avatarView.setOnClickListener(this);
        realNameView = (TextView) rootView.findViewById(R.id.me_user_realname);
        positionView = (TextView) rootView.findViewById(R.id.me_user_position_domain);

        adapter = new MeGridAdapter(getActivity(), iconIds, labelIds);
        gridView = (RecyclerView) rootView.findViewById(R.id.me_grid);
        // With a span of 4 and five cells, the fifth cell (settings) wraps onto a second row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        gridView.addItemDecoration(new DividerDecoration(getActivity()));
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MeItemClickListener(this));

        // The first avatar comes from the chat layer's current user, not from the stored
        // preferences used by showUserInfo.
        BitmapUtils.loadAvatar(getActivity(), EaseChatManager.getInstance().getCurrentUser().getAvatarUrl(), avatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_avatar:
                MediaPickerActivity.a(this, pickRequestCode, ShareUtils.buildMediaOptions(1));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Tag", "--------" + requestCode);
        // A cancelled pick or any other request code leaves the avatar unchanged.
        if (requestCode == pickRequestCode && resultCode == getActivity().RESULT_OK) {
            // Only the first picked item is used.
            MediaItem mediaItem = (MediaItem) MediaPickerActivity.a(data).get(0);
            Uri uri = mediaItem.b();
            // The picked image is shown before the upload finishes. If reading it fails,
            // uploadAvatar puts the old avatar back.
            BitmapUtils.loadAvatarUri(getActivity(), uri, avatarView);
            //上传头像
            uploadAvatar(uri);
        }
    }

    //查看未读访客通知
    public void onEventMainThread(Events.UnreadVisitorNumber unreadVisitorNumber){
        Logger.debug("---","-------meFragment----"+unreadVisitorNumber.getUnread_visit_records());
        // Only a positive count turns the dot on. A zero count never turns it off here; the
        // visitors cell in MeItemClickListener does that.
        if(unreadVisitorNumber.getUnread_visit_records() > 0 && adapter != null){
            adapter.setRedDotVisible(true);
        }
    }

    /**
     * A null uri is ignored. On an IOException the previous avatar is shown again and a toast
     * tells the user that the image could not be read.
     */
    private void uploadAvatar(Uri uri) {
        if (uri != null) {
            try {
                // Steps: copy the uri to a file, decode a sampled bitmap from it, and rotate it
                // using the file's EXIF data. The result is compressed by compressJpegBelow100Kb
                // and uploaded with the "avatars-" prefix, with AvatarUploadCallback receiving the
                // outcome.
                File file = BitmapUtils.uriToFile(getActivity(), uri);
                Bitmap bitmap = BitmapUtils.decodeSampledUri(getActivity(), Uri.fromFile(file));
                Bitmap rotatedBitmap = BitmapUtils.rotateBitmapByExif(file.getAbsolutePath(), bitmap);
                new ImageUploader().uploadBytes(BitmapUtils.compressJpegBelow100Kb(rotatedBitmap), "avatars-", getActivity
                        (), new AvatarUploadCallback(this));
            } catch (IOException e) {
                e.printStackTrace();
                BitmapUtils.loadAvatar(getActivity(), EaseChatManager.getInstance().getCurrentUser().getAvatarUrl(), avatarView);
                ToastUtils.showLongToast(getActivity(), "图片读取失败");
            }
        }
    }

    //更新用户的头像
    void updateUserInfo(String uploadPath) {
        // Posts a one-element JSON array to the v0/infos/ endpoint. The single object carries the
        // uploaded url as valueStr under typeId 12.
        String url = ServerUrls.BASE_URL + "v0/infos/";

        JSONArray json = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("valueStr", uploadPath);
            item.put("typeId", 12);
            json.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        RequestManager.getInstance(getActivity()).addRequest(new LoginAwareJsonRequest(getActivity()
                , 1, url, json.toString(), new AvatarUploadSuccessListener
                (this, uploadPath), new AvatarUploadErrorListener(this)));
    }


    /**
     * Nothing changes when no user info is stored. The position line is the job title, followed by
     * " | " and the secondary domain when that domain is not blank. For example, "Engineer" and
     * "Finance" give "Engineer | Finance", while a blank domain gives just "Engineer".
     */
    private void showUserInfo() {
        UserInfoDataEntity userInfoDataEntity = PreferenceStore.loadUserInfo(getActivity());
        if (userInfoDataEntity != null) {
            realNameView.setText(userInfoDataEntity.getRealname());
            String jobTitle = userInfoDataEntity.getJobTitle();
            String secDomainString = "";
            if (!HighlightUtils.isBlank(userInfoDataEntity.getSecDomain())) {
                secDomainString = " | " + userInfoDataEntity.getSecDomain();
            }
            positionView.setText(jobTitle + secDomainString);
        }
    }

    @Override
    public void onDestroyView() {
        // The unregister matches the registerSticky in onCreateView, so each recreated view
        // registers again and no events arrive while there is no view.
        super.onDestroyView();

        //解注册
        EventBus.getDefault().unregister(this);

        Logger.info("---", "share-----MeFragment----onDestroyView-------->");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so user info stored while another screen was in front appears on
        // return.
        showUserInfo();
        Logger.info("---", "share-----MeFragment----onResume-------->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("---", "share-----MeFragment----onDestroy-------->");
    }
}
