/*
 * Applies theme colors from ThemeConfig to views. Each public method does nothing when its color
 * string is empty and logs exceptions instead of throwing them. The kind of view is chosen by
 * substrings of its runtime class name. Buttons get their StateListDrawable background recolored
 * through reflection, image views a color filter, text views a text color, and relative or linear
 * layouts a rounded rectangle background.
 */
package com.lorlenix.wygamesdk.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import sdk.config.app.values.ThemeConfig;

public class ViewStyler {

    public interface IdsAvailableListener {
        void OnIdsAvalid(String ids);
    }

    public static void applyThemeColor(View view) {
        if (!TextUtils.isEmpty(ThemeConfig.themeColor)) {
            try {
                // Because this matches on the class name, an ImageButton hits "Button" first and
                // is treated as a button. A non-StateListDrawable background then fails the cast,
                // and the error is logged by the catch below.
                if (view.getClass().getName().contains("Button")) {
                    applyStateDrawableColors(view, ThemeConfig.themeColor);
                } else if (view.getClass().getName().contains("ImageView")) {
                    ImageView imgView = (ImageView) view;
                    imgView.setColorFilter(ResUtils.parseColor(ThemeConfig.themeColor));
                } else if (view.getClass().getName().contains("TextView")) {
                    TextView tvView = (TextView) view;
                    tvView.setTextColor(ResUtils.parseColor(ThemeConfig.themeColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyRoundedBackground(View view) {
        if (!TextUtils.isEmpty(ThemeConfig.backgroundColor)) {
            try {
                // Only class names containing these exact substrings match, so other layout types
                // keep their background.
                if (view.getClass().getName().contains("RelativeLayout") || view.getClass().getName().contains("LinearLayout")) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    // GradientDrawable takes this radius in pixels, so the visible rounding
                    // depends on screen density.
                    gradientDrawable.setCornerRadius(18);
                    gradientDrawable.setColor(ResUtils.parseColor(ThemeConfig.backgroundColor));
                    view.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyTextColor(TextView textView) {
        if (!TextUtils.isEmpty(ThemeConfig.textColor)) {
            try {
                textView.setTextColor(ResUtils.parseColor(ThemeConfig.textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Recolors each state of the view's StateListDrawable through its hidden accessors
    private static void applyStateDrawableColors(View view, String newColor) {
        // A ClassCastException here, or a NullPointerException from invoking on a null background,
        // is not caught in this method and reaches applyThemeColor's handler.
        StateListDrawable stateListDrawable = (StateListDrawable) view.getBackground();
        Method getStateCount;
        Method getStateSet;
        Method getStateDrawable;
        try {
            // getDeclaredMethod only finds methods declared on StateListDrawable itself; when one
            // is absent, the NoSuchMethodException is logged and nothing is recolored.
            getStateCount = StateListDrawable.class
                    .getDeclaredMethod("getStateCount");
            getStateSet = StateListDrawable.class
                    .getDeclaredMethod("getStateSet", int.class);
            getStateDrawable = StateListDrawable.class
                    .getDeclaredMethod("getStateDrawable", int.class);
            int count = (int) getStateCount.invoke(stateListDrawable);
            for (int i = 0; i < count; i++) {
                int[] stateSet = (int[]) getStateSet.invoke(stateListDrawable, i);
                // An entry with an empty state set is the default drawable; it must be a
                // GradientDrawable and is filled with the theme color.
                if (stateSet == null || stateSet.length == 0) {
                    GradientDrawable gradientDrawable = (GradientDrawable)
                            getStateDrawable.invoke(stateListDrawable, i);
                    gradientDrawable.setColor(ResUtils.parseColor(newColor));
                } else {
                    for (int s = 0; s < stateSet.length; s++) {
                        int state = stateSet[s];
                        // In a state set, positive ids are states that must be on and negative ids
                        // states that must be off. Each element re-applies a filter to the same
                        // drawable, so the last element decides the result. Example: for {pressed,
                        // -enabled}, pressed first sets the "wy_font_common_2" color, then
                        // -enabled replaces it with the theme color.
                        if (state > 0) {
                            ((Drawable) getStateDrawable.invoke(stateListDrawable, i)).
                                    setColorFilter(ResUtils.getColor(
                                            ResUtils.findResource("wy_font_common_2",
                                                    "color")),
                                            PorterDuff.Mode.SRC_ATOP);
                        } else {
                            ((Drawable) getStateDrawable.invoke(stateListDrawable, i)).
                                    setColorFilter(ResUtils.parseColor(newColor),
                                            PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
