/*
 * Keeps member and cloud-card points on an AMap map and draws them as clustered markers. When the
 * camera stops, onCameraChangeFinish queues a VisibleItemsTask on a single-thread executor. That
 * task keeps the points inside the screen, clears the clusters and runs ClusterTask, which groups
 * points lying within clusterRadius pixels of each other and then messages the handler. The
 * handler calls redrawMarkers, which wipes the map, adds one marker per cluster plus the extra
 * marker, and adds the location marker 1.5 s later. Marker clicks are matched back to their
 * clusters and passed to the ClusterClickListener.
 */
package com.rennovex.matchup.gdmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.easeui.glide.GlideUrlNoToken;
import com.rennovex.matchup.R;
import com.rennovex.matchup.analysis.MatchupResponse.MemberScore;
import com.rennovex.matchup.base.MyApplication;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.util.DeviceUtils;
import com.rennovex.matchup.util.ShareUtils;
import mobile.framework.utils.bitmap.BitmapUtils;
import mobile.framework.utils.bitmap.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClusterMarkerManager implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

	AMap					map;
	Projection				projection;
	/**
	 * Member points from the caller or addItem; every camera stop filters them into visibleItems.
	 */
	List<ClusterItem>		items;
    /**
     * Cloud cards are kept apart from the members so clearCloudCards can drop them alone;
     * VisibleItemsTask appends them after the members.
     */
    List<ClusterItem> cloudCardPoints;
    /**
     * Rebuilt on the executor thread at every camera stop and read by the clustering that follows
     * on that same thread.
     */
    ArrayList<ClusterItem> visibleItems;
	List<Cluster>			clusters;
	private float			lastZoom	= 0;
	private LayoutInflater	inflater;
	private Context			context;
	private ExecutorService	executor;
	private ClusterClickListener clickListener;
	/**
	 * A distance in screen pixels, since findCluster compares it with distances between projected
	 * screen points.
	 */
	private int clusterRadius;
	/**
	 * Added again on every redraw, because map.clear() removes it together with the cluster
	 * markers.
	 */
	private MarkerOptions extraMarkerOptions;
	/**
	 * Built on the first location draw and only moved after that, so the five frame icons are
	 * created once.
	 */
	private MarkerOptions locationMarkerOptions;

	/**
	 * Zero means not yet measured; isInScreen and VisibleItemsTask fill both on first use.
	 */
	int screenWidth		= 0;
	int screenHeight	= 0;

	/**
	 * Handler() binds to the Looper of the thread that builds this manager, so redraws and the
	 * location marker run on that thread.
	 */
	Handler					handler		= new RefreshHandler(this);

	public ClusterMarkerManager(AMap aMap, List<ClusterItem> items, int radius, Context context) {
		super();
		// A null list becomes an empty one, so addItem and the visibility pass never meet null.
		if(items != null)
		this.items = items;
		else
			this.items = new ArrayList<>();
        cloudCardPoints = new ArrayList<>();
		visibleItems = new ArrayList<>();
		// Only the application context is kept, so Glide loads started with it follow the
		// application's lifetime.
		this.context = context.getApplicationContext();
		// A copy-on-write list lets redrawMarkers and onMarkerClick iterate on the handler thread
		// while the executor clears and fills it, without a ConcurrentModificationException.
		clusters = new CopyOnWriteArrayList<>();
		this.map = aMap;
		inflater = LayoutInflater.from(this.context);
		// Registering here replaces any camera or marker listeners set on this map before.
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMarkerClickListener(this);
		// This is only the first projection; VisibleItemsTask replaces it at each camera stop
		// because the old one reflects the old camera.
		projection = aMap.getProjection();
		clusterRadius = radius;

		// The tasks share visibleItems and clusters, so they run one at a time.
		executor = Executors.newSingleThreadExecutor();
	}

	public ClusterMarkerManager(AMap aMap, int radius, Context context) {
		this(aMap, null, radius, context);

	}

	private boolean isInScreen(ClusterItem item) {
		if (0 == screenWidth || 0 == screenHeight) {
			refreshScreenSize();
		}
		Point p = projection.toScreenLocation(item.getPosition());
		if (p.x < 0 || p.y < 0 || p.x > screenWidth || p.y > screenHeight) {
			return false;
		}
		return true;
	}

	/**
	 * Submitted tasks run one after another in submission order, so a quick series of camera stops
	 * is processed in turn.
	 */
	private void updateVisibleItems() {
		executor.submit(new VisibleItemsTask(this));
	}

	void refreshScreenSize() {
		screenHeight = DeviceUtils.getScreenHeight(context);
		screenWidth = DeviceUtils.getScreenWidth(context);
	}

	public void setClickListener(ClusterClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void addItem(ClusterItem item) {
		items.add(item);
	}

    /**
     * Cards are ClusterItems; they appear only after the next camera stop runs the visibility
     * pass.
     */
    public void addCloudCards(ArrayList<CloudCardDataEntity> cards){
        this.cloudCardPoints.addAll(cards);
    }

	public void addCloudCard(CloudCardDataEntity card){
		this.cloudCardPoints.add(card);
	}

	public void clearCloudCards(){
		if(cloudCardPoints != null){
			Logger.debug("---","cloudCardPoints.clear()");
			this.cloudCardPoints.clear();
		}
	}

	/**
	 * Only the lists are cleared; markers already on the map stay until the next redraw.
	 */
	public void clearAll(){
		if(items != null){
			items.clear();
		}
		if(clusters != null){
			clusters.clear();
		}
		if(visibleItems != null){
			visibleItems.clear();
		}
		clearCloudCards();
	}

	/**
	 * Runs on the handler thread after ClusterTask. clear() drops every marker, including the
	 * location and extra markers, so each one is added again.
	 */
	void redrawMarkers() {
		map.clear();
		for (Cluster cluster : clusters) {
			addClusterMarker(cluster);
		}
		if(extraMarkerOptions != null){
			map.addMarker(extraMarkerOptions);
		}
		// The location marker comes 1.5 s after the cluster markers; avatar markers from Glide may
		// still arrive after it.
		handler.postDelayed(new LocationMarkerTask(this),1500);
	}

	@SuppressLint("InflateParams")
	private void addClusterMarker(final Cluster cluster) {
		// The first item's class type picks the look of the whole cluster: type 1 is cast to
		// MemberScore, type 2 to CloudCardDataEntity, and any other type gets no marker.
		int type = cluster.getFirstItem().getClassType();
		//配对
		if(1 == type){
			MemberScore info = (MemberScore) cluster.getFirstItem();
			if(info != null){
				LatLng position = cluster.getPosition();
				//动态开创对象
				View convertView = inflater.inflate(R.layout.marker_group_layout, null);
				final MarkerHeadView image = (MarkerHeadView) convertView.findViewById(R.id.group_marker_avatar);
				final TextView textView = (TextView) convertView.findViewById(R.id.group_member_name);
				final MarkerOptions mkOpt = new MarkerOptions();
				mkOpt.anchor(0.5f, 0.5f);
				// The title carries the user id and the snippet the remark; onMarkerClick looks up
				// the cluster only for a non-null snippet.
				mkOpt.title(info.userInfo.userid);
				mkOpt.snippet(info.remark);
				mkOpt.position(position);
				// A cluster of several items shows only the cluster badge; the score and "10003"
				// badges apply to single members.
				if (cluster.getItemCount() > 1) {
					//团队
					image.setRightImageRes(R.drawable.marker_cluster_icon);
				} else {
					// A score of 0 shows no number; remark "10001" also gives the number an orange
					// background.
					if (info.score != 0) {
						if ("10001".equals(info.remark)){
							image.setTextBGColor(context.getResources().getColor(R.color.orange_ffa800));
						}
						image.setNum(String.valueOf(info.score));
					}

					//自己
					if ("10003".equals(info.remark)) {
						image.setRightImageRes(R.drawable.marker_cluster_me_icon);
					}
				}
				// Without an avatar URL the marker is drawn and added now, showing the name's
				// first character. Otherwise it is added later, when MarkerImageTarget gets the
				// 50x50 bitmap or the load fails.
				if( TextUtils.isEmpty(info.userInfo.avatar)) {
					image.setHeadBackGroudImage(R.drawable.marker_location_bg_g);
					textView.setVisibility(View.VISIBLE);
					textView.setText(ShareUtils.firstChar(info.userInfo.realName));
					mkOpt.icon(BitmapDescriptorFactory.fromBitmap(ShareUtils.viewToBitmap(convertView))).draggable(true);
					Marker mk = map.addMarker(mkOpt);
					cluster.setMarker(mk);
				}else {
					//匹配到个人+头像
					Glide.with(context).load(new GlideUrlNoToken(BitmapUtils.toUrl(info.userInfo.avatar))).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new MarkerImageTarget(this,50,50,textView,info,image,mkOpt,convertView,cluster));
				}
			}
		}else if(2 == type){
			CloudCardDataEntity card = (CloudCardDataEntity) cluster.getFirstItem();
			if(card != null){
				LatLng position = cluster.getPosition();
				//动态开创对象
				View convertView = inflater.inflate(R.layout.marker_group_layout, null);
				MarkerHeadView image = (MarkerHeadView) convertView.findViewById(R.id.group_marker_avatar);
				TextView textView = (TextView) convertView.findViewById(R.id.group_member_name);
				MarkerOptions mkOpt = new MarkerOptions();
				mkOpt.anchor(0.5f, 0.5f);
				mkOpt.title("云名片");
				// Because this snippet is fixed and non-null, a click on a cloud-card marker
				// always goes through the cluster lookup.
				mkOpt.snippet("10004");
				mkOpt.position(position);

				image.setHeadBackGroudImage(R.drawable.marker_location_cloud_bg);

				// A single card shows the first character of the card name; a group shows only the
				// cluster badge.
				if (cluster.getItemCount() > 1) {
					image.setRightImageRes(R.drawable.marker_cluster_icon);
				} else {
					image.setRightImageRes(R.drawable.marker_cluster_cloud_icon);
					textView.setVisibility(View.VISIBLE);
					textView.setText(ShareUtils.firstChar(card.getName()));
				}
				mkOpt.icon(BitmapDescriptorFactory.fromBitmap(ShareUtils.viewToBitmap(convertView))).draggable(true);
				Marker mk = map.addMarker(mkOpt);
				cluster.setMarker(mk);
			}
		}

	}

	/**
	 * Detaches background drawables and empties view groups once a marker view has been turned
	 * into a bitmap.
	 */
	void recycleView(View v) {
		if (v.getBackground() != null)
			v.getBackground().setCallback(null);

		// AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				recycleView(((ViewGroup) v).getChildAt(i));
			((ViewGroup) v).removeAllViews();
		}
	}

	/**
	 * Draws nothing while the application has no location yet.
	 */
	void drawLocationMarker(){
		AMapLocation location = MyApplication.getInstance().getLocation();
		if(location != null){
			LatLng location1 = new LatLng(location.getLatitude(), location.getLongitude());
			if (locationMarkerOptions == null) {
				locationMarkerOptions = new MarkerOptions();
				locationMarkerOptions.position(location1);
				ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
				giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ease_my_location_1));
				giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ease_my_location_2));
				giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ease_my_location_3));
				giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ease_my_location_4));
				giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ease_my_location_5));
				locationMarkerOptions.icons(giflist);
				locationMarkerOptions.period(5);
			}else{
				locationMarkerOptions.position(location1);
			}
			Marker marker2 = map.addMarker(locationMarkerOptions);
			// Keeps the location marker above the cluster markers added before it.
			marker2.setToTop();
		}
	}


	/**
	 * Clears the old clusters before the task runs, on the same thread, before the next camera
	 * change's task. Nothing is drawn until the task posts to the handler.
	 */
	void startClustering() {
		clusters.clear();
		new ClusterTask(this).run();
	}

	private void addToCluster(ClusterItem item) {
		LatLng position = item.getPosition();
		Point point = projection.toScreenLocation(position);
		Cluster cluster = findCluster(point);
		if (null != cluster) {
			cluster.addItem(item);
		} else {
			cluster = new Cluster(point, position);
			clusters.add(cluster);
			cluster.addItem(item);
			addClusterMarker(cluster);
		}
	}

	/**
	 * Returns the first cluster whose point is strictly closer than clusterRadius, so the order of
	 * clusters settles ties. Example with radius 100 and a cluster at (0,0): a point at (60,80) is
	 * exactly 100 away and starts a new cluster, while (60,79) joins the existing one.
	 */
	Cluster findCluster(Point point) {
		Point clusterPoint;
		for (Cluster cluster : clusters) {
			clusterPoint = cluster.getPoint();
			if (distance(point.x, point.y, clusterPoint.x, clusterPoint.y) < clusterRadius) {
				return cluster;
			}
		}
		return null;
	}

	private double distance(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		updateVisibleItems();
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Info windows are never shown.
		arg0.hideInfoWindow();
		if (clickListener != null) {
			// Markers with a null snippet, such as the location marker, reach the listener with
			// null items. A marker that has a snippet but matches no cluster reaches no listener.
			if (arg0.getSnippet() != null) {
				for (Cluster cluster : clusters) {
					if (arg0.equals(cluster.getMarker())) {
						clickListener.onClusterClick(arg0, cluster.getItems());
						return true;
					}
				}
			} else {
				clickListener.onClusterClick(arg0, null);
			}
		}
		// Returning true consumes every click, so the map skips its own default click handling.
		return true;
	}


	public MarkerOptions getExtraMarkerOptions() {
		return extraMarkerOptions;
	}

	public void setExtraMarkerOptions(MarkerOptions extraMarkerOptions) {
		this.extraMarkerOptions = extraMarkerOptions;
	}

	/**
	 * Stops running tasks and nulls the executor, so this must be the last call: a later camera
	 * stop would call submit on null.
	 */
	public void shutdownExecutor() {
		if(executor != null){
			Logger.debug("---","executor线程池已停止");
			executor.shutdownNow();
			executor = null;
		}
	}

	/**
	 * Drops the pending redraw messages and location-marker tasks, since both are posted to this
	 * handler.
	 */
	public void removeHandlerCallbacks(){
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}

}
