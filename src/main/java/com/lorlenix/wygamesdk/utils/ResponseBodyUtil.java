/*
 * Reads a whole response body as a string; OkHttp's string() consumes the body and closes it.
 */
package com.lorlenix.wygamesdk.utils;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResponseBodyUtil {
    public static String readString(ResponseBody body) throws IOException {
        return body.string();
    }
}
