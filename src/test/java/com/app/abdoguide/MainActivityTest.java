/*
 * Checks the splash screen under Robolectric. Setup logs the ads initialization and shows the bar
 * at 25. As the paused main looper's clock is moved on, the bar reaches 50 after one second and
 * 100 after five, when the menu activity is started and the splash finishes.
 */
package com.app.abdoguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashFillsTheBarThenOpensTheMenu() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        assertEquals("Mobile Ads initialized", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertEquals(25, bar.getProgress());

        // idleFor advances the looper clock and runs the work posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(50, bar.getProgress());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(100, bar.getProgress());
        assertEquals(menuAPP.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
