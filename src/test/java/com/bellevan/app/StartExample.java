package com.bellevan.app;

import android.app.Activity;
import android.view.Menu;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.bellevan.app.activities.MainActivity;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The start example (README): starts the server, payment gateway and directions stand-ins, signs the
 * driver in, starts the app as Android does, from its launcher, and prints what each screen shows,
 * then opens each entry of the navigation menu in turn.
 * Run it with: mvn -B -ntp test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        standin.PayTabsGateway.start();
        standin.Directions.start();
        MainActivity main = AppRunner.start();
        System.out.println("Signed in as " + PreferencesManager.getString("user_pref"));
        print("Start", main);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            AppRunner.open(main, menu.getItem(i).getItemId());
            for (int k = 0; k < 20; k++) {
                Thread.sleep(20);
                AppRunner.idle();
            }
            print("Menu: " + menu.getItem(i).getTitle(), main);
        }
    }

    static void print(String step, Activity activity) {
        AppRunner.idle();
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName()
                + " titled \"" + activity.getTitle() + "\"");
        String texts = AppRunner.texts(activity.getWindow().getDecorView());
        System.out.print(texts.substring(0, Math.min(texts.length(), 600)).replaceAll("(?m)^", "   "));
        System.out.println();
    }
}
