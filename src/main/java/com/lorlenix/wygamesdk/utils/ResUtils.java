/*
 * Keeps one application Context and answers resource, string, color and URL-opening calls through
 * it. findResource, getString, getColor and openUrl all need setContext to have run first;
 * getContext returns null until then.
 */
package com.lorlenix.wygamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import java.net.URLDecoder;

/**
 * Looks resources up by name in the SDK's package; the context is set by WyGame.init.
 */
public class ResUtils {
    private static Context context;

    public static void setContext(Context context) {
        // Stores the application context rather than the context passed in, so an activity given
        // here isn't held.
        ResUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int findResource(String name, String type) {
        // Returns 0 when the app's own package has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static int getColor(int id) {
        return context.getColor(id);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static String decodeUrl(String value) {
        try {
            // Null passes through. On a decoding error the input comes back unchanged; for
            // example, "a%2" stays "a%2" because its escape is incomplete.
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static void openUrl(String url) {
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
