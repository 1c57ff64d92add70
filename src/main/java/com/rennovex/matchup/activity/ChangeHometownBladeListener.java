/*
 * Jumps the hometown list to the section of a letter tapped on the side index bar.
 */
package com.rennovex.matchup.activity;

import android.util.Log;

import com.rennovex.matchup.widget.BladeView;

class ChangeHometownBladeListener implements BladeView.OnItemClickListener {
    final ChangeHometownActivity activity;

    ChangeHometownBladeListener(ChangeHometownActivity context){
        activity=context;
    }

    @Override
    public void onItemClick(String s) {
        if (s != null && activity.sectionIndexer != null) {
            // '#' is at index 0 and A–Z at 1–26, so tapping "C" gives section 3; a string not
            // found gives -1.
            int section = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(s);
            int position = activity.sectionIndexer.getPositionForSection(section);
            Log.i("ChangeHometown", "s:" + s + ",section:" + section
                    + ",position:" + position);
            // A position of -1 from the indexer leaves the list where it is.
            if (position != -1) {
                activity.listView.setSelection(position);
            }
        }
    }
}
