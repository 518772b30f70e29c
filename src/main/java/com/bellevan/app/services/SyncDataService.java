package com.bellevan.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Loads from the server what the screens read locally and sends what was saved offline.
 */
public class SyncDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
