/*
 * Shows the members of one group, sorted by score from high to low, under a search header, and
 * opens a profile when a row is tapped. initViews reads groupId, attaches the header and a
 * GroupMemberAdapter backed by the members list, wires the listener classes and starts the GET
 * request. MembersResponseListener first puts the leader's entry into members and then calls
 * showMembers with the full array, which sorts it, removes what members already holds and adds the
 * rest. When nothing remains to add, a ViewStub is inflated with an invite prompt.
 */
package com.rennovex.matchup.activity.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.GroupMemberAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;

import mobile.framework.utils.config.ServerUrls;
import com.android.volley.Request;
import com.android.volley.Response;
import mobile.framework.utils.volley.core.LoginAwareJsonRequest;
import mobile.framework.utils.volley.core.RequestManager;

public class GroupMembersFragment extends BaseFragment {
    /**
     * Backing list of the adapter; MemberItemClickListener indexes into it by row, so it must
     * match the rows shown below the header.
     */
    ArrayList<MatchupResponse.MemberScore> members = new ArrayList<>();
    GroupMemberAdapter adapter;
    EditText searchEdit;
    private View rootView;

    private ListView listView;
    MatchupResponse response;

    String groupId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_members, null);
            initViews(rootView);
        }

        return rootView;
    }

    public void initViews(View rootView) {

        groupId = getArguments().getString("groupId");

        searchEdit = ((EditText) rootView.findViewById(R.id.common_search_edit));
        listView = ((ListView) rootView.findViewById(R.id.group_member_listview));
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_search_common_edittext, null);
        // The header becomes row 0, which is why click positions are shifted by one.
        listView.addHeaderView(headView);
        adapter = new GroupMemberAdapter(getActivity(), 0, members);
        listView.setAdapter(adapter);

        bindListeners();

        refreshMembers();

    }

    private void refreshMembers() {
        loadMembers();
    }

    public void loadMembers() {
        String URL = ServerUrls.BASE_URL + "v0/group/" + groupId+"/";
        Response.Listener listener =
                new MembersResponseListener(this);

        Response.ErrorListener errorListener = new MembersErrorListener(this);

        RequestManager.getInstance(getActivity()).addRequestWithContext(new LoginAwareJsonRequest(getActivity(), Request.Method.GET, URL, listener, errorListener), getActivity());

    }

    // 按分数从高到低排序，去掉已加入的成员后追加到列表
    void showMembers(ArrayList<MatchupResponse.MemberScore> membersArray) {
        // removeAll relies on MemberScore equality, so the leader entry added by the response
        // listener is dropped here. For example, a response holding only the leader leaves an
        // empty array and shows the invite prompt.
        Collections.sort(membersArray, new MemberComparator(this));

        membersArray.removeAll(members);

        adapter.addAll(membersArray);

        if (membersArray.size() < 1) {
            showEmptyView();
        }
    }


    private void bindListeners() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
        listView.setOnScrollListener(new SearchScrollListener(this));
        listView.setOnItemClickListener(new MemberItemClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels requests added with the activity as context, including a member load that is
        // still running.
        RequestManager.getInstance(getActivity()).cancelAll(getActivity());
    }

    private void showEmptyView() {
        // Inflating the stub places the empty prompt and its invite button in the layout; those
        // views are looked up only after that.
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.viewstub);
        viewStub.inflate();

        TextView noDataTextView = (TextView) rootView.findViewById(R.id.no_data_prompt_text);
        noDataTextView.setTextSize(15);
        noDataTextView.setText(getActivity().getResources().getString(R.string.nodata_invite_member));


        TextView inviteButton = (TextView) rootView.findViewById(R.id.no_data_add_btn);
        inviteButton.setTextSize(12);
        inviteButton.setText("邀请小伙伴");
        inviteButton.setOnClickListener(new InviteClickListener(this));
    }
}
