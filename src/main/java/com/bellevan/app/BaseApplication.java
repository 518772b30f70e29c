/*
 * Prepares process-wide services when the app process starts, and starts a data sync service
 * whenever the network comes back. onCreate builds the shared service factory and initialises
 * storage and preferences. It then routes connectivity broadcasts to NetworkMonitor and registers
 * this object as that monitor's listener. On a connection, onNetworkStateChanged waits 50 ms and
 * calls startSyncIfForeground, which starts SyncDataService only when the device is connected, a
 * user token is stored and SyncManager reports the app in the foreground. Static fields expose the
 * instance, the service factory and a list of offline products to the rest of the app.
 */
package com.bellevan.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.security.ProviderInstaller;
import com.bellevan.app.models.ProductOffline;
import com.bellevan.app.services.SyncDataService;
import com.bellevan.app.square.SquarePresenter;
import com.bellevan.app.square.SquareRetrofitFactory;
import com.bellevan.app.square.SquareServices;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.SyncManager;
import com.shawnlin.preferencesmanager.PreferencesManager;

import f.a.a.b;

import io.realm.a0;
import io.realm.x;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class BaseApplication extends Application implements  NetworkMonitor.Listener{
    /**
     * Assigned in onCreate, so it is still null for code that runs earlier, such as
     * attachBaseContext.
     */
    public static BaseApplication instance;
    /**
     * Null until onCreate builds it; createSquareFactory reads it at call time.
     */
    public static SquareServices.Factory serviceFactory;
    public static  List<ProductOffline> offlineProducts = new ArrayList<>();

    public static SquarePresenter createSquareFactory(Activity activity) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        // Each call returns a new presenter over the one shared serviceFactory.
        SquarePresenter presenter =  new SquarePresenter(serviceFactory);
        return presenter;

    }

    public static BaseApplication getInstance(){
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public void startSyncIfForeground() {
        // The token comes from the preferences set up in onCreate; a null or empty token means no
        // sync starts.
        String token = PreferencesManager. getString("user_token_pref");
        boolean isConnected = NetworkMonitor.getInstance().isConnected();
        if (isConnected && (token!= null && !token.equalsIgnoreCase(""))) {
            Log.i("startSyncProcess", "in Foreground : " + SyncManager.getInstance().isInForeground());
            // Any Throwable from starting the service is caught and dropped, so callers never see
            // a failure.
            try {
                if (SyncManager.getInstance().isInForeground()) {
                    Intent serviceIntent = new Intent(this, SyncDataService.class);
                    this.startService(serviceIntent);
                }
            } catch (Throwable e) {
            }

        }
    }

    public void installSecurityProvider(){
        try {
            // On failure the stack trace and a message are logged, and startup continues without
            // the provider.
            ProviderInstaller.installIfNeeded(this);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("SecurityException", "Google Play Services not available.");
        }

    }

    @Override
    public synchronized void onNetworkStateChanged(boolean isConnected) {
        if (isConnected) {
            // new Handler() binds to the calling thread's Looper, so the sync check runs on that
            // thread after 50 ms; a disconnect schedules nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSyncIfForeground();
                }
            }, 50);
        }
    }
    @Override
    public void onCreate() {
        MultiDex.install(this);
        // Runs before super.onCreate, so the provider install is attempted before the rest of
        // startup.
        installSecurityProvider();
        super.onCreate();
        SyncManager.init(this);//Init Sync Manager
        // Set after SyncManager.init, so SyncManager has its context before getInstance() can hand
        // this object out.
        instance = this;
        if (Build.VERSION.SDK_INT >= 24) {
            // Replace the VM policy with an empty one that enforces no checks
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Retrofit retrofit = SquareRetrofitFactory.createRetrofit();
        serviceFactory = new SquareServices.Factory(retrofit);
        b.c(getApplicationContext());
        x.B0(this);
        a0 realmConfig = new a0.a()
                .d(getPackageName()+".realm")
                .e(1).b().a();

        x.F0(realmConfig);
        // Preferences are named after the package and set up before the listener is added below,
        // so sync checks triggered by this class can read the token.
        PreferencesManager mPrefs = new PreferencesManager(this);
        mPrefs.setName(getApplicationContext().getPackageName()).init();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver only forwards each connectivity broadcast to NetworkMonitor, and it stays
        // registered for the life of the application object.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkMonitor.getInstance().onConnectivityChanged();
            }
        }, intentFilter);
        NetworkMonitor.getInstance().addListener(this);
    }

}
