/*
 * Shows people search results in two sections. Each section has a header layout, hidden when its
 * list is empty, and a container of inflated rows. The fragment loads nothing itself, since
 * loadData only logs. Results arrive through showFriends and showGfriends, which must run after
 * onCreateView has bound the four layouts in initViews. Each row carries its MemberScore as the
 * view tag. The shared touch listener hides the keyboard during drags, and the per-row click
 * listener posts the tagged member and closes the activity.
 */
package com.rennovex.matchup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.LazyLoadFragment;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.HighlightUtils;
import mobile.framework.utils.bitmap.Logger;

public class FindPeopleFragment extends LazyLoadFragment {

    /**
     * The *Layout fields are the section headers, whose visibility follows whether the matching
     * list has rows. The *List fields are the containers that the rows are added to.
     */
    private LinearLayout friendLayout;
    private LinearLayout friendList;
    private LinearLayout gfriendLayout;
    private LinearLayout gfriendList;
    private View rootView;

    /**
     * One touch listener is shared by every row in both sections; it hides the keyboard while the
     * user drags across the results.
     */
    View.OnTouchListener touchListener = new FriendTouchListener(this);

    public static FindPeopleFragment newInstance() {
        FindPeopleFragment mainFragment = new FindPeopleFragment();
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("---", "WhereFindPeopleFragment-----onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews, which looks up the section views inside it.
        rootView = inflater.inflate(R.layout.fragment_where_find_people, container, false);
        initViews();
        Logger.debug("---", "WhereFindPeopleFragment-----onCreateView");
        return rootView;
    }

    private void initViews() {
        friendLayout = (LinearLayout) rootView.findViewById(R.id.match_search_friend_layout);
        friendList = (LinearLayout) rootView.findViewById(R.id.match_search_friend_list);


        gfriendLayout = (LinearLayout) rootView.findViewById(R.id.match_search_gfriend_layout);
        gfriendList = (LinearLayout) rootView.findViewById(R.id.match_search_gfriend_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.debug("---", "WhereFindPeopleFragment-----onActivityCreated");
    }

    @Override
    public void loadData() {
        Logger.debug("---", "WhereFindPeopleFragment-----fetchData");

    }

    /**
     * Rebuilds the friend section from scratch. It hides the header on an empty list, clears old
     * rows so repeated searches replace rather than append, then inflates one row per member in
     * list order. Every text field is passed through HighlightUtils.highlight with the search key.
     */
    public void showFriends(final String key, ArrayList<MatchupResponse.MemberScore> friends) {
        if (friends.size() > 0) {
            friendLayout.setVisibility(View.VISIBLE);
        } else {
            friendLayout.setVisibility(View.GONE);
        }
        friendList.removeAllViews();
        View view;
        ImageView icon;
        for (final MatchupResponse.MemberScore m : friends) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_match_search_friend_layout, null);
            view.setOnTouchListener(touchListener);
            // The tag is how FriendClickListener finds which member was tapped, so it must be set
            // on the same view the click listener is attached to.
            view.setTag(m);

            icon = (ImageView) view.findViewById(R.id.match_list_avatar);
            BitmapUtils.loadAvatar(getActivity(), m.userInfo.avatar, icon);

            ((TextView) view.findViewById(R.id.match_list_name)).setText(HighlightUtils.highlight(getActivity(), m.userInfo.realName, key));
            ((TextView) view.findViewById(R.id.match_list_domain)).setText(HighlightUtils.highlight(getActivity(), m.userInfo.domain, key));
            TextView companyTv = (TextView) view.findViewById(R.id.match_list_company);
            // The company line is hidden when it is empty rather than shown blank.
            if (HighlightUtils.isEmpty(m.userInfo.company)) {
                companyTv.setVisibility(View.GONE);
            } else {
                companyTv.setVisibility(View.VISIBLE);
                companyTv.setText(HighlightUtils.highlight(getActivity(), m.userInfo.company, key));
            }

            TextView teamTv = (TextView) view.findViewById(R.id.match_list_team);
            // Builds a comma-joined list with a trailing comma: associations ["A","B"] give
            // "A,B,", which is trimmed below to "A,B". No associations leave an empty string,
            // which hides the line.
            String team = "";
            for (String tm : m.userInfo.associations) {
                team += tm + ",";
            }
            if (HighlightUtils.isEmpty(team)) {
                teamTv.setVisibility(View.GONE);
            } else {
                teamTv.setVisibility(View.VISIBLE);
                // Drops the trailing comma added after the last association.
                team = team.substring(0, team.length() - 1);
                teamTv.setText(HighlightUtils.highlight(getActivity(), getResources().getString(R.string.match_search_team, team), key));
            }

            // A new listener object per row works because it acts only on the tapped view's tag.
            view.setOnClickListener(new FriendClickListener(this));
            friendList.addView(view);
        }
    }

    /**
     * Follows the same steps as showFriends for the second section, with its own row layout and
     * click listener. It adds one extra line showing the member's group names formatted into a
     * string resource.
     */
    public void showGfriends(final String key, ArrayList<MatchupResponse.MemberScore> gfriends) {
        if (gfriends.size() > 0) {
            gfriendLayout.setVisibility(View.VISIBLE);
        } else {
            gfriendLayout.setVisibility(View.GONE);
        }
        gfriendList.removeAllViews();
        View view;
        ImageView icon;
        for (final MatchupResponse.MemberScore m : gfriends) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_match_search_gfriend_layout, null);
            view.setOnTouchListener(touchListener);
            view.setTag(m);

            icon = (ImageView) view.findViewById(R.id.match_list_avatar);
            BitmapUtils.loadAvatar(getActivity(), m.userInfo.avatar, icon);

            ((TextView) view.findViewById(R.id.match_list_name)).setText(HighlightUtils.highlight(getActivity(), m.userInfo.realName, key));
            ((TextView) view.findViewById(R.id.match_list_domain)).setText(HighlightUtils.highlight(getActivity(), m.userInfo.domain, key));
            TextView companyTv = (TextView) view.findViewById(R.id.match_list_company);
            if (HighlightUtils.isEmpty(m.userInfo.company)) {
                companyTv.setVisibility(View.GONE);
            } else {
                companyTv.setVisibility(View.VISIBLE);
                companyTv.setText(HighlightUtils.highlight(getActivity(), m.userInfo.company, key));
            }

            TextView teamTv = (TextView) view.findViewById(R.id.match_list_team);
            String team = "";
            for (String tm : m.userInfo.associations) {
                team += tm + ",";
            }
            if (HighlightUtils.isEmpty(team)) {
                teamTv.setVisibility(View.GONE);
            } else {
                teamTv.setVisibility(View.VISIBLE);
                team = team.substring(0, team.length() - 1);
                teamTv.setText(HighlightUtils.highlight(getActivity(), getResources().getString(R.string.match_search_team, team), key));
            }

            ((TextView) view.findViewById(R.id.match_list_group)).setText(HighlightUtils.highlight(getActivity(), getResources().getString(R.string.window_together_group, m.userInfo.groupNames), key));

            view.setOnClickListener(new GfriendClickListener(this));
            gfriendList.addView(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("---", "WhereFindPeopleFragment-----onResume");
    }
}
