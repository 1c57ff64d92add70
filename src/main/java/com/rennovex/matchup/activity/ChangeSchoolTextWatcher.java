/*
 * Sends every edit of the school box to ChangeSchoolActivity and keeps no state of its own.
 * Nonblank text calls searchSchools with the trimmed keyword. Blank text only hides listView, and
 * any earlier results stay in the list.
 */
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

    ChangeSchoolTextWatcher(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of the trim, spaces alone count as empty and hide the list; " abc " is searched
        // as "abc".
        String str = s.toString().trim();
        if (!InputCheckUtil.isEmpty(str))
            this.activity.searchSchools(str);
        else
            this.activity.listView.setVisibility(View.GONE);
    }

    public void afterTextChanged(Editable s) {
    }
}
