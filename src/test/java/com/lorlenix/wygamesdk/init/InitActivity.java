/*
 * Declares an empty Activity subclass with no members of its own.
 */
package com.lorlenix.wygamesdk.init;

public class InitActivity extends android.app.Activity {
}
