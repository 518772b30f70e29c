package com.bellevan.app.square;

import android.os.Handler;
import android.os.Looper;

import com.bellevan.app.base.http.service.WebService;
import com.shawnlin.preferencesmanager.PreferencesManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's server services, made from the one Retrofit.
 */
public class SquareServices {

    public static class Factory {
        private final Retrofit retrofit;
        private WebService webService;

        public Factory(Retrofit retrofit) {
            this.retrofit = retrofit;
        }

        /**
         * The server's interface, made once: each call carries the signed-in driver's token
         * (user_token_pref), and each answer arrives on the main thread.
         */
        public synchronized WebService getWebService() {
            if (webService == null) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .header("Authorization", "Bearer " + PreferencesManager.getString("user_token_pref"))
                                .build()))
                        .build();
                Handler mainThread = new Handler(Looper.getMainLooper());
                webService = retrofit.newBuilder().client(client).callbackExecutor(mainThread::post).build()
                        .create(WebService.class);
            }
            return webService;
        }
    }
}
