/*
 * A pass-through activity that shows nothing: it starts DelegateActivity only while
 * MacawApplication.launched is false, then finishes itself either way.
 */
package com.elvimex.ui.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvimex.ui.activity.DelegateActivity;
import com.elvimex.ui.utils.MacawApplication;

public class DummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!MacawApplication.launched) {
            Intent intent = new Intent(this, DelegateActivity.class);
            // CLEAR_TOP reuses a DelegateActivity already in the task and closes the activities
            // above it, so a second copy is not stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
        }

        finish();
    }
}
