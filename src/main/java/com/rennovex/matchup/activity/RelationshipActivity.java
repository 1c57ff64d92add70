/*
 * Hosts a GroupMatchFragment that loads a group-match ranking web page for one user in one group.
 * start passes groupId and userid as extras, and onCreate reads them back before initViews builds
 * the page URL. The extra keys in start and onCreate must therefore stay identical.
 */
package com.rennovex.matchup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennovex.matchup.R;
import com.rennovex.matchup.activity.group.GroupMatchFragment;
import com.rennovex.matchup.base.BaseActivity;
import com.rennovex.matchup.widget.CustomTitleBar;

import mobile.framework.utils.config.ServerUrls;

public class RelationshipActivity extends BaseActivity {

    protected CustomTitleBar titleBar;

    private String groupId;

    private String userId;


    public static void start(Context context, String groupId, String userId) {
        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationship);
        groupId = getIntent().getStringExtra("groupId");
        userId = getIntent().getStringExtra("userid");
        initViews();
    }

    private void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftImageResource(R.drawable.common_back);
        titleBar.setLeftLayoutClickListener(new RelationshipBackClickListener(this));
        // userId fills the first %s and groupId the second. For example, userId u1 and groupId g7
        // give .../groupmatchrankinglist/u1/g7; a missing extra is formatted as the text null.
        getSupportFragmentManager().beginTransaction().add(R.id.relation_container,
                GroupMatchFragment.newInstance(ServerUrls.BASE_URL +
                        String.format("v0/web/framework/?agenttype=android#/groupmatchrankinglist/%s/%s", userId, groupId)))
                .commit();
    }




}
