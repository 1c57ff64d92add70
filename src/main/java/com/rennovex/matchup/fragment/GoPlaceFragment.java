/*
 * Lists place results in a ListView backed by an adapter built over the places list. Results
 * arrive through showPlaces, which swaps the adapter's contents, while loadData only logs. Taps
 * are handled by PlaceItemClickListener, which reads coordinates from places by row position.
 * Drags hide the keyboard through PlaceTouchListener.
 */
package com.rennovex.matchup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.CompanyAddressAdapter;
import com.rennovex.matchup.base.LazyLoadFragment;
import com.rennovex.matchup.bean.CompanyAddressEntity;

import java.util.ArrayList;

import mobile.framework.utils.bitmap.Logger;

public class GoPlaceFragment extends LazyLoadFragment {

    private ListView placeList;
    private CompanyAddressAdapter adapter;
    /**
     * This field is package-visible so PlaceItemClickListener can read it. It is the list handed
     * to the adapter, and the click handler indexes it by the tapped row position, so it must stay
     * in step with the adapter's rows.
     */
    ArrayList<CompanyAddressEntity> places = new ArrayList<>();

    AdapterView.OnItemClickListener itemClickListener = new PlaceItemClickListener(this);
    View.OnTouchListener touchListener = new PlaceTouchListener(this);

    public static GoPlaceFragment newInstance() {
        GoPlaceFragment fragment = new GoPlaceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("---", "WhereGoPlaceFragment-----onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_where_go_place, container, false);
        initViews(view);
        Logger.debug("---", "WhereGoPlaceFragment-----onCreateView");
        return view;
    }

    private void initViews(View view) {
        placeList = (ListView) view.findViewById(R.id.search_where_goto_list);

        adapter = new CompanyAddressAdapter(getActivity(), R.layout.item_change_company_address_listview, places);
        placeList.setAdapter(adapter);
        placeList.setOnItemClickListener(itemClickListener);
        placeList.setOnTouchListener(touchListener);
    }

    /**
     * Replaces rather than appends: clearing first means repeated searches show only the latest
     * places. It must run after onCreateView, since that is where the adapter is created.
     */
    public void showPlaces(ArrayList<CompanyAddressEntity> companyAddress) {
        adapter.clear();
        adapter.addAll(companyAddress);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("---", "WhereGoPlaceFragment-----onActivityCreated");
    }

    @Override
    public void loadData() {
        Logger.debug("---", "WhereGoPlaceFragment-----fetchData");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
