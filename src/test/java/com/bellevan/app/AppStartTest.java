/*
 * Checks the launch path on its own, with no sign-in or sync: SplashScreenActivity is built with a
 * push-style Intent, the Intent it starts next is read from Robolectric's shadow, and MainActivity
 * is built from that same Intent so that its forwarded extras and its layout can be checked.
 */
package com.bellevan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.activities.SplashScreenActivity;
import com.milenow.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherHandsItsExtrasToMainActivity() {
        // The test needs BaseApplication.serviceFactory to be non-null before any screen is built.
        assertNotNull(BaseApplication.serviceFactory);
        Intent push = new Intent().putExtra("type", "CHAT").putExtra("order_id", "12");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CHAT", next.getStringExtra("type"));
        assertEquals("12", next.getStringExtra("order_id"));
        // isFinishing shows that the splash screen ends itself once it has forwarded the extras.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.toolbar).isShown());
        assertTrue(main.findViewById(R.id.container).isShown());
    }
}
