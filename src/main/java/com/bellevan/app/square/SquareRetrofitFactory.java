package com.bellevan.app.square;

import com.bellevan.app.BaseApplication;
import com.milenow.app.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's one Retrofit, pointed at the company server named by R.string.lastmile_host.
 */
public class SquareRetrofitFactory {

    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getString(R.string.lastmile_host))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
