/*
 * Response wrapper carrying a single GroupCardDataEntity as its data payload, null until it is
 * set.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class GroupCardEntity extends ApiResponse{
    private GroupCardDataEntity data;

    public GroupCardDataEntity getData() {
        return data;
    }

    public void setData(GroupCardDataEntity data) {
        this.data = data;
    }
}
