package com.rennovex.matchup.bean;

import java.io.Serializable;

/**
 * Payload of v0/friend/isfriend/{uid}/: whether the viewed user is already a friend.
 */
public class IsFriendDataEntity implements Serializable {
    private boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }
}
