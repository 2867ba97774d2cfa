/*
 * One activity hosts every SDK screen. start packs the fragment's class name and an argument
 * bundle into the intent. onCreate then instantiates that class with those arguments into the
 * content view.
 */
package com.lorlenix.wygamesdk.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * The one activity of the SDK's screens; it shows the fragment that WyGame asks for.
 */
public class SdkActivity extends Activity {
    static void start(Activity activity, Class<? extends Fragment> screen, Bundle args) {
        // The screen travels by class name, so the fragment needs a public no-argument constructor
        // for Fragment.instantiate.
        activity.startActivity(new Intent(activity, SdkActivity.class)
                .putExtra("fragment", screen.getName()).putExtra("args", args));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the screen itself, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"),
                    getIntent().getBundleExtra("args"));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
