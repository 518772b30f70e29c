/*
 * Checks the PayTabs payment path against a gateway started once for the class. The first test
 * checks the client's raw request and its JSON answer. The second drives the payment activity from
 * card entry to the result it hands back. Within the first test, a token issued by one charge is
 * used to pay again without a card number.
 */
package com.bellevan.app.paytabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.milenow.app.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.PayTabsGateway;

@RunWith(RobolectricTestRunner.class)
public class PayTabsTest {
    @BeforeClass
    public static void startGateway() throws Exception {
        // Started once in @BeforeClass so every test's requests find the gateway already running.
        PayTabsGateway.start();
    }

    private JSONObject charge(String params) throws Exception {
        // Builds a fresh client per call with the Robolectric application context and parses the
        // whole reply as JSON; params are form-style pairs, each led by '&'.
        return new JSONObject(new PayTabsClient2(RuntimeEnvironment.getApplication()).sendRequest(params));
    }

    @Test
    public void clientHandsBackTheGatewaysApprovedAndDeclinedAnswers() throws Exception {
        // The approved answer is expected to carry a pt_token, which is read later to charge again
        // without a card number.
        JSONObject approved = charge("&order_id=7&amount=26.25&cc_number=4111111111111111&tokenise=true");
        assertEquals("100", approved.getString("response_code"));
        assertTrue(approved.getString("transaction_id").startsWith("TST"));

        // Only the last card digit differs from the approved charge, so the expected 481 depends
        // on the card number alone.
        JSONObject declined = charge("&order_id=7&amount=26.25&cc_number=4111111111111112");
        assertEquals("481", declined.getString("response_code"));

        String token = approved.getString("pt_token");
        assertEquals("100", charge("&order_id=8&amount=5&pt_token=" + token + "&pt_customer_password=x")
                .getString("response_code"));
        // A token string the gateway never issued is expected to give 807 rather than 100.
        assertEquals("807", charge("&order_id=8&amount=5&pt_token=unknown").getString("response_code"));
    }

    @Test
    public void paymentScreenReturnsThePaidResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTabsActivity.class)
                .putExtra("Orderid", 7L).putExtra("order_amount", 26.25);
        // setup() drives the activity through create, start and resume, so its views exist before
        // the card number is typed.
        Activity activity = Robolectric.buildActivity(PayTabsActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.device_card_number)).setText("4111111111111111");
        activity.findViewById(R.id.device_pay).performClick();
        // The answer arrives asynchronously, so the loop sleeps and drains the main looper until
        // the activity finishes, giving up after 300 rounds of 10 ms (about 3 s); the asserts then
        // fail instead of hanging.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("result", false));
        assertTrue(shadow.getResultIntent().getStringExtra("trans_ref").startsWith("TST"));
        assertFalse(shadow.getResultIntent().getStringExtra("token").isEmpty());
    }
}
