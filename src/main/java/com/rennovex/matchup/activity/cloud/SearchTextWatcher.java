/*
 * Filters the card activity's adapter on every text change, passing the full current text as the
 * query each time. The before-change and after-change callbacks are left empty.
 */
package com.rennovex.matchup.activity.cloud;

import android.text.Editable;
import android.text.TextWatcher;

 class SearchTextWatcher implements TextWatcher {
     final CloudCardActivity activity;

     SearchTextWatcher(CloudCardActivity activity) {
         this.activity = activity;
     }

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
         activity.adapter.getFilter().filter(s);
     }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {


     }

     @Override
     public void afterTextChanged(Editable s) {


     }
 }
