package com.rennovex.matchup.bean;

import java.io.Serializable;

/**
 * Payload of v0/group/{id}/profile/: the group's avatar, name, description and join method.
 * Serializable because the group card hands it to the group editor as an Intent extra.
 */
public class GroupCardDataEntity implements Serializable {
    private String avatar;
    private String name;
    private String desc;
    private Entermethod entermethod;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public Entermethod getEntermethod() {
        return entermethod;
    }

    /**
     * 加入方式：type "0" 直接加入，"1" 申请加入，"2" 密码加入；number 为加入密码。
     */
    public static class Entermethod implements Serializable {
        private String type;
        private String number;

        public String getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }
    }
}
