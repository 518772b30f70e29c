/*
 * Tests ApiClient.fetchLoadout with a local server started and a driver signed in before each
 * test. fetch clears the result flag, starts the request with a success callback, and polls until
 * the callback sets the flag. One test checks that a stored accepted load-out is replaced by the
 * latest one, which is also saved to preferences. The other checks that a refused token leads to
 * failure, a blanked token and an error toast.
 */
package com.bellevan.app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bellevan.app.AppRunner;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Loadout;
import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.SignIn;

/** The load-out fetch, as the load-out screen and the sync ask ApiClient for it. */
@RunWith(RobolectricTestRunner.class)
public class LoadoutFetcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RealmHelper db = new RealmHelper();
    /**
     * Boxed, so null can mean the callback has not run yet.
     */
    private Boolean loaded;

    @Before
    public void signIn() throws Exception {
        Server.start();
        assertTrue(SignIn.signIn(app, "driver", "van123"));
    }

    private void fetch() throws InterruptedException {
        loaded = null;
        new ApiClient(app, db).fetchLoadout(success -> loaded = success, null);
        AppRunner.waitFor(() -> loaded != null);
    }

    @Test
    public void latestLoadoutReplacesTheStoredOne() throws Exception {
        // Seeds an accepted load-out with id 1. After the fetch, only one accepted load-out may
        // remain, and it must be the new one.
        db.saveLoadout(new Gson().fromJson("{\"id\":1,\"is_accepted\":1}", Loadout.class));
        fetch();
        assertTrue(loaded);
        assertEquals(1, db.getAcceptedLoadoutCount());
        Loadout latest = db.getLatestLoadout();
        assertEquals(501, latest.getId());
        assertEquals(2, latest.getItems().size());
        assertEquals(501, new AppPreferences(app).getLoadout().getId());
    }

    @Test
    public void refusedFetchEndsTheSignIn() throws Exception {
        PreferencesManager.putString("user_token_pref", "expired");
        fetch();
        assertFalse(loaded);
        // A 401 reply must clear the stored token, signing the driver out.
        assertEquals("", PreferencesManager.getString("user_token_pref"));
        assertEquals("Server error 401", ShadowToast.getTextOfLatestToast());
    }
}
