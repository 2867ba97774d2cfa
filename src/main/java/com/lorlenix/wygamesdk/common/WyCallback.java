package com.lorlenix.wygamesdk.common;

/**
 * How the SDK answers the game.
 */
public interface WyCallback<T> {
    void onSuccess(T result);

    void onFail(String message);
}
