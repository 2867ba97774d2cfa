/*
 * Loads the bitmap named by the decoded "url" parameter of a share URI and shares it through
 * WxShareApi.shareBitmap, skipping the share when no bitmap comes back. UrlDispatcher runs it on
 * its own thread.
 */
package com.lorlenix.wygamesdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.xxgame.vrsj.wxapi.WxShareApi;

final class ImageShareTask implements Runnable {

    final Uri uri;

    ImageShareTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.loadBitmap(
                ResUtils.decodeUrl(UrlParser.getParam(uri, "url")));
        if (bitmap != null) {
            WxShareApi.shareBitmap("", false, bitmap);
        }
    }
}
