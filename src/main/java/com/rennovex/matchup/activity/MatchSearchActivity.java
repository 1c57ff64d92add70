/*
 * Searches locally cached match data for people whose name, company, domain or association
 * contains a typed keyword. Hits are shown in two sections: address-book friends, and other group
 * members. onCreate reads and parses the cache, binds the views and builds the candidate list of
 * group members once. Each later search reads that list and matchData.friends, clears the old
 * results and inflates a fresh row per hit with the keyword highlighted. If the cache has no
 * entry, matchData stays null, and both building and searching do nothing.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.analysis.MatchupResponse.GroupNoticeInfo;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.util.CacheManager;
import com.rennovex.matchup.util.ShareUtils;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相关搜索页面
 */
public class MatchSearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancelButton;
    private EditText searchEdit;

    private LinearLayout friendListLayout;
    private LinearLayout groupListLayout;

    /**
     * 通知布局
     */
    LinearLayout noticeLayout;
    /**
     * 联络人布局
     */
    LinearLayout friendLayout;
    LinearLayout groupLayout;
    /**
     * Parsed from the cache in onCreate; buildCandidates and search both skip their work while it
     * is null.
     */
    private MatchupResponse matchData;

    /**
     * Group members who are not friends, one entry per userid in first-seen order; buildCandidates
     * fills it once, and search only reads it.
     */
    private ArrayList<MemberScore> candidates = new ArrayList<MemberScore>();
    /**
     * Result lists reused across searches; search clears each one before refilling it.
     */
    private ArrayList<MemberScore> groupMatches = new ArrayList<MemberScore>();
    private ArrayList<MemberScore> friendMatches = new ArrayList<MemberScore>();

    public static Intent start(Context from){
        Intent intent=new Intent(from,MatchSearchActivity.class);
        from.startActivity(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_search);

        // The cache must be loaded before buildCandidates, which reads matchData.
        loadCachedMatch();

        initViews();
        
        buildCandidates();
    }

    /**
     * 加载缓存的匹配数据
     */
    private void loadCachedMatch() {
        // Reads the entry stored under "match_acache"; when it is missing, matchData is left
        // unset.
        String cacheData = CacheManager.getInstance(getApplicationContext()).get("match_acache");
        if (cacheData != null) {
            matchData = MatchupResponse.parseMatchup(cacheData);
        }
    }

    /**
     * 初始化UI界面
     */
    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.match_search_group_cancel);
        cancelButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.match_search_edit_group);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // textWatcher is set by an instance field initializer, so it already exists here even
        // though it is declared further down the class.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.requestFocus();
        noticeLayout = (LinearLayout) findViewById(R.id.match_search_notice_layout);
        friendLayout = (LinearLayout) findViewById(R.id.match_search_friend_layout);
        friendListLayout = (LinearLayout) findViewById(R.id.match_search_friend_list);
        groupLayout = (LinearLayout) findViewById(R.id.match_search_gfriend_layout);
        groupListLayout = (LinearLayout) findViewById(R.id.match_search_gfriend_list);
    }

    /**
     * 创建搜索数据
     *  搜索数据源为群组成员，去掉通讯录好友及重复成员，并记录其所在的群组名
     */
    private void buildCandidates() {
        if(matchData!=null) {   
            // Friends are indexed by userid first, so a group member who is already a friend can
            // be skipped with one map lookup.
            HashMap<String,MemberScore> friends = new HashMap<String,MemberScore>();
            for (MemberScore member : matchData.friends) {
                friends.put(member.userInfo.userid, member);
            }
            
            HashMap<String,MemberScore> candis = new HashMap<String,MemberScore>();
            // Walks the groups in order and keeps only the first MemberScore seen for each userid.
            // Example: friends {A}, groups G1 {A, B} and G2 {B, C} give candidates [B, C]; A is
            // dropped as a friend and the second B as a duplicate.
            for (GroupNoticeInfo grea : matchData.groups) {
                for (MemberScore member : grea.memberScores) {
                    MemberScore candi = candis.get(member.userInfo.userid);
                    MemberScore friend = friends.get(member.userInfo.userid);
                    if (candi == null && friend == null) {                   
                        // groupNames is built from all groups, not just the current one, so the
                        // single kept entry covers every shared group. This writes into the cached
                        // MemberScore itself.
                        String groupUserName = ShareUtils.collectMatchedNames(matchData.groups, member.userInfo.userid);
                        member.userInfo.groupNames = groupUserName;
                        candidates.add(member);
                        candis.put(member.userInfo.userid, member);
                    } 
                }
            }
        }
    }

    /**
     * 搜索操作，分别搜索联络人和其他群组成员
     * @param keyWord
     */
    void search(String keyWord) {
        if(matchData!=null){
            friendMatches.clear();
            for(MemberScore memberSco:matchData.friends){
                boolean match=false;
                // Matching is a case-sensitive substring test with String.indexOf; an empty
                // keyword matches every member because indexOf("") returns 0. The flag only
                // records whether any field matched, so a member is added at most once even when
                // several fields contain the keyword.
                if(memberSco.userInfo.realName.indexOf(keyWord)>=0) match=true;
                if(memberSco.userInfo.company.indexOf(keyWord)>=0) match=true;

                if(memberSco.userInfo.domain.indexOf(keyWord)>=0) match=true;
                for(String team : memberSco.userInfo.associations){
                    if(team.indexOf(keyWord)>=0) match=true;
                }
                if(match) friendMatches.add(memberSco);
            }
            // A section is shown only when it has hits; otherwise GONE hides it without leaving
            // space.
            if(friendMatches.size()>0){
                friendLayout.setVisibility(View.VISIBLE);
                showFriendResults(keyWord,friendMatches);
            } else {
                friendLayout.setVisibility(View.GONE);
            }

            groupMatches.clear();
            // Runs the same four-field test as for friends, but over the deduplicated candidates
            // instead of the raw group lists.
            for(MemberScore candiSco : candidates){
                boolean match=false;
                if(candiSco.userInfo.realName.indexOf(keyWord)>=0) match=true;
                if(candiSco.userInfo.company.indexOf(keyWord)>=0) match=true;
                if(candiSco.userInfo.domain.indexOf(keyWord)>=0) match=true;
                for(String team : candiSco.userInfo.associations){
                    if(team.indexOf(keyWord)>=0) match=true;
                }
                if(match) groupMatches.add(candiSco);
            }
            if(groupMatches.size()>0) {
                groupLayout.setVisibility(View.VISIBLE);
                showGroupResults(keyWord, groupMatches);
            } else {
                groupLayout.setVisibility(View.GONE);
            }
            // A short, centred toast reports an empty result only when both sections came up
            // empty.
            if (groupMatches.size() == 0 && friendMatches.size() == 0) {
                Toast toast = Toast.makeText(this, R.string.common_searched_empty, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    /**
     * 对搜索出来的联络人列表进行变色展示
     * @param keyWord
     * @param friendMatches
     */
    private void showFriendResults(String keyWord, ArrayList<MemberScore> friendMatches) {    
        // Rows from the previous search are removed first, so results never pile up across
        // searches.
        friendListLayout.removeAllViews();
        for(MemberScore member:friendMatches){
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.item_match_search_friend_layout, null);
            view.setOnTouchListener(touchListener);
            // The row's tag holds the member's userid, so code that gets the row view can tell
            // which member it shows.
            view.setTag(member.userInfo.userid);
            ImageView avatarView = (ImageView) view.findViewById(R.id.match_list_avatar);
            BitmapUtils.loadAvatar(mActitity, member.userInfo.avatar, avatarView);
            TextView name = (TextView) view.findViewById(R.id.match_list_name);
            name.setText(HighlightUtils.highlight(this, member.userInfo.realName, keyWord));
            TextView domain = (TextView) view.findViewById(R.id.match_list_domain);
            domain.setText(HighlightUtils.highlight(this, member.userInfo.domain, keyWord));
            TextView company = (TextView) view.findViewById(R.id.match_list_company);
            // Company text is shown only when it is non-empty; name and domain are always set.
            if (HighlightUtils.isEmpty(member.userInfo.company)) {
                company.setVisibility(View.GONE);
            } else {
                company.setVisibility(View.VISIBLE);
                company.setText(HighlightUtils.highlight(this, member.userInfo.company, keyWord));
            }          
            TextView team = (TextView) view.findViewById(R.id.match_list_team);
            String teams = "";
            // Associations are joined with commas, e.g. ["A", "B"] gives "A,B,", which the
            // substring below trims to "A,B".
            for (String each : member.userInfo.associations) {
                teams += each + ",";
            }
            if (HighlightUtils.isEmpty(teams)) {
                team.setVisibility(View.GONE);
            } else {
                team.setVisibility(View.VISIBLE);
                teams = teams.substring(0, teams.length() - 1);
                // The highlight runs over the whole formatted team string, so text from the
                // resource template can be highlighted as well.
                team.setText(HighlightUtils.highlight(this, getResources().getString(R.string.match_search_team, teams), keyWord));
            }
            
            view.setOnClickListener(new MatchSearchProfileClickListener(this));
            friendListLayout.addView(view);
            
        }
    }
    
    /**
     * 对搜索出来的其他群组联络人进行变色展示
     * @param keyWord
     * @param groupMatches
     */
    private void showGroupResults(String keyWord, ArrayList<MemberScore> groupMatches) {
        // Same row layout as showFriendResults, plus a group line filled from the groupNames set in
        // buildCandidates.
        groupListLayout.removeAllViews();
        for(MemberScore member:groupMatches){
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.item_match_search_gfriend_layout, null);
            view.setOnTouchListener(touchListener);
            view.setTag(member.userInfo.userid);
            ImageView avatarView = (ImageView) view.findViewById(R.id.match_list_avatar);
            BitmapUtils.loadAvatar(mActitity, member.userInfo.avatar, avatarView);
            TextView name = (TextView) view.findViewById(R.id.match_list_name);
            name.setText(HighlightUtils.highlight(this, member.userInfo.realName, keyWord));
            TextView domain = (TextView) view.findViewById(R.id.match_list_domain);
            domain.setText(HighlightUtils.highlight(this, member.userInfo.domain, keyWord));
            TextView company = (TextView) view.findViewById(R.id.match_list_company);
            if (HighlightUtils.isEmpty(member.userInfo.company)) {
                company.setVisibility(View.GONE);
            } else {
                company.setVisibility(View.VISIBLE);
                company.setText(HighlightUtils.highlight(this, member.userInfo.company, keyWord));
            }          
            TextView team = (TextView) view.findViewById(R.id.match_list_team);
            String teams = "";
            for (String each : member.userInfo.associations) {
                teams += each + ",";
            }
            if (HighlightUtils.isEmpty(teams)) {
                team.setVisibility(View.GONE);
            } else {
                team.setVisibility(View.VISIBLE);
                teams = teams.substring(0, teams.length() - 1);
                team.setText(HighlightUtils.highlight(this, getResources().getString(R.string.match_search_team, teams), keyWord));
            }
            TextView group = (TextView) view.findViewById(R.id.match_list_group);
           
            // Fills the group line from the groupNames that buildCandidates stored, using the
            // window_together_group format; the keyword is highlighted here even though search
            // never tests groupNames.
            group.setText(HighlightUtils.highlight(this, getResources().getString(R.string.window_together_group, member.userInfo.groupNames), keyWord));
            
            // Group rows use a different click listener class from friend rows; both are built
            // with this activity.
            view.setOnClickListener(new MatchSearchSecondProfileClickListener(this));
            groupListLayout.addView(view);

        }
    }

    /**
     * 搜索框文字改变响应接口
     */
    TextWatcher textWatcher = new MatchSearchTextWatcher(this);

    /**
     * Created when the activity object is built, like textWatcher, and shared by every result row
     * in both sections.
     */
    View.OnTouchListener touchListener = new MatchSearchTouchListener(this);


    @Override
    public void onClick(View v) { 
        // Only the cancel button is handled, and it closes the page; any other id is ignored.
        switch(v.getId()){
            case R.id.match_search_group_cancel:
                finish();
                break;
            default: break;
        }
    }

}
