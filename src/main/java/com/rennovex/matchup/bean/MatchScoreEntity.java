/*
 * Response wrapper carrying a single MatchScoreDataEntity as its data payload, null until it is
 * set.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class MatchScoreEntity extends ApiResponse{
    private MatchScoreDataEntity data;

    public MatchScoreDataEntity getData() {
        return data;
    }

    public void setData(MatchScoreDataEntity data) {
        this.data = data;
    }
}
