/*
 * Response wrapper carrying a single LoginDataEntity as its data payload.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class LoginEntity extends ApiResponse {
    private LoginDataEntity data;

    public LoginDataEntity getData() {
        return data;
    }

    public void setData(LoginDataEntity data) {
        this.data = data;
    }
}
