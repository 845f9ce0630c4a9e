/*
 * Shows the coin history by placing three history fragments into three containers of one layout,
 * all added in a single transaction.
 */
package com.abs.subforsub.ui.history;

import android.os.Bundle;

import app.coin.history.HistoryFragment;
import app.coin.history.HistoryListFragment;
import app.coin.history.HistoryRecordFragment;
import app.shared.core.base.BaseActivity;

import com.abs.subforsub.R;

/** The coin history: the three history lists, one above the other. */
public class HistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Only a first start adds them; after a recreation the fragment manager restores the old
        // ones, and adding again would put two fragments in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.history_first, new HistoryFragment())
                    .add(R.id.history_second, new HistoryListFragment())
                    .add(R.id.history_third, new HistoryRecordFragment())
                    .commit();
        }
    }
}
