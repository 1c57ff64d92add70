/*
 * Handler on which every message, whatever it contains, triggers a full marker redraw on the
 * handler's thread.
 */
package com.rennovex.matchup.gdmap;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
	final ClusterMarkerManager outer;

	RefreshHandler(ClusterMarkerManager clusterMarkerManager) {
		super();
		this.outer = clusterMarkerManager;
	}

	@Override
	public void handleMessage(Message msg) {
		outer.redrawMarkers();
	}
}
