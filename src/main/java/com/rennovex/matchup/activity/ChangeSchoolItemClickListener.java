/*
 * Adds a tapped search result to the selected schools, then resets the search UI and shows the
 * selected-schools layout.
 */
package com.rennovex.matchup.activity;

import android.view.View;
import android.widget.AdapterView;

import com.rennovex.matchup.util.ToastUtils;

class ChangeSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolItemClickListener(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A school that is already selected only produces a toast and is not added a second time.
        if (this.activity.isSchoolSelected((String) this.activity.searchResults.get(position))) {
            ToastUtils.showLongToast(this.activity.getApplicationContext(), "不能添加相同的学校");
        } else {
            this.activity.addSelectedSchool((String) this.activity.searchResults.get(position));
            // selectedSchools only grows while it holds fewer than three entries; at three, the
            // chip is added but the list stays the same.
            if (this.activity.selectedSchools.size() < 3)
                this.activity.selectedSchools.add(this.activity.searchResults.get(position));
        }
        // Clearing the box and hiding the results and hot list happens in both branches.
        this.activity.searchEdit.setText("");
        this.activity.listView.setVisibility(View.GONE);
        this.activity.hotLayout.setVisibility(View.GONE);
        this.activity.checkedFlowLayout.setVisibility(View.VISIBLE);
    }
}
