// Stands in for the Topwise POS terminal's device service, the system app bound with the action
// topwise_cloudpos_device_service: its card reader reports the card it is given by swipe() during a
// search, and its printer keeps what it prints in paper.
package standin;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.topwise.cloudpos.aidl.AidlDeviceService;
import com.topwise.cloudpos.aidl.magcard.AidlMagCard;
import com.topwise.cloudpos.aidl.magcard.MagCardListener;
import com.topwise.cloudpos.aidl.magcard.TrackData;
import com.topwise.cloudpos.aidl.printer.AidlPrinter;
import com.topwise.cloudpos.aidl.printer.AidlPrinterListener;
import com.topwise.cloudpos.aidl.printer.PrintItemObj;

import java.util.ArrayList;
import java.util.List;

public class PosTerminalService extends Service {
    /** The package the app binds to. */
    public static final String PACKAGE = "com.android.topwise.topusdkservice";
    /** What the printer has printed, in order: each text line as a String, each image as a Bitmap. */
    public static final List<Object> paper = new ArrayList<>();
    private static MagCardListener search;

    /**
     * A card drawn through the reader: reported to the search waiting for one. Returns false when
     * no search was waiting, as the reader then reads nothing.
     */
    public static boolean swipe(String cardNumber, String expiryYymm) throws RemoteException {
        MagCardListener listener = search;
        search = null;
        if (listener == null) {
            return false;
        }
        listener.onSuccess(new TrackData(cardNumber, expiryYymm));
        return true;
    }

    private final AidlMagCard.Stub reader = new AidlMagCard.Stub() {
        @Override
        public void searchCard(int timeout, final MagCardListener listener) {
            search = listener;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (search == listener) {
                    search = null;
                    try {
                        listener.onTimeout();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, timeout);
        }
    };

    private final AidlPrinter.Stub printer = new AidlPrinter.Stub() {
        private final List<Object> queue = new ArrayList<>();

        @Override
        public void addRuiText(List<PrintItemObj> lines) {
            for (PrintItemObj line : lines) {
                queue.add(line.getText());
            }
        }

        @Override
        public void addRuiImage(Bitmap image, int align) {
            queue.add(image);
        }

        @Override
        public void printRuiQueue(AidlPrinterListener listener) throws RemoteException {
            paper.addAll(queue);
            queue.clear();
            listener.onPrintFinish();
        }
    };

    private final AidlDeviceService.Stub device = new AidlDeviceService.Stub() {
        @Override
        public IBinder getMagCardReader() {
            return reader;
        }

        @Override
        public IBinder getPrinter() {
            return printer;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return device;
    }
}
