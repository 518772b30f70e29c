/*
 * Fetches the current loadout through Retrofit and stores it twice: in the Realm-backed helper
 * after its old loadouts are cleared, and in AppPreferences when a context was given. The
 * listener, if set, is told once per execute call whether a loadout was stored. Unsuccessful HTTP
 * codes go to ApiClient's error handler before the listener is told.
 */
package com.bellevan.app.location;

import android.content.Context;
import android.util.Log;

import com.bellevan.app.base.http.service.WebService;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.ApiResponse;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.core.loader.DataLoader;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.models.Loadout;

import retrofit2.Call;
import retrofit2.Callback;

public class LoadoutFetcher implements DataLoader {
    RealmHelper storage;
    private Context context;
    private WebService webService;
    private OrderListener listener;
    private AppPreferences prefs;
    public LoadoutFetcher(Context context, WebService webService, RealmHelper helper, OrderListener listener) {
        this.context = context;
        this.webService = webService;
        this.listener = listener;
        this.storage = helper;
    }

    @Override
    public void execute() {
        // enqueue is asynchronous, so execute returns before anything is stored; both callbacks
        // arrive later.
        webService.getLoadouts().enqueue(new Callback<ApiResponse<Loadout>>() {
            @Override
            public void onResponse(Call<ApiResponse<Loadout>> call, retrofit2.Response<ApiResponse<Loadout>> response) {
                // Stays false for an empty body or null data, even on a successful status code.
                boolean isSuccess = false;
                if (response.isSuccessful()) {
                    ApiResponse<Loadout> apiResponse = response.body();
                    if (apiResponse != null) {
                        if (apiResponse.getData() != null) {
                            Loadout loadout=apiResponse.getData();
                            Log.d("Loadout","-----------------: "+loadout.toString());
                            // Stored loadouts are cleared before the new one is saved to storage.
                            storage.clearLoadouts();

                            if(context!=null){
                                prefs=new AppPreferences(context);
                                prefs.saveLoadout(loadout);
                            }

                            storage.saveLoadout(apiResponse.getData());

                            isSuccess = true;
                        }
                    }
                } else {
                    // Both branches pass the same arguments; the error body itself is never read.
                    if (response.errorBody() != null) {
                        ApiClient.handleErrorResponse(context, response.code(), null,null);
                    } else
                        ApiClient.handleErrorResponse(context, response.code(), null,null);
                }
                if (listener != null)
                    listener.onDataLoaded(isSuccess);
            }

            @Override
            public void onFailure(Call<ApiResponse<Loadout>> call, Throwable t) {
                // Network and conversion failures end here and report false to the listener.
                Log.e("REST", t.toString());

                if (listener != null)
                    listener.onDataLoaded(false);
            }
        });


    }
}
