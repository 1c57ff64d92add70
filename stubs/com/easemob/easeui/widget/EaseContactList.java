// Stand-in for EaseUI's com.easemob.easeui.widget.EaseContactList (Easemob EaseUI, not served), as the
// app's customised copy is called: a LinearLayout usable from XML holding the contacts ListView.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.easeui.adapter.EaseContactAdapter;
import com.easemob.easeui.domain.EaseUser;

import java.util.List;

public class EaseContactList extends LinearLayout {

    private final ListView listView;
    private EaseContactAdapter adapter;

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setCacheColorHint(0);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the given list (kept by reference: rows added to it later appear on refresh()); taps
     * on a row's avatar/nick, call and mail parts go to the listener.
     */
    public void init(List<EaseUser> users, EaseContactAdapter.OnItemChildClickListener listener) {
        adapter = new EaseContactAdapter(getContext(), users, listener);
        listView.setAdapter(adapter);
    }

    /** Shows the list's current content. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows only the users whose nick or username contains the text (all when empty). */
    public void filter(CharSequence query) {
        if (adapter != null) {
            adapter.setQuery(query);
        }
    }

    public ListView getListView() {
        return listView;
    }
}
