package com.rennovex.matchup.bean;

/**
 * One user who joined through my invitation: who it is and when they joined.
 */
public class InviteListDataEntity {
    private String inviteDate;
    private BasicInfo4Invite basicInfo4Invite;

    public String getInviteDate() {
        return inviteDate;
    }

    public BasicInfo4Invite getBasicInfo4Invite() {
        return basicInfo4Invite;
    }

    /**
     * The invited user's id, name, job title and avatar.
     */
    public static class BasicInfo4Invite {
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
