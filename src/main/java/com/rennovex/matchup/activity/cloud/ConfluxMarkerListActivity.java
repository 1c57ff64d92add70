/*
 * Shows the friends and cloud cards gathered at one map cluster point as two swipeable pages under
 * a tab header. The cluster item comes in the intent, and loadClusterItems splits its entries by
 * class type: members go straight to the friends page, while card address ids go to the card page,
 * which fetches the cards itself. Tab title clicks and page changes are handled by separate
 * listener classes that hold this activity, and updateTabColors recolours the two titles for the
 * selected page.
 */
package com.rennovex.matchup.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.FragmentPagesAdapter;
import com.rennovex.matchup.analysis.MatchupResponse;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.bean.SerializableClusterItem;
import com.rennovex.matchup.gdmap.ClusterItem;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ConfluxMarkerListActivity extends BaseActivity {

    protected CustomTitleBar titleBar;

    /**
     * The extra key "cloudcard" must match the key read back in onCreate.
     */
    public static Intent createIntent(Context context, SerializableClusterItem clusterItem) {
        Intent intent = new Intent(context, ConfluxMarkerListActivity.class);
        intent.putExtra("cloudcard", clusterItem);
        return intent;
    }

    private CloudCardListFragment cloudCardFragment;
    private FriendsListFragment friendsFragment;
    private ArrayList<Fragment> fragments;
    ViewPager viewPager;
    private SerializableClusterItem clusterItem;
    private TextView placeTitle, peopleTitle;
    int screenWidth;
    View indicator;
    LinearLayout.LayoutParams indicatorParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conflux_marker_list);

        // May be null when the intent has no cluster extra; loadClusterItems then hands no data to
        // either fragment.
        clusterItem = (SerializableClusterItem) getIntent().getSerializableExtra("cloudcard");
        initViews();
    }

    private void initViews() {

        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setRightImageResource(R.drawable.match_filter_finish);
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightLayoutClickListener(new BackClickListener(this));


        // 人、地切换
        placeTitle = (TextView) findViewById(R.id.where_place_title);
        placeTitle.setOnClickListener(new ConfluxMarkerTabOneListener(this));
        peopleTitle = (TextView) findViewById(R.id.where_people_title);
        peopleTitle.setOnClickListener(new ConfluxMarkerTabTwoListener(this));

        // 数据、地点下滑线
        indicator = findViewById(R.id.indicateId);
        indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();

        fragments = new ArrayList<Fragment>();
        friendsFragment = FriendsListFragment.newInstance();
        cloudCardFragment = CloudCardListFragment.newInstance();
        // Adding order fixes the page indices: friends at 0, cards at 1.
        fragments.add(friendsFragment);
        fragments.add(cloudCardFragment);

        viewPager = (ViewPager) findViewById(R.id.viewPagerId);
        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, an offscreen limit of 1 keeps both fragments alive, so neither
        // rebuilds its view when the user swipes back and forth.
        viewPager.setOffscreenPageLimit(1);
        screenWidth = DeviceUtils.getScreenWidth(this);
        viewPager.setOnPageChangeListener(new ConfluxMarkerPageChangeListener(this));

        // 加载聚合点的好友、名片数据
        loadClusterItems();
    }

    /**
     * Runs right after both fragments are created and before they have views, so it only hands
     * them data to use later. Example: a cluster holding two class-type-1 members and one card
     * with address id 7 yields two friends and the id array [7].
     */
    private void loadClusterItems() {

        if (clusterItem != null) {
            List<ClusterItem> list = clusterItem.getClusterItems();
            ArrayList<MatchupResponse.MemberScore> friends = new ArrayList();
            JSONArray addressIds = new JSONArray();
            if (list != null) {
                for (ClusterItem item : list) {
                    // Class type 1 marks a member; every other entry is cast to a card, so any
                    // other item type here would fail that cast.
                    if (1 == item.getClassType()) {
                        friends.add((MatchupResponse.MemberScore) item);
                    } else {
                        CloudCardDataEntity card = (CloudCardDataEntity) item;
                        // Only the card's address id is kept; the card page refetches the full
                        // cards from the server by these ids.
                        addressIds.put(card.getAddressId());
                    }
                }
            }

            // Still called when the cluster's list is null, so both fragments get empty data and
            // the card page ends up showing its empty view.
            friendsFragment.addFriends(friends);
            cloudCardFragment.setAddressIds(addressIds);
        }

    }

    /**
     * Position 0 highlights the place title and greys the people title; any other position does
     * the reverse.
     */
    protected void updateTabColors(int position) {
        if (position == 0) {
            placeTitle.setTextColor(getResources().getColor(R.color.main_color));
            peopleTitle.setTextColor(getResources().getColor(R.color.grey_808080));
        } else {
            placeTitle.setTextColor(getResources().getColor(R.color.grey_808080));
            peopleTitle.setTextColor(getResources().getColor(R.color.main_color));
        }
    }
}
