/*
 * Response wrapper whose data payload is a HaveAddressDataEntity holding the company-address flag.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

public class HaveAddressEntity extends ApiResponse{
    private HaveAddressDataEntity data;

    public HaveAddressDataEntity getData() {
        return data;
    }

    public void setData(HaveAddressDataEntity data) {
        this.data = data;
    }
}
