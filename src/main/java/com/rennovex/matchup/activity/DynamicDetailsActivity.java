/*
 * Shows one feed post passed in through the intent as a serialized ArticleItem: the publisher's
 * avatar, name, job title, text and time, an image grid, praiser avatars and reply rows, plus a
 * delete button for the post's own publisher. onCreate reads the item and the group id, looks up
 * the views, fills them in bindData, and prepares the confirm dialog, whose confirmation sends a
 * DELETE for the post. The praise, reply and reload calls build URLs under the dynamicinfo path
 * and queue LoginAwareJsonRequests on the shared RequestManager, and separate listener objects
 * receive the results. The resultChanged flag decides whether leaving reports RESULT_OK to the
 * caller.
 */
package com.rennovex.matchup.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.ImageGridAdapter;
import com.rennovex.matchup.analysis.ArticleResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.view.ConfirmDialog;
import com.rennovex.matchup.widget.NoScrollGridView;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.DensityUtil;
import mobile.framework.utils.bitmap.TimeUtils;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog.ConfirmListener {

    /**
     * Intent extra key under which the caller puts the serialized ArticleItem that onCreate reads.
     */
    public static final String responseItemKey = "DYNAMIC_RESPONSE_ITEM";
    public static final int requestCode = 10001;

    public ImageView backButton;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView timeText;
    public TextView positionText;
    public TextView contentText;
    public ImageView replyIcon;
    public ImageView praiseIcon;
    public View dividerLine;
    public LinearLayout replyLayout;
    public LinearLayout praiseLayout;

    public NoScrollGridView imageGrid;
    public TextView praiseNumberText;
    public TextView replyNumberText;
    public ImageView deleteButton;
    public ImageView replyTriangle;
    public LinearLayout praiseContainer;
    public LinearLayout praiseContainerLayout;
    public LinearLayout replyContainer;

    private RelativeLayout inputReplyLayout;
    private TextView sendButton;
    EditText replyInput;

    ArticleResponse.ArticleItem dynamicItem;
    private String groupId;

    ConfirmDialog deleteDialog;

    /**
     * Starts false; when true, leaving through the back button or the back key sets RESULT_OK
     * before finishing and resets the flag to false.
     */
    boolean resultChanged = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        // The item must be read before bindData, which reads its publisher and its praise, reply
        // and picture lists.
        dynamicItem = (ArticleResponse.ArticleItem)getIntent().getSerializableExtra(responseItemKey);
        groupId = getIntent().getStringExtra("groupId");
        // Views are looked up first because bindData writes into them.
        bindViews();
        bindData();
        // Only builds the dialog and registers this activity as its confirm listener; nothing is
        // displayed here.
        showDeleteDialog();
    }

    private void showDeleteDialog(){
        deleteDialog = new ConfirmDialog(this);
        deleteDialog.setConfirmListener(this);
        deleteDialog.setMessage("确定删除这条动态吗？");
    }
    private void bindViews(){
        backButton = (ImageView)findViewById(R.id.dynamic_details_back);
        backButton.setOnClickListener(this);
        avatarImage = (ImageView)findViewById(R.id.dynamic_details_avatar);
        deleteButton = (ImageView)findViewById(R.id.dynamic_details_delete);
        replyTriangle = (ImageView)findViewById(R.id.dynamic_reply_triangle);
        nameText = (TextView)findViewById(R.id.dynamic_details_name);
        timeText = (TextView)findViewById(R.id.dynamic_details_time);
        positionText = (TextView)findViewById(R.id.dynamic_details_position);
        contentText = (TextView)findViewById(R.id.dynamic_details_content);
        imageGrid = (NoScrollGridView)findViewById(R.id.dynamic_details_gridview);
        praiseNumberText = (TextView)findViewById(R.id.dynamic_details_praise_number);
        replyNumberText = (TextView)findViewById(R.id.dynamic_details_reply_number);
        praiseContainer = (LinearLayout)findViewById(R.id.dynamic_details_praise_content);
        praiseContainerLayout = (LinearLayout)findViewById(R.id.dynamic_details_praise_content_layout);
        replyIcon = (ImageView)findViewById(R.id.dynamic_details_reply_ico);
        praiseIcon = (ImageView)findViewById(R.id.dynamic_details_praise_ico);
        replyLayout = (LinearLayout)findViewById(R.id.dynamic_details_reply);
        praiseLayout = (LinearLayout)findViewById(R.id.dynamic_details_praise);
        dividerLine = findViewById(R.id.dynamic_line2);
        replyContainer = (LinearLayout)findViewById(R.id.dynamic_details_reply_content_layout);
        inputReplyLayout = (RelativeLayout)findViewById(R.id.group_dynamic_input_reply_layout);
        sendButton = (TextView)findViewById(R.id.dynamic_input_send);
        replyInput = (EditText)findViewById(R.id.dynamic_input_edit);
    }

    /**
     * Fills every view from dynamicItem. Each list section is shown only when it is non-empty, and
     * its container is cleared first, so a repeated call rebuilds the section instead of appending
     * to it.
     */
    final void bindData(){
        BitmapUtils.loadAvatar(
                mActitity,dynamicItem.publisher.avatar,
                avatarImage);
        avatarImage.setOnClickListener(new DynamicDetailsDeleteListener(this));
        nameText.setText(dynamicItem.publisher.realName);
        positionText.setText(dynamicItem.publisher.jobTitle);
        contentText.setText(dynamicItem.content);
        // A formatting failure is logged and leaves the time text unchanged; the rest of the
        // binding still runs.
        try{
            timeText.setText(TimeUtils.formatTime(dynamicItem.publishDate));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Becomes true when the signed-in user's id matches any praiser id, compared ignoring
        // case; for example, praisers a1 and B2 with current user b2 give true.
        boolean is_praised = false;
        if(dynamicItem.praiseList.size()>0){
            praiseContainerLayout.setVisibility(View.VISIBLE);
            praiseContainer.removeAllViews();
            for(ArticleResponse.ArticleItem.ArticleUserInfo info : dynamicItem.praiseList){
                if(UserInfo.getUserId(this).equalsIgnoreCase(info.userId))
                    is_praised = true;
                // Each praiser becomes a 50dp avatar built by createCommentView.
                praiseContainer.addView(createCommentView(info));
            }
            praiseNumberText.setText("" + dynamicItem.praiseList.size());
        }
        else{
            praiseContainerLayout.setVisibility(View.GONE);
        }
        // A user who has already praised gets the highlighted icon, and no click listener is
        // attached to praiseLayout here; only the not-yet-praised branch attaches
        // DynamicActionClickListener.
        if(is_praised){
            praiseIcon.setImageResource(R.drawable.dynamic_praise_p);
            praiseNumberText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }
        else{
            praiseIcon.setImageResource(R.drawable.dynamic_praise_n);
            praiseNumberText.setTextColor(ContextCompat.getColor(this,R.color.grey_808080));
            praiseLayout.setOnClickListener(new DynamicActionClickListener(this));
        }
        if(dynamicItem.replyList.size()>0){
            replyContainer.setVisibility(View.VISIBLE);
            replyContainer.removeAllViews();
            for(ArticleResponse.ArticleItem.ReplyItem item : dynamicItem.replyList){
                replyContainer.addView(createPraiseView(item));
            }
            replyNumberText.setText("" + dynamicItem.replyList.size());
        }
        else {
            replyContainer.setVisibility(View.GONE);
        }
        // The adapter and the click listener receive the same picList instance.
        if(dynamicItem.picList.size()>0){
            imageGrid.setVisibility(View.VISIBLE);
            ImageGridAdapter imageAdapter = new ImageGridAdapter(this);
            imageAdapter.setImages(dynamicItem.picList);
            imageGrid.setAdapter(imageAdapter);
            final ArrayList<String> images = dynamicItem.picList;

            imageGrid.setOnItemClickListener(new ImageItemClickListener(this,images));
        }
        else{
            imageGrid.setVisibility(View.GONE);
        }
        replyLayout.setOnClickListener(new DynamicRefreshClickListener(this));
        // The divider appears only when both praises and replies exist, so 2 praises and 0 replies
        // hides it; the triangle below needs only one of the two.
        if(dynamicItem.replyList.size()>0 && dynamicItem.praiseList.size() >0)
            dividerLine.setVisibility(View.VISIBLE);
        else
            dividerLine.setVisibility(View.GONE);
        if(dynamicItem.replyList.size()>0 || dynamicItem.praiseList.size() >0)
            replyTriangle.setVisibility(View.VISIBLE);
        else
            replyTriangle.setVisibility(View.GONE);
        // Only the post's publisher sees the delete button; this comparison uses equals, which is
        // case-sensitive, unlike the ignore-case praise check above.
        if(dynamicItem.publisher.userId.equals(UserInfo.getUserId(this))){
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new ShowDialogClickListener(this));
        }
        else{
            deleteButton.setVisibility(View.GONE);
        }
        sendButton.setOnClickListener(new CommentSubmitClickListener(this));
    }


    /**
     * Opens ProfileActivity for userId together with this activity's groupId.
     */
    void openProfile(String userId){
        ProfileActivity.start(this,userId,groupId,true);
    }
    /**
     * Builds a 50x50dp avatar with 5dp padding on every side for one praiser; a tap hands that
     * user's id to a DynamicLikeClickListener.
     */
    private View createCommentView(ArticleResponse.ArticleItem.ArticleUserInfo userInfo){
        LinearLayout.LayoutParams selfLayoutParam = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this,50), DensityUtil.dip2px(this, 50));
        ImageView imageView = new ImageView(this);
        imageView.setPadding(DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5));
        imageView.setLayoutParams(selfLayoutParam);
        BitmapUtils.loadAvatar(
                mActitity,
                userInfo.avatar,
                imageView);

        final String userId = userInfo.userId;

        imageView.setOnClickListener(new DynamicLikeClickListener(this, userId));
        return imageView;
    }
    /**
     * Inflates one reply row showing the replier's avatar, name, reply text and formatted reply
     * time; a tap on the avatar hands the replier's id to its listener.
     */
    private View createPraiseView(ArticleResponse.ArticleItem.ReplyItem item){
        // Inflated with a null parent, so the layout parameters on the row's XML root are not
        // applied before addView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_details_dynamic_praise, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.dynamic_details_praise_avatar);
        BitmapUtils.loadAvatar(
                mActitity,
                item.replier.avatar,
                imageView);

        final String userId = item.replier.userId;
        imageView.setOnClickListener(new DynamicCommentDeleteClickListener(this, userId));

        TextView nameView = (TextView)view.findViewById(R.id.dynamic_details_praise_name);
        nameView.setText(item.replier.realName);
        TextView contentView = (TextView)view.findViewById(R.id.dynamic_details_praise_content);
        contentView.setText(item.content);
        TextView timeView = (TextView)view.findViewById(R.id.dynamic_details_praise_time);
        // A time-format failure is only logged, and the time view keeps its inflated text.
        try{
            timeView.setText(TimeUtils.formatTime(item.replyDate));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Shows the send button, focuses the reply field, forces the soft keyboard open, then reveals
     * the input bar if it was hidden.
     */
    final void showReplyInput(){
        sendButton.setVisibility(View.VISIBLE);
        replyInput.requestFocus();
        InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(replyInput,InputMethodManager.SHOW_FORCED);
        if(inputReplyLayout.getVisibility()==View.GONE){
            inputReplyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an HTTP DELETE for the post at dynamicinfo/{id}/; onConfirm calls it once the user
     * accepts the dialog.
     */
    private void loadDynamic(String dynamicId){
        String url = ServerUrls.BASE_URL + "v0/dynamicinfo/" + dynamicId + "/";

        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.DELETE,
                        url, new DynamicDeleteResponseListener(this), new DynamicDetailsErrorListener(this))
        );
    }
    /**
     * Treats typeIndex as one-based against the dynamic_type array: with three entries, index 1
     * returns the first entry and 2 the second, while any index of 3 or more returns an empty
     * string.
     */
    private String getTypeName(int typeIndex){
        String[] types = getResources().getStringArray(R.array.dynamic_type);
        if(typeIndex < types.length)
            return types[typeIndex-1];
        else
            return "";
    }
    @Override
    public void onClick(View v) {
        // The back button is the only view in this class registered with this listener.
        switch(v.getId()){
            case R.id.dynamic_details_back:
                if(resultChanged) {
                    setResult(RESULT_OK);
                    resultChanged = false;
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same result rule as the back button, and the event still
        // reaches super.onKeyDown after finish.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(resultChanged) {
                setResult(RESULT_OK);
                resultChanged = false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * POSTs with no body to the post's praise endpoint; the success listener also receives
     * dynamicId.
     */
    final void praiseDynamic(String dynamicId){
        String url = ServerUrls.BASE_URL + "v0/dynamicinfo/" + dynamicId + "/praise/";

        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.POST,
                        url,  new DynamicShareSuccessListener(this, dynamicId), new DynamicShareErrorListener(this))
        );
    }
    /**
     * POSTs repliedId and content as a JSON body to the reply endpoint; if building the JSON
     * throws, the error is logged and the request is still queued with whatever fields were
     * already added.
     */
    final void replyDynamic(String dynamicId,String toId, String content){
        String url = ServerUrls.BASE_URL + "v0/dynamicinfo/" + dynamicId + "/reply/";
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("repliedId", toId);
            requestData.put("content", content);

        } catch (JSONException e){
            e.printStackTrace();
        }
        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.POST,
                        url, requestData.toString(), new DynamicShareResultListener(this, dynamicId), new DynamicShareVolleyErrorListener(this))
        );
    }

    /**
     * GETs the post again from dynamicinfo/{id}/, and DynamicInfoListener handles the response.
     */
    final void reloadDynamic(String dynamicId){
        String url = ServerUrls.BASE_URL + "v0/dynamicinfo/" + dynamicId + "/";

        RequestManager.getInstance(this).addRequest(new LoginAwareJsonRequest(
                        this,
                        Request.Method.GET,
                        url,  new DynamicInfoListener(this), new DynamicErrorListener(this))
        );
    }

    @Override
    public void onConfirm() {
        // Accepting the dialog triggers the DELETE request for the current post's id.
        loadDynamic(dynamicItem.id);
    }
    /**
     * Hides the soft keyboard by way of the reply input's window.
     */
    final void hideKeyboard(){
        DensityUtil.hideKeyboard(this, replyInput);
    }
}
