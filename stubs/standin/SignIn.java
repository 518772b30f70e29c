/*
 * Stand-in for the company's sign-in, which the app does not hold (it reads the signed-in driver from
 * its preferences): signs a driver in at the server stand-in and stores what the app reads.
 */
package standin;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Signs a driver in: the User as JSON goes to user_pref, the token to user_token_pref. */
public class SignIn {

    /** Whether the server took the username and password. */
    public static boolean signIn(Context context, String username, String password) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.lastmile_host) + "login")
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JsonObject credentials = new JsonObject();
            credentials.addProperty("username", username);
            credentials.addProperty("password", password);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(credentials.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return false;
            }
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            PreferencesManager.putString("user_pref", answer.get("data").toString());
            PreferencesManager.putString("user_token_pref", answer.get("token").getAsString());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
