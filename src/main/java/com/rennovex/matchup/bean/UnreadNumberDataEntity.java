/*
 * Unread counters for system messages, friend requests and visitor records, each read back through
 * its own getter.
 */
package com.rennovex.matchup.bean;

public class UnreadNumberDataEntity {

    private int sysmessages;
    private int friendreqs;
    
    private int unread_visit_records;

    public int getUnread_visit_records() {
		return unread_visit_records;
	}

	public void setUnread_visit_records(int unread_visit_records) {
		this.unread_visit_records = unread_visit_records;
	}

	/**
	 * Each constructor fills only its own counts and the rest stay 0, so a visitor-count object
	 * reports 0 system messages and 0 friend requests.
	 */
	public UnreadNumberDataEntity(int sysmessages, int friendreqs) {
        this.sysmessages = sysmessages;
        this.friendreqs = friendreqs;
    }
	
	public UnreadNumberDataEntity(int unread_visit_records) {
        this.unread_visit_records = unread_visit_records;
    }

    public int getSysmessages() {
        return sysmessages;
    }

    public void setSysmessages(int sysmessages) {
        this.sysmessages = sysmessages;
    }

    public int getFriendreqs() {
        return friendreqs;
    }

    public void setFriendreqs(int friendreqs) {
        this.friendreqs = friendreqs;
    }
}
