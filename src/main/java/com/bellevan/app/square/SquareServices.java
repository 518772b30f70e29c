package com.bellevan.app.square;

import retrofit2.Retrofit;

/**
 * The app's server services, made from the one Retrofit.
 */
public class SquareServices {

    public static class Factory {
        private final Retrofit retrofit;

        public Factory(Retrofit retrofit) {
            this.retrofit = retrofit;
        }
    }
}
