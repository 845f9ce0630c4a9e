package com.abs.subforsub.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.shared.core.base.BaseActivity;

import com.abs.subforsub.R;
import com.abs.subforsub.ui.campaign.CreateCampaignAcitivy;

/** Takes the channel or video link of a new campaign and opens CreateCampaignAcitivy with it. */
public class SearchYTActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText link = findViewById(R.id.edt_link);
        findViewById(R.id.btn_subscribers).setOnClickListener(v -> open(link.getText().toString(), "channel"));
        findViewById(R.id.btn_views).setOnClickListener(v -> open(link.getText().toString(), "video"));
    }

    /** The link goes on as its path: "https://www.youtube.com/user/name" becomes "/user/name". */
    void open(String link, String type) {
        startActivity(new Intent(this, CreateCampaignAcitivy.class)
                .putExtra(CreateCampaignAcitivy.EXTRA_LINK, link.trim().replaceFirst("^https?://[^/]+", ""))
                .putExtra("TYPE", type));
    }
}
