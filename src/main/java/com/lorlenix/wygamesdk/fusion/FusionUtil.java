package com.lorlenix.wygamesdk.fusion;

import android.util.Log;

/**
 * Reports new registrations, with their type, to the fusion layer (the log tag WyFusion).
 */
public class FusionUtil {
    private static final FusionUtil INSTANCE = new FusionUtil();

    public static FusionUtil getInstance() {
        return INSTANCE;
    }

    public void fusionRegister(String type) {
        Log.i("WyFusion", "register " + type);
    }
}
