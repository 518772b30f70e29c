/*
 * Exercises MainActivity's fragment switching, its back-press listener hook and its hint view,
 * using a small Screen fragment that records a back press. Each test gets a freshly built activity
 * from the field initializer, because JUnit creates a new test instance for each test.
 */
package com.bellevan.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.interfaces.MapListener;
import com.milenow.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Screen clears itself as the back listener when it is called, so the next back press goes to
     * the activity's own handling.
     */
    public static class Screen extends BaseFragment implements MapListener {
        boolean backPressed;

        @Override
        public void onBackPressed2() {
            backPressed = true;
            getHostActivity().setBackPressListener(null);
        }
    }

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void screensReplaceEachOtherAndBackReturns() {
        Screen first = new Screen();
        Screen second = new Screen();
        activity.replaceFragment(first, false, false);
        // The first replace uses false flags and the second true ones. The last assertion shows
        // that back then returns to first.
        activity.replaceFragment(second, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, activity.getFragmentManager().findFragmentById(R.id.container));

        activity.setBackPressListener(second);
        // With a listener set, the back press reaches Screen.onBackPressed2 and leaves the
        // fragment in place.
        activity.onBackPressed();
        assertTrue(second.backPressed);
        assertSame(second, activity.getFragmentManager().findFragmentById(R.id.container));

        // onBackPressed2 has cleared the listener, so this press pops back to first. The idle lets
        // the pop finish before the check.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, activity.getFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void hintShowsItsTextBesideTheView() {
        activity.showHint(activity.findViewById(R.id.toolbar), "Tap to accept");
        TextView hint = activity.findViewById(R.id.hint_text);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("Tap to accept", hint.getText().toString());
    }
}
