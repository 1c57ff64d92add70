/*
 * Response wrapper whose data payload is a List of VisitorDataEntity, read and replaced whole.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.List;

public class VisitorEntity extends ApiResponse{
    private List<VisitorDataEntity> data;

    public List<VisitorDataEntity> getData() {
        return data;
    }

    public void setData(List<VisitorDataEntity> data) {
        this.data = data;
    }
}
