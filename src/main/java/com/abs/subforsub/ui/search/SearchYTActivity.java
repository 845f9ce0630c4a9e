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

    /**
     * The link goes on as its path: "https://www.youtube.com/user/name" becomes "/user/name". A video
     * goes on as "/v/ID" from its watch?v=, youtu.be, /shorts/, /embed/ or /v/ form.
     */
    void open(String link, String type) {
        String path = link.trim().replaceFirst("^https?://[^/]+", "");
        if (type.equals("video")) {
            path = path.replaceFirst("^/(watch\\?(.*&)?v=|shorts/|embed/|v/)?([\\w-]+).*", "/v/$3");
        }
        startActivity(new Intent(this, CreateCampaignAcitivy.class)
                .putExtra(CreateCampaignAcitivy.EXTRA_LINK, path)
                .putExtra("TYPE", type));
    }
}
