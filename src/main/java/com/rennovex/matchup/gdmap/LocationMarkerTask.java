/*
 * Runnable that redrawMarkers posts 1.5 s after a redraw to add the current-location marker on the
 * handler thread.
 */
package com.rennovex.matchup.gdmap;

class LocationMarkerTask implements Runnable{
	final ClusterMarkerManager outer;

	LocationMarkerTask(ClusterMarkerManager clusterMarkerManager) {
		this.outer = clusterMarkerManager;
	}

	@Override
	public void run() {
		outer.drawLocationMarker();
	}
}
