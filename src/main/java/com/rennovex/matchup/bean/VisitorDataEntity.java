package com.rennovex.matchup.bean;

/**
 * One visit to my profile: who visited and when.
 */
public class VisitorDataEntity {
    private String visitDate;
    private FriendUserEntity visitorBasicInfo;

    public String getVisitDate() {
        return visitDate;
    }

    public FriendUserEntity getVisitorBasicInfo() {
        return visitorBasicInfo;
    }
}
