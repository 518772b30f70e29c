/*
 * Calls ApiClient against the server started by Server.start(), signed in before each test. Each
 * test checks both the callback and what the client stores locally through RealmHelper and
 * AppPreferences. Result records the callback, and await polls the main looper until the callback
 * arrives. The tests cover an order fetch, a second accept refused for another driver, a rejected
 * token, and a coupon redeemed twice.
 */
package com.bellevan.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.dto.RedeemCodeDTO;
import com.bellevan.app.models.local.CouponCodeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Server;
import standin.SignIn;

/** ApiClient against the server stand-in, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps what reached the callback. */
    static class Result<T> implements ResponseCallback<T> {
        /**
         * done tells a callback that delivered null data and false success apart from no callback
         * at all.
         */
        boolean done;
        T data;
        boolean success;
        String message;

        @Override
        public void onResponse(T data, boolean success, String message) {
            this.done = true;
            this.data = data;
            this.success = success;
            this.message = message;
        }

        Result<T> await() throws InterruptedException {
            // Polls at most 500 times at 10 ms, about five seconds, running queued main-thread
            // work in each round.
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Before
    public void signIn() throws Exception {
        // Every test starts signed in as the first driver, even after a test that signed in as
        // someone else.
        Server.start();
        assertTrue(SignIn.signIn(context, "driver", "van123"));
    }

    @Test
    public void fetchedOrdersAreStoredAndListed() throws Exception {
        boolean[] loaded = new boolean[1];
        Result<List<Order>> result = new Result<>();
        // fetchOrders reports to two listeners: the first gets only a success flag and the second
        // gets the orders. Both must see success.
        new ApiClient(context).fetchOrders(success -> loaded[0] = success, result);
        result.await();
        assertTrue(result.success && loaded[0]);
        List<Order> stored = new RealmHelper().getOrders();
        assertEquals(result.data.size(), stored.size());
        assertTrue(stored.size() >= 5);
        // AppPreferences holds one Customer for each stored order.
        List<Customer> customers = new AppPreferences(context).getCustomers();
        assertEquals(stored.size(), customers.size());
        assertTrue(customers.get(0).getOrder_id() > 0);
    }

    @Test
    public void secondAcceptIsRefusedWithTheServersMessage() throws Exception {
        Result<ApiResponse> first = new Result<>();
        new ApiClient(context).acceptOrder(107, 25.2, 55.27, "Al Quoz", first);
        assertTrue(first.await().success);
        Order accepted = null;
        for (Order order : new RealmHelper().getOrders()) {
            // Keeps the last order with id 107. If none is stored, accepted stays null and the
            // next line throws.
            accepted = order.getId() == 107 ? order : accepted;
        }
        assertEquals(1, accepted.getIs_accepted_fullfilment_order());

        // Signing in as a second driver changes the session, so the same accept now comes from
        // another account.
        assertTrue(SignIn.signIn(context, "driver2", "van456"));
        Result<ApiResponse> second = new Result<>();
        new ApiClient(context).acceptOrder(107, 25.2, 55.27, "Karama", second);
        assertFalse(second.await().success);
        // On failure the message holds a JSON body whose msg field carries the server's reason.
        String msg = new Gson().fromJson(second.message, JsonObject.class).get("msg").getAsString();
        assertEquals("Already accepted by other driver", msg);
    }

    @Test
    public void httpErrorReachesHandleErrorResponseAndTheCallback() throws Exception {
        // A token the server rejects sends the call down the HTTP error path.
        PreferencesManager.putString("user_token_pref", "expired");
        Result<List<Order>> result = new Result<>();
        new ApiClient(context).getPickupOrders(result);
        assertFalse(result.await().success);
        assertNull(result.data);
        assertTrue(result.message.contains("Please sign in again"));
        assertEquals("", PreferencesManager.getString("user_token_pref"));

        // Called directly with null arguments, status 500 alone produces a toast that names the
        // code.
        ApiClient.handleErrorResponse(context, 500, null, null);
        assertEquals("Server error 500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponIsRefusedTheSecondTime() throws Exception {
        Result<CouponCodeResponse> check = new Result<>();
        new ApiClient(context).checkCouponCode("CP-0003", "501", "1", check);
        assertTrue(check.await().success);
        // The check names customer 2, and the redeem request below uses that id.
        assertEquals(2, check.data.getCustomerId());

        RedeemCodeDTO redeem = new RedeemCodeDTO();
        redeem.setCustomerId("2");
        redeem.setCodes("CP-0003");
        redeem.setLoadoutId("501");
        redeem.setProductId("1");
        Result<Object> first = new Result<>();
        new ApiClient(context).submitRedeem(redeem, first);
        assertTrue(first.await().success);

        Result<Object> second = new Result<>();
        new ApiClient(context).submitRedeem(redeem, second);
        // Redeeming the same request a second time fails with the server's message, and a later
        // check of the code fails as well.
        assertFalse(second.await().success);
        assertTrue(second.message.contains("Coupon already redeemed"));
        Result<CouponCodeResponse> again = new Result<>();
        new ApiClient(context).checkCouponCode("CP-0003", "501", "1", again);
        assertFalse(again.await().success);
    }
}
