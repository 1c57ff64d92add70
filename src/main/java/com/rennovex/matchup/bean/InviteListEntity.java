/*
 * Response wrapper whose data payload is a List of InviteListDataEntity, read and replaced whole.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.List;

public class InviteListEntity extends ApiResponse{
    private List<InviteListDataEntity> data;

    public List<InviteListDataEntity> getData() {
        return data;
    }

    public void setData(List<InviteListDataEntity> data) {
        this.data = data;
    }
}
