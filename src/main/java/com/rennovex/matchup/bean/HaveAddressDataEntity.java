/*
 * Serializable holder for a single flag, hasCompanyAddr, which stays false until set;
 * HaveAddressEntity carries it as its payload.
 */
package com.rennovex.matchup.bean;

import java.io.Serializable;

public class HaveAddressDataEntity implements Serializable{
    private boolean hasCompanyAddr;

    public boolean isHasCompanyAddr() {
        return hasCompanyAddr;
    }

    public void setHasCompanyAddr(boolean hasCompanyAddr) {
        this.hasCompanyAddr = hasCompanyAddr;
    }
}
