/*
 * Opens the detail screen for the tapped card, taking it from the fragment's cards list by row
 * position, then sets the application-wide current index to 1.
 */
package com.rennovex.matchup.activity.cloud;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.base.MyApplication;

 class CloudCardItemClickListener implements AdapterView.OnItemClickListener {
     final CloudCardListFragment fragment;

     CloudCardItemClickListener(CloudCardListFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         fragment.startActivity(DisplayCloudCardActivity.createIntent(fragment.getActivity(), fragment.cards.get(position)));
         // CloudCardListFragment.onResume reloads only when this index equals 2, so setting 1 here
         // does not make that fragment refetch on return.
         MyApplication.getInstance().setCurrentIndex(1);
     }
 }
