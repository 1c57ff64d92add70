/*
 * Callback for a tapped cluster, receiving its marker and grouped items.
 */
package com.rennovex.matchup.gdmap;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {

	/**
	 * 聚合单项点击
	 * @param items
	 */
    public void onClusterClick(Marker marker,List<ClusterItem> items);

}
