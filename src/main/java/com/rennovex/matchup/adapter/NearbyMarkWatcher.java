package com.rennovex.matchup.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the room number typed in a nearby-address row under that row's position. A holder whose
 * position is -1 is being rebound, so its text change is not stored.
 */
class NearbyMarkWatcher implements TextWatcher {
	final NearbyAddressAdapter adapter;
	final NearbyAddressAdapter.NearbyHolder holder;

	NearbyMarkWatcher(NearbyAddressAdapter adapter, NearbyAddressAdapter.NearbyHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (holder.position >= 0) {
			adapter.marks.put(holder.position, s.toString());
		}
	}
}
