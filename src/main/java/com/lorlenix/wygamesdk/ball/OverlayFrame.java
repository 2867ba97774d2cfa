/*
 * A full-size frame built on ResUtils' context. Each subclass reattaches it to the resumed
 * activity's content view and remembers that activity for later lookups.
 */
package com.lorlenix.wygamesdk.ball;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlenix.wygamesdk.utils.ResUtils;

/**
 * A layer over the resumed activity's content; attach moves it there from the activity before.
 */
public class OverlayFrame extends FrameLayout {
    private Activity activity;

    public OverlayFrame() {
        super(ResUtils.getContext());
    }

    public void attach(Activity activity) {
        this.activity = activity;
        // A view can have only one parent, so it leaves the previous activity first; adding it
        // while still attached would throw.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Activity getActivity() {
        return activity;
    }
}
