/*
 * Shows a short toast through the application context that ResUtils holds.
 */
package com.lorlenix.wygamesdk.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void show(String message) {
        Toast.makeText(ResUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
