/*
 * Response wrapper whose data payload is a list of ConversationDataEntity, exposed through a plain
 * getter and setter.
 */
package com.rennovex.matchup.bean;

import com.rennovex.matchup.base.ApiResponse;

import java.util.ArrayList;

public class ConversationEntity extends ApiResponse {

	  private ArrayList<ConversationDataEntity> data;

	    public ArrayList<ConversationDataEntity> getData() {
	        return data;
	    }

	    public void setData(ArrayList<ConversationDataEntity> data) {
	        this.data = data;
	    }
}
