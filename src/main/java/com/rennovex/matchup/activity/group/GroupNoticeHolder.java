/*
 * Drives the group notice card: shows the notice text and date, and toggles on tap between a
 * one-line collapsed state without date and a full expanded state with date and rotated arrow. For
 * an empty notice it shows a placeholder, collapses and locks the card, and offers the notice's
 * author a button that opens GroupNewNoticeActivity for a result under REQUEST_NEW_NOTICE. A
 * SlidePanel path also exists: measureCollapsedHeight records the card's natural height as the
 * collapsed offset, setupSlide builds the panel and animates the arrow, and onSlideStateChanged
 * shows the date only when expanded; contentHeight and collapsedOffset stay 0 until that
 * measurement runs.
 */
package com.rennovex.matchup.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.GroupNewNoticeActivity;
import com.rennovex.matchup.bean.UserInfo;
import com.rennovex.matchup.view2.SlidePanel;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.TimeUtils;

public class GroupNoticeHolder implements View.OnClickListener ,SlidePanel.SlideListener{
    private Activity    activity;
    private View        rootView;
    private TextView    contentView;
    private TextView    dateView;
    private TextView    newNowView;
    private ImageView   arrowView;
    private String      noticeGroupId;
    /**
     * Pixel offset for the expanded slide position; also the start point of the arrow's collapse
     * animation.
     */
    int expandedOffset  = 300;
    int collapsedOffset = 0;
    SlidePanel slidePanel;
    /**
     * Cleared by bindNotice for an empty notice so taps cannot expand the placeholder.
     */
    private boolean expandable = true;
    boolean expanded = false;
    int contentHeight ;
    int widthSpec,heightSpec;
    
    public GroupNoticeHolder(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // Taps on the root reach the layout case of onClick only if the root's id is
        // main_group_notice_layout.
        rootView.setOnClickListener(this);
        bindViews(rootView);
    }
    private void bindViews(View rootView) {
        contentView = (TextView) rootView.findViewById(R.id.main_group_notice_content);
        dateView = (TextView) rootView.findViewById(R.id.main_group_notice_date);
        
        newNowView = (TextView) rootView.findViewById(R.id.main_group_new_now);
        newNowView.setOnClickListener(this);
        arrowView = (ImageView) rootView.findViewById(R.id.main_group_notice_arrows);

    }

    public void bindNotice(String content, String date, String authorId, String groupId) {
        this.noticeGroupId = groupId;
        // 没信息
        if (HighlightUtils.isEmpty(content)) {
            // Only the notice's author gets the write-notice button, with the expand arrow hidden.
            if (UserInfo.getUserId(activity).equals(authorId)) {

                newNowView.setVisibility(View.VISIBLE);

                arrowView.setVisibility(View.GONE);
            }
            contentView.setText(R.string.group_notice_empty);
            // Collapses an expanded card before locking it, since toggleExpanded is unreachable
            // from taps once expandable is false.
            if (expanded) {
                toggleExpanded();
            }
            expandable = false;
        } else {
            expandable = true;
            newNowView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            contentView.setText(content);
            dateView.setText(TimeUtils.formatDate(date));
        }
    }
    public void measureCollapsedHeight(){
        // UNSPECIFIED in both directions measures the card at its natural size, free of parent
        // limits.
        widthSpec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightSpec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(widthSpec, heightSpec);
        contentHeight = rootView.getMeasuredHeight();
        // The measured height becomes the collapsed slide offset and the basis of the arrow's
        // animation positions.
        collapsedOffset = contentHeight;
    }
    // 展开收起公告
    public void toggleExpanded() {
        if (!expanded) {
            expanded=true;
            // Integer.MAX_VALUE lifts the line limit so the full notice shows; collapsing sets it
            // back to one line.
            contentView.setMaxLines(Integer.MAX_VALUE);
            arrowView.setRotation(180f);
            dateView.setVisibility(View.VISIBLE);
        } else {
            expanded=false;
            contentView.setMaxLines(1);
            arrowView.setRotation(0f);
            dateView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.main_group_notice_layout:
            if (expandable) {
                toggleExpanded();
            }
            break;
        case R.id.main_group_new_now:
            Intent intent = new Intent(activity, GroupNewNoticeActivity.class);
            intent.putExtra("groupId", noticeGroupId);
            activity.startActivityForResult(intent, GroupMainActivity.REQUEST_NEW_NOTICE);
            break;
        }
    }
    
  
    private void setupSlide(){
        // Uses expandedOffset 300 and the measured collapsedOffset, so measureCollapsedHeight has
        // to run first.
        slidePanel = new SlidePanel(expandedOffset, collapsedOffset, SlidePanel.Orientation.vertical, 300);
        slidePanel.setDuration(300);
        slidePanel.setTargetView(rootView);
        slidePanel.setSlideListener(this);
        animateArrow();
        
    }
    
    private void animateArrow(){
        TranslateAnimation animation = null;
        if (slidePanel.isExpanded()) {
            // Expanded case: the arrow moves down from 0 to 300 - 80 = 220 pixels.
            animation = new TranslateAnimation(0, 0, 0, expandedOffset-80);
            arrowView.setRotation(180f);
        } else {
            // Division binds first: with contentHeight 120 and collapsedOffset 120, the arrow
            // moves from 300 - 60 = 240 to 120 - 60 = 60.
            animation = new TranslateAnimation(0, 0, expandedOffset-contentHeight / 2, collapsedOffset-contentHeight / 2);
            arrowView.setRotation(0f);
        }
            animation.setDuration(300);
            // Fill-after keeps the arrow at its end position once the animation stops.
            animation.setFillAfter(true);
            arrowView.startAnimation(animation);
    }
    @Override
    public void onSlideStateChanged(View v) {
        if (slidePanel.isExpanded()) {
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
    }
}
