package com.lorlenix.wygamesdk.utils;

public class MarqueTextView {
    /**
     * The text bundled with the SDK under the string resource name.
     */
    public static String loadText(String name) {
        return ResUtils.getString(ResUtils.findResource(name, "string"));
    }
}
