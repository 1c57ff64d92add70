/*
 * Opens the profile of the tapped friend by taking the member from the fragment's adapter by row
 * position and passing its user id. Each adapter item is cast to a member, so the adapter must
 * hold only member entries.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.activity.ProfileActivity;
import com.rennovex.matchup.analysis.MatchupResponse;

 class FriendItemClickListener implements AdapterView.OnItemClickListener {
     final FriendsListFragment fragment;

     FriendItemClickListener(FriendsListFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         MatchupResponse.MemberScore item = (MatchupResponse.MemberScore) fragment.adapter.getItem(position);
         ProfileActivity.start(fragment.getActivity(), item.userInfo.userid);
     }
 }
