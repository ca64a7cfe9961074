/*
 * Checks the splash screen's ways out. The countdown starts Main after three seconds but not after
 * two, a first touch starts it at once, and back closes the splash without starting anything.
 * assertStartsMainOnce idles ten more seconds to show that no second start follows, meaning the
 * countdown was stopped.
 */
package ringtones.alifinnovative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void idle(int seconds) {
        // Advances the main looper's simulated clock, running the timers and posted work that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertStartsMainOnce(SplashActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        idle(10);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void countdownOpensMainOnTheThirdTick() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view is expected to carry this exact colour as a plain
        // colour background.
        assertEquals(0xff1a237e, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        idle(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(1);
        assertStartsMainOnce(splash);
    }

    @Test
    public void firstTouchOpensMainAtOnceAndStopsTheCountdown() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // One second in, before the countdown ends, so any start seen next must come from the
        // touch.
        idle(1);
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 300, 0));
        assertStartsMainOnce(splash);
    }

    @Test
    public void backDuringTheCountdownClosesTheSplashAndOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        idle(1);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Taking the activity through destroy after back lets the test show that no later tick
        // still starts Main.
        controller.pause().stop().destroy();
        idle(10);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
