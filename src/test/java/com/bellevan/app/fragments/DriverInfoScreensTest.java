/*
 * Opens the driver's information screens from the navigation menu and checks what they show. These
 * are ratings, shifts, chat, the about dialog and the duty dialog. Dialog screens are read from
 * the first fragment of the support fragment manager through its window's decor view, and textWith
 * finds a TextView by its exact text for clicking in the calendar. The duty test installs a
 * Geocoder shadow and sets BaseFragment.currentLocation first, then waits until the reported
 * latitude is stored in the user profile preference.
 */
package com.bellevan.app.fragments;

import static com.bellevan.app.AppRunner.idle;
import static com.bellevan.app.AppRunner.screen;
import static com.bellevan.app.AppRunner.start;
import static com.bellevan.app.AppRunner.texts;
import static com.bellevan.app.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.SignIn;

/** Rating & reviews, shifts, chat, about and duty status, opened from the navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class DriverInfoScreensTest {

    /** A geocoder that finds one address wherever it is asked. */
    @Implements(Geocoder.class)
    public static class MarinaGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Marina Walk");
            return Collections.singletonList(address);
        }
    }

    /** Opens a navigation entry, as the driver does from the toolbar's menu button. */
    static void open(MainActivity main, int itemId) {
        // Delegates to AppRunner.open, which the other screens' tests share.
        AppRunner.open(main, itemId);
    }

    /** Runs the main thread until the screen has been laid out and drawn. */
    static void drawn() {
        idle();
        // After idling, this advances the main looper's clock by 100 ms, so tasks posted with a
        // delay of up to 100 ms also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View dialogView(MainActivity main) {
        // Takes the first fragment of the support fragment manager as the open dialog. The cast
        // fails if some other fragment comes first.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The decor view is the root of the dialog window, so every view the dialog shows lies
        // beneath it.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * A depth-first search that checks a view before its children and returns the first exact text
     * match, or null when there is none.
     */
    private static TextView textWith(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The ViewGroup check sits in the loop condition, so a view that is not a group has no
        // children searched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textWith(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void ratingsShowAdminThenOrderRatingsAndBackLeaves() throws Exception {
        MainActivity main = start();
        // The journey plan screen shown at start is what the back press must return to.
        Fragment journeyPlan = screen(main);
        open(main, R.id.nav_rating);
        waitFor(() -> texts(screen(main).getView()).contains("Delivered on time"));
        String shown = texts(screen(main).getView());
        assertEquals("Rating & Reviews", main.getTitle().toString());
        // The admin ratings show their source and the scores 4.5 and 4.6.
        assertTrue(shown.contains("Dispatch") && shown.contains("4.5") && shown.contains("4.6"));

        // The order rating card switches the list to order ratings, with the overall score, and
        // the admin comment disappears.
        screen(main).getView().findViewById(R.id.cvOrderRating).performClick();
        idle();
        shown = texts(screen(main).getView());
        assertTrue(shown.contains("Overall Rating : 4.6") && shown.contains("Order #104") && shown.contains("Al Noor Grocery"));
        assertFalse(shown.contains("Delivered on time"));

        main.onBackPressed();
        assertEquals(journeyPlan.getClass(), screen(main).getClass());
    }

    @Test
    public void shiftsCalendarShowsTheSelectedDay() throws Exception {
        MainActivity main = start();
        open(main, R.id.nav_shifts);
        View view = screen(main).getView();
        assertEquals("Shifts", main.getTitle().toString());
        Calendar today = Calendar.getInstance();
        // The strip is the calendar view's first child, with one child per day.
        ViewGroup strip = (ViewGroup) ((ViewGroup) view.findViewById(R.id.calendar_view)).getChildAt(0);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -1);
        // Expects one child per day from one month back to one month ahead, inclusive. From 15
        // February to 15 April 2025 that is 59 days, so 60 children. Rounding absorbs days of 23
        // or 25 hours at clock changes.
        assertEquals(Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0) + 1, strip.getChildCount());

        CollapsibleCalendar calendar = view.findViewById(R.id.calendarView);
        // ">" moves to the next month, and the first "15" found depth-first is tapped.
        textWith(calendar, ">").performClick();
        textWith(calendar, "15").performClick();
        today.add(Calendar.MONTH, 1);
        // Calendar months start at 0, hence the + 1. In December 2025 the expected text is
        // "Selected Day: 15/1/2026".
        assertEquals("Selected Day: 15/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatRefusesAnEmptyMessageAndClearsASentOne() throws Exception {
        MainActivity main = start();
        open(main, R.id.nav_chat);
        View view = screen(main).getView();
        assertEquals("Chat", main.getTitle().toString());
        view.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter message before send.", ShadowToast.getTextOfLatestToast());

        EditText message = view.findViewById(R.id.ed_message);
        shadowOf(main).setCurrentFocus(message);
        message.setText("On my way");
        view.findViewById(R.id.btn_send).performClick();
        // A sent message clears the input field.
        assertEquals("", message.getText().toString());

        main.onBackPressed();
        // Back leaves the chat screen.
        assertFalse(screen(main) instanceof ChatFragment2);
    }

    @Test
    public void chatPushOpensTheChat() throws Exception {
        // Push extras of type and action "chat" open the chat at startup.
        MainActivity main = start(new Intent().putExtra("type", "chat").putExtra("action", "chat"));
        assertTrue(screen(main) instanceof ChatFragment2);
    }

    @Test
    public void aboutShowsTheVersionAndTheDriver() throws Exception {
        MainActivity main = start();
        open(main, R.id.nav_about);
        String shown = texts(dialogView(main));
        // The dialog shows the app version and the signed-in driver's details.
        assertTrue(shown.contains("81.0.5") && shown.contains("198") && shown.contains("Sami Haddad")
                && shown.contains("sami@bellevan.example") && shown.contains("+971500000001"));

        // Cancelling closes the dialog, which leaves no fragment in the support fragment manager.
        dialogView(main).findViewById(R.id.tv_info_report_cancel).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    @Config(shadows = MarinaGeocoder.class)
    public void dutyOnAndOffIsKeptAndReportsTheLocation() throws Exception {
        MainActivity main = start();
        // The duty report uses this static location, so it is set before the dialog opens.
        BaseFragment.currentLocation = new Location("gps");
        BaseFragment.currentLocation.setLatitude(25.08);
        BaseFragment.currentLocation.setLongitude(55.14);
        AppPreferences preferences = new AppPreferences(main);
        // Starts off duty so the first toggle switches duty on.
        preferences.setDutyStatus(main, false);
        open(main, R.id.nav_driver_status);
        assertTrue(texts(dialogView(main)).contains("Off Duty"));

        dialogView(main).findViewById(R.id.toggle_duty).performClick();
        // Toggling is written to the preferences at once, before any save.
        assertTrue(preferences.isOnDuty(main));
        assertTrue(texts(dialogView(main)).contains("On Duty"));
        // Waits until signing in as the test driver succeeds and the stored "user_pref" string
        // holds the latitude 25.08 as a quoted JSON value.
        waitFor(() -> SignIn.signIn(RuntimeEnvironment.getApplication(), "driver", "van123")
                && PreferencesManager.getString("user_pref").contains("\"latitude\":\"25.08\""));

        dialogView(main).findViewById(R.id.toggle_duty).performClick();
        // Toggling back off and saving keeps off duty in the preferences and closes the dialog.
        dialogView(main).findViewById(R.id.cvSave).performClick();
        idle();
        assertFalse(preferences.isOnDuty(main));
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }
}
