/*
 * Serializable holder for a list of ClusterItem; Java serialization of it succeeds only if the
 * list object and each item in it are serializable too.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.gdmap.ClusterItem;

import java.io.Serializable;
import java.util.List;

public class SerializableClusterItem implements Serializable{

    private List<ClusterItem> clusterItems;

    public List<ClusterItem> getClusterItems() {
        return clusterItems;
    }

    public void setClusterItems(List<ClusterItem> clusterItems) {
        this.clusterItems = clusterItems;
    }
}
