/*
 * Contract for anything placed in a cluster: a map position and an integer type.
 */
package com.rennovex.matchup.gdmap;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    /**
     * 返回聚合item的位置.
     */
    public LatLng getPosition();
    /**
     * ITEM 的类型
     */
    public int getClassType();

}
