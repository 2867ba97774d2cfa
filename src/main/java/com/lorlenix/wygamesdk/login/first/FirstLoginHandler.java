/*
 * Android Handler that takes a Bitmap from each message and shows it in one of the three image
 * views of a FirstLoginFragment. The message code selects the view. Handler delivers messages on
 * the thread of the looper it is bound to. This default constructor binds it to the looper of the
 * thread that creates it, so callers can post bitmaps from other threads.
 */
package com.lorlenix.wygamesdk.login.first;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class FirstLoginHandler extends Handler {

    /**
     * Fragment whose firstImageView, secondImageView and thirdImageView fields receive the
     * bitmaps; they are read when each message arrives.
     */
    final FirstLoginFragment fragment;

    FirstLoginHandler(FirstLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Puts the loaded bitmap into the image view chosen by the message code.
     */
    @Override
    public void handleMessage(Message message) {
        ImageView view;
        switch (message.what) {
            case 0:
                view = fragment.firstImageView;
                break;
            case 1:
                view = fragment.secondImageView;
                break;
            case 2:
                view = fragment.thirdImageView;
                break;
            // Codes other than 0, 1 and 2 return early, so view is never used unassigned and
            // unknown messages are dropped.
            default:
                return;
        }
        // message.obj must be a Bitmap or null; any other object throws ClassCastException here.
        view.setImageBitmap((Bitmap) message.obj);
    }
}
