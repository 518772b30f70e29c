// Stands in for the Topwise POS SDK's printer interface: lines and images are queued, then printed
// together; in-process binders only.
package com.topwise.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter extends IInterface {
    void addRuiText(List<PrintItemObj> lines) throws RemoteException;

    void addRuiImage(Bitmap image, int align) throws RemoteException;

    void printRuiQueue(AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.topwise.cloudpos.aidl.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Unlike AIDL-generated code, a binder from another process gives null here rather than a
         * proxy.
         */
        public static AidlPrinter asInterface(IBinder binder) {
            return binder == null ? null : (AidlPrinter) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
