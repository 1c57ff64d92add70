/*
 * Applies a group-search reply to the screen. The JSON is parsed into a JoinStatusResponse. On
 * success it becomes the activity's analyzer, and SearchGroupItemClickListener later reads matches
 * and joinMap from it.
 */
package com.rennovex.matchup.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.JoinStatusResponse;
import mobile.framework.utils.bitmap.Logger;
import com.android.volley.Response;

import org.json.JSONObject;

class SearchGroupResponseListener implements Response.Listener<JSONObject> {
    final SearchGroupActivity activity;

    SearchGroupResponseListener(SearchGroupActivity context) {
        activity=context;
    }

    /**
     * When errCode is 0, replaces the activity's analyzer with the parsed response and shows its
     * matches.
     */
    @Override
    public void onResponse(JSONObject response) {
        Logger.logInfo("share", "share------response: " + response.toString());
        JoinStatusResponse parsed = JoinStatusResponse.parseJoinStatus(response.toString());
        // A non-zero errCode leaves the previous analyzer and list in place and shows no message.
        if (0 == parsed.errCode) {
            activity.analyzer = parsed;
            activity.groupAdapter.setResult(activity.analyzer);
            activity.groupAdapter.notifyDataSetChanged();
            // The adapter is refreshed first, so an empty result empties the list before the
            // centred "nothing found" toast appears.
            if(activity.analyzer.matches.size()==0){
                Toast toast = Toast.makeText(activity,  R.string.common_searched_empty, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
