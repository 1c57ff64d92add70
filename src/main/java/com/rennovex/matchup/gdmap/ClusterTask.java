package com.rennovex.matchup.gdmap;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Groups visibleItems into clusters on the manager's thread without touching map objects.
 * Markers are drawn when the handler's redraw runs.
 */
class ClusterTask implements Runnable{
	final ClusterMarkerManager outer;

	ClusterTask(ClusterMarkerManager clusterMarkerManager) {
		this.outer = clusterMarkerManager;
	}

	@Override
	public void run() {
		for (ClusterItem item : outer.visibleItems) {
			LatLng position = item.getPosition();
			Point point = outer.projection.toScreenLocation(position);
			Cluster cluster = outer.findCluster(point);
			if (null != cluster) {
				cluster.addItem(item);
			} else {
				cluster = new Cluster(point, position);
				outer.clusters.add(cluster);
				cluster.addItem(item);
			}
		}
		outer.handler.sendEmptyMessageDelayed(0, 500);

	}
}
