package com.rennovex.matchup.request;

import android.content.Context;

import com.google.gson.Gson;
import com.rennovex.matchup.bean.CloudCardDataEntity;
import com.rennovex.matchup.bean.CloudCardEntity;

import java.util.ArrayList;
import java.util.List;

import mobile.framework.utils.volley.core.BaseJsonRequester;

/**
 * 云名片请求: loads the cards of a reply {result, data:[cards]} (my cards, or the cards of an id
 * list) and hands them to the callback as CloudCardDataEntity items.
 */
public class CloudCardRequest extends BaseJsonRequester<CloudCardDataEntity> {

	public CloudCardRequest(Context context) {
		super(context);
	}

	@Override
	protected List<CloudCardDataEntity> parse(String json) {
		CloudCardEntity entity = new Gson().fromJson(json, CloudCardEntity.class);
		// A reply without "data" gives an empty list, which the callers show as "no cards".
		if (entity.getData() == null) {
			return new ArrayList<CloudCardDataEntity>();
		}
		return entity.getData();
	}
}
