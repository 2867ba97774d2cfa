/*
 * Base class for the SDK's Robolectric tests. Before each test it starts a GameServer and makes
 * that server's url the only base url, and after each test it stops the server. initGame builds a
 * plain activity, inits the SDK with a recording callback and waits for the init answer;
 * openScreen then launches the SdkActivity the game asked for. Answers arrive on the main looper,
 * so tests move forward with idle and await.
 */
package com.lorlenix.wygamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorlenix.wygamesdk.common.SdkActivity;
import com.lorlenix.wygamesdk.common.WyCallback;
import com.lorlenix.wygamesdk.common.WyGame;
import com.lorlenix.wygamesdk.standin.GameServer;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the stand-in server up with the base url pointed at it, a game activity
 * that inits the SDK, and waiting on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {
    protected GameServer server;
    protected Activity game;
    /**
     * recorder callbacks append here in call order; initGame clears the list after init.
     */
    protected final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        // Cleared first so the server's url becomes entry 0, the entry RetrofitUtils.getService
        // reads when it builds the service.
        RetrofitUtils.BaseUrlLists.clear();
        RetrofitUtils.BaseUrlLists.add(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A callback that records "ok:" or "fail:" and what it was given.
     */
    protected <T> WyCallback<T> recorder() {
        return new WyCallback<T>() {
            public void onSuccess(T result) {
                results.add("ok:" + result);
            }

            public void onFail(String message) {
                results.add("fail:" + message);
            }
        };
    }

    protected void initGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WyGame.init(game, recorder());
        // Init's answer is posted to the main looper, so await idles until something is recorded;
        // the list is then cleared so it holds only the test's own results.
        await(() -> !results.isEmpty());
        results.clear();
    }

    /**
     * The SDK screen that the game's last call started.
     */
    protected SdkActivity openScreen() {
        // Robolectric records started intents instead of launching them, so the game's last one is
        // taken from its shadow and built by hand.
        Intent intent = shadowOf(game).getNextStartedActivity();
        SdkActivity screen = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        // 1000 rounds of idle plus a 10 ms sleep allow at least about ten seconds before the test
        // fails with "timed out".
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
