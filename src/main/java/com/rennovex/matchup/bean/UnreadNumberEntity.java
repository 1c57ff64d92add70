/*
 * Response wrapper carrying a single UnreadNumberDataEntity, which holds the unread counters, as
 * its data payload.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class UnreadNumberEntity extends ApiResponse{
    private UnreadNumberDataEntity data;

    public UnreadNumberDataEntity getData() {
        return data;
    }

    public void setData(UnreadNumberDataEntity data) {
        this.data = data;
    }
}
