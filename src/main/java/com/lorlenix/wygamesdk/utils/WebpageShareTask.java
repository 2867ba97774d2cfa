/*
 * Reads the url, title, content and image parameters from a share URI, loads the image as a bitmap
 * and shares a webpage through WxShareApi. The literal words "title" and "content" are used when
 * those parameters are empty. UrlDispatcher runs it on its own thread.
 */
package com.lorlenix.wygamesdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.xxgame.vrsj.wxapi.WxShareApi;

final class WebpageShareTask implements Runnable {

    final Uri uri;

    WebpageShareTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        String url = ResUtils.decodeUrl(UrlParser.getParam(uri, "url"));
        String title = UrlParser.getParam(uri, "title");
        String content = UrlParser.getParam(uri, "content");
        Bitmap bitmap = BitmapLoader.loadBitmap(
                ResUtils.decodeUrl(UrlParser.getParam(uri, "image")));
        WxShareApi.shareWebpage(url,
                (!TextUtils.isEmpty(title)) ? title : "title",
                (!TextUtils.isEmpty(content)) ? content : "content", bitmap);
    }
}
