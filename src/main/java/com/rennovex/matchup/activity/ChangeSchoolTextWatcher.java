package com.rennovex.matchup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rennovex.matchup.gdmap.InputCheckUtil;

/**
 * 输入即搜索：每次修改都按当前关键词重新搜索学校；清空时收起结果列表，和搜索键的处理一致。
 */
class ChangeSchoolTextWatcher implements TextWatcher {
    final ChangeSchoolActivity activity;

    ChangeSchoolTextWatcher(ChangeSchoolActivity paramChangeSchoolActivity) {
        this.activity = paramChangeSchoolActivity;
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        String str = paramCharSequence.toString().trim();
        if (!InputCheckUtil.isEmpty(str))
            this.activity.searchSchools(str);
        else
            this.activity.listView.setVisibility(View.GONE);
    }

    public void afterTextChanged(Editable paramEditable) {
    }
}
