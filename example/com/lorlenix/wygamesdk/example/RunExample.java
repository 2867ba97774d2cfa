/*
 * Starts a GameServer on port 18480, then builds and sets up the example activity. It pumps the
 * main looper in 10 ms steps until init answers or 500 rounds pass. It then clicks each button in
 * order, takes the intent that the click started, and builds SdkActivity from it. For each button
 * it prints the label with the class name of the fragment in the content view. The server is
 * stopped in finally, even if a step throws.
 */
package com.lorlenix.wygamesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorlenix.wygamesdk.common.SdkActivity;
import com.lorlenix.wygamesdk.standin.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric (its host here) against the stand-in server on the
 * port of the SDK's first base url: prints what init gave back and the SDK screen of each button.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() throws Exception {
        GameServer server = new GameServer(18480);
        try {
            ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            // Idling the main looper lets posted init callbacks run, and the sleep gives
            // background work time.
            for (int i = 0; i < 500 && game.initAnswer == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println(game.initAnswer);
            ViewGroup buttons = game.findViewById(android.R.id.content);
            // Child 0 is the column from setContentView, because overlays attached on resume are
            // added after it.
            buttons = (ViewGroup) buttons.getChildAt(0);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                Button button = (Button) buttons.getChildAt(i);
                button.performClick();
                // Pops the intent that this click started, so the next click's intent is the one
                // read next time.
                Intent intent = shadowOf(game).getNextStartedActivity();
                SdkActivity screen = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
                System.out.println(button.getText() + " -> " + screen.getFragmentManager()
                        .findFragmentById(android.R.id.content).getClass().getSimpleName());
            }
        } finally {
            server.stop();
        }
    }
}
