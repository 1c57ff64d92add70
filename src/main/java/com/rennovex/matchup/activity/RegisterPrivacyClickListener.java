/*
 * Opening the privacy page first ticks the privacy checkbox, then shows the page in the in-app
 * browser by passing its address in the url extra.
 */
package com.rennovex.matchup.activity;

import android.content.Intent;
import android.view.View;

import com.rennovex.matchup.widget.BrowserActivity;

class RegisterPrivacyClickListener implements View.OnClickListener {

	final RegisterActivity registerActivity;
	
	RegisterPrivacyClickListener(RegisterActivity registerActivity) {
		this.registerActivity = registerActivity;
	}

	@Override
	public void onClick(View v) {
		registerActivity.privacyCheckBox.setChecked(true);
		Intent intent = new Intent(registerActivity.getApplicationContext(),BrowserActivity.class);
		intent.putExtra("url","http://app.example/static/privacy_page/privacy.html");
		registerActivity.startActivity(intent);
	}
}
