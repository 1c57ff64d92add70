package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DeleteGroupFriendsTextWatcher implements TextWatcher {
    final DeleteGroupFriendsActivity activity;

    DeleteGroupFriendsTextWatcher(DeleteGroupFriendsActivity paramDeleteGroupFriendsActivity) {
        this.activity = paramDeleteGroupFriendsActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    /**
     * Every change refilters the member list. The clear button shows only while there is text, and
     * INVISIBLE keeps its space so the layout does not shift.
     */
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        this.activity.adapter.getFilter().filter(paramCharSequence);
        if (paramCharSequence.length() > 0) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.clearButton.setVisibility(View.INVISIBLE);
    }
}
