/*
 * Groups the app's event types as static nested classes. Each one carries values fixed at
 * construction and read back through getters, with no setters. UpdateGroupNotice and
 * UpdateIsWriteAddress carry no data at all, so the event's type alone is the signal.
 */
package com.rennovex.matchup.bean;

import com.amap.api.maps.model.LatLng;
import com.rennovex.matchup.analysis.MatchupResponse;

/**
 * 描述：自定义的事件类
 */
public class Events {


    public static class GroupNameEvent{
        private String msg;

        public String getMsg() {
            return msg;
        }

        public GroupNameEvent(String msg) {
            this.msg = msg;
        }
    }

	
	
    //刷新会话列表
    public static class RefreshConversationList{
        private boolean refresh;

        public RefreshConversationList(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }
	
	
    //添加位置点
    public static class AddMarker{
        /**
         * Each constructor fills only one of these two fields, so the other getter returns null; a
         * receiver must check which one it got.
         */
        private LatLng latLng;
        private MatchupResponse.MemberScore memberInfoList;
        
        public LatLng getLatLng() {
            return latLng;
        }

        public AddMarker(LatLng latLng) {
            this.latLng = latLng;
        }

		public AddMarker(MatchupResponse.MemberScore memberInfoList) {
            this.memberInfoList = memberInfoList;
        }

		public MatchupResponse.MemberScore getMemberInfoList() {
			return memberInfoList;
		}

    }
	
    //极光推送消息
    public static class UpdateJpushMsg{
    	//是否刷新
    	private boolean isRefresh;
    	
        public UpdateJpushMsg(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public boolean isRefresh() {
            return isRefresh;
        }
    }
    
    //未读访客数
    public static class UnreadVisitorNumber{
    	/**
    	 * Holds the same count as the like-named field in UnreadNumberDataEntity.
    	 */
    	private int unread_visit_records;

        public int getUnread_visit_records() {
			return unread_visit_records;
		}

		public UnreadVisitorNumber(int unread_visit_records) {
			this.unread_visit_records = unread_visit_records;
		}

    }
    
    //未读好友请求数
    public static class UnreadFriendNumber{
    	private int friendreqs;

        public int getFriendreqs() {
			return friendreqs;
		}

		public UnreadFriendNumber(int friendreqs) {
			this.friendreqs = friendreqs;
		}

    }
    
    //群组通知
    public static class UpdateGroupNotice{
    }
    
    
    //填写地址
    public static class UpdateIsWriteAddress{
    }
}
