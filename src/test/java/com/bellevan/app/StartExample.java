package com.bellevan.app;

import android.app.Activity;

import com.bellevan.app.activities.MainActivity;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (README): starts the server stand-in, signs the driver in, starts the app as
 * Android does, from its launcher, and prints what each screen shows.
 * Run it with: mvn -B -ntp test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        MainActivity main = AppRunner.start();
        System.out.println("Signed in as " + PreferencesManager.getString("user_pref"));
        print("Main screen", main);
    }

    static void print(String step, Activity activity) {
        AppRunner.idle();
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName()
                + " titled \"" + activity.getTitle() + "\"");
        System.out.print(AppRunner.texts(activity.getWindow().getDecorView()).replaceAll("(?m)^", "   "));
    }
}
