/*
 * Rebuilds NewAddInfo objects from a Parcel for Android's Parcelable mechanism, reading only the
 * five strings that NewAddInfo.writeToParcel writes.
 */
package com.rennovex.matchup.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.rennovex.matchup.analysis.GroupMapResponse.GroupUser.NewAddInfo;

final class NewAddInfoCreator implements Parcelable.Creator<NewAddInfo> {

	@Override
	public NewAddInfo createFromParcel(Parcel dest) {
		return readFromParcel(dest);
	}

	@Override
	public NewAddInfo[] newArray(int size) {
		return newInfoArray(size);
	}

	public NewAddInfo readFromParcel(Parcel dest) {
		NewAddInfo n = new NewAddInfo();
		// The read order must match the write order: userId, realName, company, jobTitle, avatar.
		n.userId = dest.readString();
		n.realName = dest.readString();
		n.company = dest.readString();
		n.jobTitle = dest.readString();
		n.avatar = dest.readString();
		return n;
	}

	public NewAddInfo[] newInfoArray(int size) {
		return new NewAddInfo[size];
	}
}
