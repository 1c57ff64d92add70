/*
 * Response wrapper whose data payload is a List of MatchHelperDataEntity, read and replaced whole.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.List;

public class MatchHelperEntity extends ApiResponse{
    private List<MatchHelperDataEntity> data;

    public List<MatchHelperDataEntity> getData() {
        return data;
    }

    public void setData(List<MatchHelperDataEntity> data) {
        this.data = data;
    }
}
