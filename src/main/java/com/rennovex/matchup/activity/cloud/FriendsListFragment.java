/*
 * Lists the members found at one map cluster point, together with the device's last known
 * location. The host activity passes members in through addFriends before this fragment's view
 * exists; initViews then hands the collected list and the location to the adapter. Row taps go to
 * FriendItemClickListener, which reads the package-visible adapter field.
 */
package com.rennovex.matchup.activity.cloud;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.MatchListAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseFragment;
import com.rennovex.matchup.base.MyApplication;
import mobile.framework.utils.bitmap.Logger;

import java.util.ArrayList;

public class FriendsListFragment extends BaseFragment {

    private ListView listView;

    MatchListAdapter adapter;
    /**
     * Filled by addFriends and handed to the adapter in initViews; addFriends does not notify the
     * adapter, so members added after the view is built stay hidden until the adapter is
     * refreshed.
     */
    private ArrayList<MatchupResponse.MemberScore> friends = new ArrayList();

    public static FriendsListFragment newInstance() {
        return new FriendsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("---", "ConfluxMarkerFriendsFragment--onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conflux_marker_friends, container, false);
        initViews(view);
        Logger.debug("---", "ConfluxMarkerFriendsFragment--onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("---", "ConfluxMarkerFriendsFragment--onActivityCreated");
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.match_list);
        adapter = new MatchListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendItemClickListener(this));

        AMapLocation aMapLocation = MyApplication.getInstance().getLocation();

        // Without a known location setData is never called, so the list stays empty even when
        // members were added.
        if (aMapLocation != null) {
            LatLng locMarkerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            adapter.setData(friends, locMarkerLatLng);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends instead of replacing, so two calls keep both batches, including any duplicates.
     */
    public void addFriends(ArrayList<MatchupResponse.MemberScore> friends) {
        this.friends.addAll(friends);
    }
}
