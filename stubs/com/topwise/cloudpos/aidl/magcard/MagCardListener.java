// Stands in for the Topwise POS SDK's card-search listener; in-process binders only.
package com.topwise.cloudpos.aidl.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface MagCardListener extends IInterface {
    void onSuccess(TrackData trackData) throws RemoteException;

    void onError(int code) throws RemoteException;

    void onTimeout() throws RemoteException;

    void onCanceled() throws RemoteException;

    void onGetTrackFail() throws RemoteException;

    /**
     * Unlike AIDL-generated stubs, it attaches no descriptor and handles no transactions.
     */
    abstract class Stub extends Binder implements MagCardListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
