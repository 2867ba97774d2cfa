/*
 * Delivers avatar bitmaps sent in messages to the fragment's image view, on the thread whose
 * Looper was current when the handler was created.
 */
package com.lorlenix.wygamesdk.login.second.select;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AvatarHandler extends Handler {
    final SwitchLoggedinAccountFragment fragment;

    AvatarHandler(SwitchLoggedinAccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled, and msg.obj must then be a Bitmap.
        if (msg.what == 0) {
            Bitmap bitmap = (Bitmap) msg.obj;
            fragment.avatarImageView.setImageBitmap(bitmap);
        }
    }
}
