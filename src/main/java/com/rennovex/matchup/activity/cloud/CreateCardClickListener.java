package com.rennovex.matchup.activity.cloud;

import android.view.View;

 class CreateCardClickListener implements View.OnClickListener {
     final CloudCardListFragment fragment;

     CreateCardClickListener(CloudCardListFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onClick(View v) {
         // Opens CompileCloudCardActivity with null instead of an existing card.
         fragment.startActivity(CompileCloudCardActivity.newIntent(fragment.getActivity(), null));
     }
 }
