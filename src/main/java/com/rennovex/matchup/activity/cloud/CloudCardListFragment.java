/*
 * Shows the cloud cards for a set of address ids as a list fetched from the server. The host
 * activity calls setAddressIds first, and loadData, the lazy-load hook, builds the request and
 * posts the id array as a JSON body. The reply arrives in onList, which either fills the adapter
 * or switches to an empty view whose tap opens card creation. onResume reposts the same request
 * when the application-wide current index equals 2, then resets that index to 0.
 */
package com.rennovex.matchup.activity.cloud;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennovex.matchup.R;
import com.rennovex.matchup.adapter.CloudCardAdapter;
import com.rennovex.matchup.base.LazyLoadFragment;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.request.CloudCardRequest;
import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.config.ServerUrls;
import mobile.framework.utils.volley.core.BaseJsonRequester;
import mobile.framework.utils.volley.core.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CloudCardListFragment extends LazyLoadFragment
        implements DataCallback<CloudCardDataEntity> {

    private ListView listView;
    private CloudCardAdapter adapter;
    /**
     * Handed to the adapter when it is created, and read by CloudCardItemClickListener by row
     * position, which is why it is not private.
     */
    protected List<CloudCardDataEntity> cards = new ArrayList();
    /**
     * Set by the host activity; while it is null or empty, requestCards sends nothing and shows
     * the empty view.
     */
    private JSONArray addressIds;
    /**
     * Built only in requestCards, so it stays null until a non-empty id list has been requested.
     */
    private BaseJsonRequester<CloudCardDataEntity> request; // 请求
    private LinearLayout emptyView;
    private View rootView;

    public static CloudCardListFragment newInstance() {
        return new CloudCardListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("---", "ConfluxMarkerCloudCardFragment--onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the request built in requestCards, so this reload needs a non-empty id list to
        // have been requested earlier.
        if (MyApplication.getInstance().getCurrentIndex() == 2) {
            Logger.debug("---", "ConfluxMarkerCloudCardFragment--onResume");
            request.postWithContext(ServerUrls.BASE_URL
                    + "v0/addresses/getbyidlist/", addressIds.toString(),getActivity());
            // Resetting the index to 0 stops later resumes from reposting until something sets it
            // to 2 again.
            MyApplication.getInstance().setCurrentIndex(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conflux_marker_cloud_card, container,
                false);

        initListView();
        Logger.debug("---", "ConfluxMarkerCloudCardFragment--onCreateView");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("---", "ConfluxMarkerCloudCardFragment--onActivityCreated");
    }

    @Override
    public void loadData() {
        requestCards();
        Logger.debug("---", "ConfluxMarkerCloudCardFragment--fetchData");
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.cloud_card_listview);
        // The adapter is built on the same cards list that the item click listener reads by
        // position.
        adapter = new CloudCardAdapter(getActivity(), 0, cards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CloudCardItemClickListener(this));
    }

    /**
     * Must be called before loadData for any request to go out; expects a non-null array, since it
     * logs the array's string form.
     */
    public void setAddressIds(JSONArray addressIds) {
        this.addressIds = addressIds;
        Logger.debug("---", "---array" + addressIds.toString());
    }


    private void requestCards() {
        // Example: ids 12 and 15 are posted as the body "[12,15]", while a missing or empty array
        // skips the network call entirely.
        if (addressIds != null && addressIds.length() > 0) {
            request = new CloudCardRequest(getActivity());
            request.setCallback(this);
            request.postWithContext(ServerUrls.BASE_URL
                    + "v0/addresses/getbyidlist/", addressIds.toString(),getActivity());
        }else{
            showEmptyView();
        }
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        // A ViewStub can only be inflated once, so the inflated layout is cached in emptyView and
        // later calls only toggle visibility.
        if (emptyView == null) {
            // Tapping the empty layout opens the card editor through CreateCardClickListener.
            emptyView = (LinearLayout) ((ViewStub) rootView.findViewById(R.id.viewstub)).inflate();
            emptyView.setOnClickListener(new CreateCardClickListener(this));
        }
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onList(List<CloudCardDataEntity> arrayList) {
        // Skips replies that arrive before the list view and adapter have been built.
        if (adapter != null) {
            // A non-empty reply replaces every current row; an empty reply leaves the old rows in
            // the adapter but hides them behind the empty view.
            if(arrayList.size() > 0){
                adapter.clear();
                adapter.addAll(arrayList);
                listView.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }else{
                showEmptyView();
            }
        }
    }

    /**
     * Required by DataCallback; string results are not used by this list.
     */
    @Override
    public void onResult(String action, String result) {


    }
}
