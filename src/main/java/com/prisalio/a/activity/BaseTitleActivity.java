package com.prisalio.a.activity;

import android.view.MenuItem;

/**
 * Base of the screens with a title bar, which is the theme's action bar.
 */
public class BaseTitleActivity extends BaseCommonActivity {

    /**
     * Shows the back arrow in the title bar; tapping it closes the screen.
     */
    protected void enableBackMenu() {
        // Needs a theme with an action bar; getSupportActionBar returns null without one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow has the id android.R.id.home; other items go to the base.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
