/*
 * Places one AMap marker per CloudItem and maps markers back to their items. addMarkers builds
 * options from each item's position, title and snippet and appends the marker, so a marker's
 * position in markers equals its item's index; indexOfMarker finds that position and getItem turns
 * it back into the item, returning null for -1. zoomToItems fits the camera to all item positions.
 * The item list is held by reference, not copied.
 */
package com.rennovex.matchup.analysis;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rennovex.matchup.R;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerManager {
	private AMap map;
	private List<CloudItem> items;
	private ArrayList<Marker> markers;

	public MapMarkerManager(AMap aMap, List<CloudItem> items) {
		super();
		markers = new ArrayList<Marker>();
		this.map = aMap;
		this.items = items;
	}

	/**
	 * Expects items to be non-null. A second call appends another full set, whose indexes start at
	 * items.size() and so fall outside getItem's range.
	 */
	public void addMarkers() {
		for (int i = 0; i < items.size(); i++) {
			MarkerOptions opt = buildMarkerOptions(i);
			Marker marker = map.addMarker(opt);
			marker.setObject(i);
			markers.add(marker);
		}
	}

	/**
	 * Markers are removed from the map but stay in the list, so indexOfMarker still matches them.
	 */
	public void removeMarkers() {
		for (Marker marker : markers) {
			marker.remove();
		}
	}

	public void zoomToItems() {
		if (items == null || items.size() <= 0 || map == null) {
			return;
		}
		LatLngBounds bounds = buildBounds();
		// The bounds span every item's coordinates; 20 is the padding kept between them and the
		// map edge.
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
	}

	private LatLngBounds buildBounds() {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (int i = 0; i < items.size(); i++) {
			builder.include(new LatLng(items.get(i).getLatLonPoint()
					.getLatitude(), items.get(i).getLatLonPoint()
					.getLongitude()));
		}
		return builder.build();
	}

	private MarkerOptions buildMarkerOptions(int index) {
		return new MarkerOptions()
				.position(
						new LatLng(items.get(index).getLatLonPoint()
								.getLatitude(), items.get(index)
								.getLatLonPoint().getLongitude()))
				.title(getMarkerTitle(index))
				.snippet(getMarkerSnippet(index))
				.icon(getMarkerIcon(index));
	}

	/**
	 * 返回第index的Marker的图标。
	 */
	protected BitmapDescriptor getMarkerIcon(int index) {
		return BitmapDescriptorFactory.fromResource(R.drawable.login_code_ico);
	}

	/**
	 * 返回第index的Marker的标题。
	 */
	protected String getMarkerTitle(int index) {
		return items.get(index).getTitle();
	}

	/**
	 * 返回第index的Marker的内容。
	 */
	protected String getMarkerSnippet(int index) {
		return items.get(index).getSnippet();
	}

	/**
	 * 获取Marker在list中的编号
	 * 
	 * @param marker
	 * @return 编号
	 */
	public int indexOfMarker(Marker marker) {
		for (int i = 0; i < markers.size(); i++) {
			if (markers.get(i).equals(marker))
				return i;
		}
		return -1;
	}

	public CloudItem getItem(int index) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return items.get(index);
	}

}
