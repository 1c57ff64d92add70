/*
 * Response wrapper carrying a single UserInfoDataEntity as its data payload, null until it is set.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class UserInfoEntity extends ApiResponse{

    private UserInfoDataEntity data;

    public UserInfoDataEntity getData() {
        return data;
    }

    public void setData(UserInfoDataEntity data) {
        this.data = data;
    }
}
