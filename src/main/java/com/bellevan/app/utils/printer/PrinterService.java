package com.bellevan.app.utils.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bellevan.app.base.BaseFragment;
import com.topwise.cloudpos.aidl.AidlDeviceService;
import com.topwise.cloudpos.aidl.printer.AidlPrinter;
import com.topwise.cloudpos.aidl.printer.AidlPrinterListener;
import com.topwise.cloudpos.aidl.printer.PrintItemObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The POS terminal's built-in printer, reached through the terminal's device service, which it
 * binds to when made. BaseFragment.printerConnected tells the screens when the printer is there.
 */
public class PrinterService {
    /** The logo printed above each receipt; refreshed by the screens before they print. */
    public static Bitmap logoBitmap;
    private static final int LOGO_WIDTH = 200;

    private AidlPrinter printer;
    /** Null when the terminal's service is not installed, so there is nothing to unbind. */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder != null) {
                try {
                    printer = AidlPrinter.Stub.asInterface(AidlDeviceService.Stub.asInterface(binder).getPrinter());
                    BaseFragment.printerConnected = printer != null;
                } catch (RemoteException e) {
                    Log.e("PrinterService", "No printer", e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printer = null;
            BaseFragment.printerConnected = false;
        }
    };

    public PrinterService(Context context) {
        Intent intent = new Intent("topwise_cloudpos_device_service").setPackage("com.android.topwise.topusdkservice");
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
        }
    }

    /** The logo scaled to the printer's logo width and drawn on white, as a thermal printer prints it. */
    public static Bitmap prepareLogo(Bitmap logo) {
        int height = Math.max(1, logo.getHeight() * LOGO_WIDTH / logo.getWidth());
        Bitmap result = Bitmap.createBitmap(LOGO_WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(Bitmap.createScaledBitmap(logo, LOGO_WIDTH, height, true), 0, 0, null);
        return result;
    }

    /** Prints the logo, the text line by line and the image under it (the signature), each when given. */
    public void print(String text, Bitmap signature) throws RemoteException {
        if (logoBitmap != null) {
            printer.addRuiImage(logoBitmap, 0);
        }
        if (!text.isEmpty()) {
            List<PrintItemObj> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                lines.add(new PrintItemObj(line));
            }
            printer.addRuiText(lines);
        }
        if (signature != null) {
            printer.addRuiImage(signature, 0);
        }
        printer.printRuiQueue(new AidlPrinterListener.Stub() {
            @Override
            public void onError(int code) {
                Log.e("PrinterService", "Print failed: " + code);
            }

            @Override
            public void onPrintFinish() {
            }
        });
    }

    /** Lets go of the printer; the binding is undone by the screen that made it. */
    public void release() {
        printer = null;
    }
}
