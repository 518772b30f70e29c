/*
 * Shows the amount from the order_amount extra. When pay is tapped, it builds a form-encoded
 * charge from the launch intent's extras and the four card fields. It posts the charge through
 * PayTabsClient2 on a background thread, then returns to the main thread to turn the JSON answer
 * into a result intent. The pay button stays disabled from the first tap onward, because
 * finishWith always ends the activity.
 */
package com.bellevan.app.paytabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellevan.app.utils.AppUtils;
import com.milenow.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;

/**
 * The card payment screen: takes the card for an order's amount, charges it at the PayTabs gateway
 * and returns "result" (paid or not) with the gateway's "token" and transaction reference
 * "trans_ref".
 */
public class PayTabsActivity extends Activity {
    private EditText cardNumberInput, expiryInput, cvvInput, holderInput;
    private Button payButton;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found after setContentView; before it, findViewById returns null.
        setContentView(R.layout.device_paytabs);
        cardNumberInput = findViewById(R.id.device_card_number);
        expiryInput = findViewById(R.id.device_card_expiry);
        cvvInput = findViewById(R.id.device_card_cvv);
        holderInput = findViewById(R.id.device_card_holder);
        statusText = findViewById(R.id.device_pay_status);
        payButton = findViewById(R.id.device_pay);
        ((TextView) findViewById(R.id.device_pay_amount)).setText(getString(R.string.device_pay_amount,
                AppUtils.formatAmount(getIntent().getDoubleExtra("order_amount", 0))));
        // Each tap calls pay, but pay disables the button, so only one charge starts.
        payButton.setOnClickListener(v -> pay());
    }

    private void pay() {
        final String params;
        try {
            // The order id and amount go in unencoded as numbers; every string goes through
            // encode. Missing numeric extras become 0, and missing string extras become empty
            // strings.
            params = "order_id=" + getIntent().getLongExtra("Orderid", 0)
                    + "&amount=" + getIntent().getDoubleExtra("order_amount", 0)
                    + "&profile_id=" + encode(getIntent().getStringExtra("profile_id"))
                    + "&server_key=" + encode(getIntent().getStringExtra("server_key"))
                    + "&client_key=" + encode(getIntent().getStringExtra("client_key"))
                    + "&cc_number=" + encode(cardNumberInput.getText().toString())
                    + "&cc_exp=" + encode(expiryInput.getText().toString())
                    + "&cvv=" + encode(cvvInput.getText().toString())
                    + "&cc_name=" + encode(holderInput.getText().toString())
                    + "&tokenise=true";
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is wrapped only to satisfy
            // the checked signature.
            throw new IllegalStateException(e);
        }
        // The button is disabled before the thread starts, so a second tap cannot send a second
        // charge while the first is in flight.
        payButton.setEnabled(false);
        statusText.setText(R.string.device_paying);
        new Thread(() -> {
            String answer;
            try {
                // The request blocks, so it must stay off the main thread. A ParseException, which
                // also covers an unreachable gateway, turns into a null reply.
                answer = new PayTabsClient2(this).sendRequest(params);
            } catch (ParseException e) {
                answer = null;
            }
            // The lambda below needs an effectively final copy of answer.
            final String reply = answer;
            // finishWith sets the result and closes the activity, so it has to run on the main
            // thread.
            runOnUiThread(() -> finishWith(reply));
        }).start();
    }

    /** Returns the gateway's answer to the order dialog: paid only with response code 100. */
    private void finishWith(String reply) {
        Intent result = new Intent();
        try {
            // A null reply is parsed as an empty object, so every optString returns an empty
            // string and result is false. For example, a response_code of "100" gives true, while
            // "400" gives false.
            JSONObject answer = new JSONObject(reply == null ? "{}" : reply);
            result.putExtra("result", "100".equals(answer.optString("response_code")));
            result.putExtra("token", answer.optString("pt_token"));
            result.putExtra("trans_ref", answer.optString("transaction_id"));
        } catch (JSONException e) {
            // A reply that starts with "{" but is not valid JSON ends here with result false and
            // no token or reference.
            result.putExtra("result", false);
        }
        // RESULT_OK is sent even when the payment failed, so the caller must read the result
        // boolean.
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * A null value encodes as an empty string. For example, "A B&C" becomes "A+B%26C", so a holder
     * name cannot break the form.
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
