/*
 * Refreshes the projection first, because the camera has just moved, then filters the members
 * before the cloud cards, so visibleItems lists them in that order.
 */
package com.rennovex.matchup.gdmap;

import android.graphics.Point;

/**
 * Runs on the manager's single thread. It rebuilds visibleItems from items and cloud cards whose
 * screen points lie within the screen, edges included, then starts clustering.
 */
class VisibleItemsTask implements Runnable {
    final ClusterMarkerManager outer;

    VisibleItemsTask(ClusterMarkerManager clusterMarkerManager) {
        this.outer = clusterMarkerManager;
    }

    @Override
    public void run() {
        outer.projection = outer.map.getProjection();
        outer.visibleItems.clear();
        // Example on a 1080x1920 screen: (1080, 0) is kept, while (-1, 5) and (500, 1921) are
        // dropped.
        if (0 == outer.screenWidth || 0 == outer.screenHeight) {
            outer.refreshScreenSize();
        }
        for (int i = 0; i < outer.items.size(); i++) {
            Point p = outer.projection.toScreenLocation(outer.items.get(i).getPosition());
            // Points the projection cannot map are skipped.
            if (null == p) {
                continue;
            }
            if (p.x < 0 || p.y < 0 || p.x > outer.screenWidth || p.y > outer.screenHeight) {
                continue;
            }
            outer.visibleItems.add(outer.items.get(i));
        }

        for (int i = 0; i < outer.cloudCardPoints.size(); i++) {
            Point p = outer.projection.toScreenLocation(outer.cloudCardPoints.get(i).getPosition());
            if (null == p) {
                continue;
            }
            if (p.x < 0 || p.y < 0 || p.x > outer.screenWidth || p.y > outer.screenHeight) {
                continue;
            }
            outer.visibleItems.add(outer.cloudCardPoints.get(i));
        }
        // Clustering runs at once on this thread, so it sees the list just built.
        outer.startClustering();
    }
}
