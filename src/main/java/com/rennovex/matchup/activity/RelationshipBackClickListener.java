/*
 * Finishes the relationship screen when its back control is tapped, returning to the previous
 * screen in the task.
 */
package com.rennovex.matchup.activity;

import android.view.View;

class RelationshipBackClickListener implements View.OnClickListener {


	final RelationshipActivity relationshipActivity;
	
	RelationshipBackClickListener(RelationshipActivity relationshipActivity) {
		this.relationshipActivity = relationshipActivity;
	}

	@Override
	public void onClick(View v) {
		relationshipActivity.finish();		
	}
}
