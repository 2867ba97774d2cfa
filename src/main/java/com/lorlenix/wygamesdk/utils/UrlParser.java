/*
 * Splits urls: getPath cuts at the first '?', so "a/b?x=1" gives "a/b", and getParam reads one
 * decoded query value from a Uri, or null when it is absent.
 */
package com.lorlenix.wygamesdk.utils;

import android.net.Uri;

public class UrlParser {
    /**
     * The url without its query.
     */
    public static String getPath(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public static String getParam(Uri uri, String name) {
        return uri.getQueryParameter(name);
    }
}
