package com.rennovex.matchup.bean;

/**
 * One visit to my profile: who visited and when.
 */
public class VisitorDataEntity {
    private String visitDate;
    private VisitorBasicInfo visitorBasicInfo;

    public String getVisitDate() {
        return visitDate;
    }

    public VisitorBasicInfo getVisitorBasicInfo() {
        return visitorBasicInfo;
    }

    /**
     * The visitor's id, name, job title and avatar.
     */
    public static class VisitorBasicInfo {
        private String userid;
        private String realName;
        private String jobTitle;
        private String avatar;

        public String getUserid() {
            return userid;
        }

        public String getRealName() {
            return realName;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
