/*
 * Response wrapper carrying a single IsFriendDataEntity as its data payload, null until it is set.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class IsFriendEntity extends ApiResponse {
    private IsFriendDataEntity data;

    public IsFriendDataEntity getData() {
        return data;
    }

    public void setData(IsFriendDataEntity data) {
        this.data = data;
    }
}
