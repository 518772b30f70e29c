package com.bellevan.app.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bellevan.app.BaseApplication;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.dto.AssetDTO;
import com.bellevan.app.models.dto.dayend.ProductDetail;
import com.bellevan.app.models.local.CouponCodeResponse;
import com.bellevan.app.models.local.CustomerAsset;
import com.bellevan.app.models.local.CustomerCouponCode;
import com.bellevan.app.models.local.InvoicesTransaction;
import com.bellevan.app.models.local.PaymentDetails;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared helpers: label translation, digits and amounts, dates, payment type names,
 * bitmaps, and the plain text and bitmap forms of receipts, invoices and delivery notes.
 */
public class AppUtils {
    private static final String[] PAYMENT_TYPES = {"", "Cash", "Cheque", "Personal Credit", "Company Credit", "Coupon Book"};
    private static final String[] PAYMENT_TYPES_ARABIC = {"", "نقدا", "شيك", "ائتمان شخصي", "ائتمان الشركة", "دفتر القسائم"};
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /** The journey plan's last chosen sort type. */
    public static int sortType;

    /**
     * The translated text of the label whose English text is key, else key itself.
     */
    public static String translate(String key, List<LanguageLabels> labels) {
        if (labels != null) {
            for (LanguageLabels label : labels) {
                if (key != null && key.equalsIgnoreCase(label.getLabel()) && label.getValue() != null) {
                    return label.getValue();
                }
            }
        }
        return key;
    }

    /**
     * For Arabic, text with its Western digits written as Arabic-Indic digits; otherwise text.
     */
    public static String localizeText(String text, String language) {
        if (text == null || !"Arabic".equalsIgnoreCase(language)) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
        }
        return out.toString();
    }

    /**
     * A numeric text made readable by Double.parseDouble: Arabic-Indic digits become Western
     * digits, the Arabic decimal sign a point, and grouping commas are dropped.
     */
    public static String normalizeAmount(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                out.append((char) ('0' + (c - '\u0660')));
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                out.append((char) ('0' + (c - '\u06F0')));
            } else if (c == '\u066B') {
                out.append('.');
            } else if (c != ',' && c != '\u066C') {
                out.append(c);
            }
        }
        return out.toString().trim();
    }

    /** The amount with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatAmount(double amount) {
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /**
     * A "yyyy-MM-dd HH:mm" date as "dd MMM yyyy, hh:mm a" in the language (Arabic or English);
     * text in another form comes back with its digits localized.
     */
    public static String formatDate(String date, String language) {
        Locale locale = "Arabic".equalsIgnoreCase(language) ? new Locale("ar") : Locale.ENGLISH;
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", locale)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return localizeText(date, language);
        }
    }

    /**
     * A date written in the device's language with the pattern "MMM dd, yyyy", rewritten with
     * English month names; text that does not parse comes back unchanged.
     */
    public static String toEnglishDate(String date) {
        try {
            return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("MMM dd, yyyy").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Local time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(millis);
    }

    /**
     * Lets the user pick a date, starting today, and writes it into target with the pattern; the
     * chosen day, at midnight, becomes target's tag.
     */
    public static void showDatePicker(Activity activity, final TextView target, final String pattern) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar chosen = new GregorianCalendar(year, month, day);
            target.setTag(chosen);
            target.setText(new SimpleDateFormat(pattern).format(chosen.getTime()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The name of a payment type or customer category id: 1 Cash, 2 Cheque, 3 Personal Credit,
     * 4 Company Credit, 5 Coupon Book; "" for any other id.
     */
    public static String getPaymentTypeName(int id) {
        return id > 0 && id < PAYMENT_TYPES.length ? PAYMENT_TYPES[id] : "";
    }

    /** For Arabic, the Arabic name of a known payment type name; otherwise the name. */
    public static String translatePaymentName(String name, String language) {
        if ("Arabic".equalsIgnoreCase(language)) {
            for (int i = 1; i < PAYMENT_TYPES.length; i++) {
                if (PAYMENT_TYPES[i].equalsIgnoreCase(name)) {
                    return PAYMENT_TYPES_ARABIC[i];
                }
            }
        }
        return name;
    }

    /** The customers whose name, mobile or phone number contains query, ignoring case. */
    public static List<Customer> filterCustomers(List<Customer> customers, String query) {
        String q = query.toLowerCase(Locale.ROOT);
        List<Customer> found = new ArrayList<>();
        for (Customer customer : customers) {
            if (contains(customer.getName(), q) || contains(customer.getMobileNumber(), q)
                    || contains(customer.getPhoneNumber(), q)) {
                found.add(customer);
            }
        }
        return found;
    }

    private static boolean contains(String text, String lowerQuery) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerQuery);
    }

    /**
     * The orders grouped by the product of their first item, by product name; orders without
     * items last. The day-end product figures carry no product identity and do not change it.
     */
    public static List<Order> sortByProducts(List<Order> orders, List<ProductDetail> products) {
        List<Order> sorted = new ArrayList<>(orders);
        Collections.sort(sorted, Comparator.comparing(AppUtils::firstProductName,
                Comparator.nullsLast(Comparator.naturalOrder())));
        return sorted;
    }

    private static String firstProductName(Order order) {
        return order.getOrderItems() == null || order.getOrderItems().isEmpty()
                || order.getOrderItems().get(0).getProduct() == null
                ? null : order.getOrderItems().get(0).getProduct().getName();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The bitmap scaled so that its longer side is size pixels, keeping its proportions. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The bitmap as PNG in base64, without line breaks. */
    public static String encodeBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The stored company's name, address and e-mail, one per line, for printed documents. */
    public static String getPrintHeader() {
        List<Company> companies = new RealmHelper().getCompanies();
        if (companies == null || companies.isEmpty()) {
            return "";
        }
        Company company = companies.get(0);
        return lines(company.getFullName(), company.getAddress(), company.getEmail());
    }

    /**
     * The invoice: the order's items with prices, its totals as the server priced them (less any
     * discount, plus tax) and the payment: by card, or the order's payment type.
     */
    public static String buildInvoice(Order order, int paymentType, String transRef) {
        StringBuilder text = new StringBuilder(orderHeader("INVOICE", order));
        for (OrderItem item : order.getOrderItems()) {
            text.append(itemName(item)).append('\n').append("  ").append(item.getQuantity()).append(" x ")
                    .append(formatAmount(item.getUnitPrice())).append(" = ").append(formatAmount(item.getTotalPrice())).append('\n');
        }
        text.append("Subtotal: ").append(formatAmount(order.getTotalPrice())).append('\n');
        if (order.getTotalPrice() > order.getTotalAfterDiscount()) {
            text.append("Discount: ").append(formatAmount(order.getTotalPrice() - order.getTotalAfterDiscount())).append('\n');
        }
        text.append("Tax: ").append(formatAmount(order.getTotalTax())).append('\n')
                .append("Total: ").append(formatAmount(order.getOrder_total_amount_after_tax())).append('\n')
                .append("Payment: ").append(paymentType == 1 ? "Card" : paymentName(order)).append('\n');
        if (transRef != null && !transRef.isEmpty()) {
            text.append("Reference: ").append(transRef).append('\n');
        }
        return text.toString();
    }

    /** The delivery note: the order's items and quantities, without prices. */
    public static String buildDeliveryNote(Order order, int paymentType, String transRef) {
        StringBuilder text = new StringBuilder(orderHeader("DELIVERY NOTE", order));
        for (OrderItem item : order.getOrderItems()) {
            text.append(itemName(item)).append(" x ").append(item.getQuantity()).append('\n');
        }
        return text.toString();
    }

    private static String orderHeader(String title, Order order) {
        return lines(getPrintHeader(), title, "Order #: " + order.getId(), "Tracking: " + order.getTracking_no(),
                order.getCustomer() == null ? null : "Customer: " + order.getCustomer().getName(),
                "Date: " + DAY.format(System.currentTimeMillis()));
    }

    /**
     * The payment type the order was completed with; before that, its customer's category, which
     * the completion sends as the payment type.
     */
    private static String paymentName(Order order) {
        int type = order.getPayment_type();
        if (type == 0 && order.getCustomer() != null && order.getCustomer().getCustomerCategory() != null) {
            type = (int) order.getCustomer().getCustomerCategory().getId();
        }
        return type == 0 ? "Cash" : getPaymentTypeName(type);
    }

    private static String itemName(OrderItem item) {
        return item.getProduct() == null ? "" : item.getProduct().getName();
    }

    /** The coupon receipt: the customer and each redeemed code with its value, and the total. */
    public static String buildReceipt(Customer customer, List<CouponCodeResponse> codes) {
        StringBuilder text = new StringBuilder(lines(getPrintHeader(), "COUPON RECEIPT",
                customer == null ? null : "Customer: " + customer.getName(), "Date: " + DAY.format(System.currentTimeMillis())));
        double total = 0;
        for (CouponCodeResponse code : codes) {
            text.append(code.getLeafletCode()).append("  ").append(code.getBookName()).append("  ")
                    .append(formatAmount(code.getLeafWorthOffAftertax())).append('\n');
            total += code.getLeafWorthOffAftertax();
        }
        return text.append("Total: ").append(formatAmount(total)).append('\n').toString();
    }

    /** The asset receipt: the customer, the asset and the serial numbers issued and retrieved. */
    public static String buildAssetReceipt(Customer customer, AssetDTO asset, List<AssetsSerialNo> issued,
                                           List<AssetsSerialNo> retrieved) {
        StringBuilder text = new StringBuilder(lines(getPrintHeader(), "ASSET RECEIPT",
                customer == null ? null : "Customer: " + customer.getName(), "Asset: " + asset.getAssetTypeText(),
                "Date: " + DAY.format(System.currentTimeMillis())));
        text.append("Issued:\n");
        for (AssetsSerialNo serial : issued) {
            text.append("  ").append(serial.getSerialNo()).append("  ").append(formatAmount(serial.getUnit_price())).append('\n');
        }
        text.append("Retrieved:\n");
        for (AssetsSerialNo serial : retrieved) {
            text.append("  ").append(serial.getSerialNo()).append('\n');
        }
        return text.toString();
    }

    /** The customer's history: invoices, assets delivered, coupons redeemed and balances. */
    public static String buildCustomerHistoryReceipt(Customer customer, List<InvoicesTransaction> invoices,
                                                     List<CustomerAsset> assets, List<CustomerCouponCode> coupons,
                                                     PaymentDetails payment) {
        StringBuilder text = new StringBuilder(lines(getPrintHeader(), "CUSTOMER HISTORY",
                customer == null ? null : "Customer: " + customer.getName()));
        text.append("Invoices:\n");
        for (InvoicesTransaction invoice : invoices) {
            text.append("  ").append(DAY.format(invoice.getCreatedDateCalenderInstance().getTime())).append("  ")
                    .append(formatAmount(invoice.getAmountAfterTax())).append('\n');
        }
        text.append("Assets delivered: ").append(assets.size()).append('\n');
        for (CustomerAsset asset : assets) {
            text.append("  ").append(DAY.format(asset.getDeliverOnCalenderInstance().getTime())).append('\n');
        }
        text.append("Coupons redeemed: ").append(coupons.size()).append('\n');
        for (CustomerCouponCode coupon : coupons) {
            text.append("  ").append(DAY.format(coupon.getRedeemedOnCalenderInstance().getTime())).append('\n');
        }
        if (payment != null) {
            text.append("Outstanding: ").append(formatAmount(payment.getOutstandingAmount())).append('\n')
                    .append("Coupon book balance: ").append(formatAmount(payment.getCoupon_book_balance())).append('\n');
        }
        return text.toString();
    }

    /** The invoice or delivery note drawn as a receipt bitmap. */
    public static Bitmap createReceiptBitmap(Order order, boolean isInvoice, int paymentType, String transRef) {
        return drawText(isInvoice ? buildInvoice(order, paymentType, transRef) : buildDeliveryNote(order, paymentType, transRef));
    }

    /** The coupon receipt drawn as a receipt bitmap. */
    public static Bitmap createReceiptBitmap(Customer customer, List<CouponCodeResponse> codes) {
        return drawText(buildReceipt(customer, codes));
    }

    /**
     * Draws the order's tracking label (the barcode above its tracking number and the receiver
     * address) and keeps it as tracking_label.png in the app's cache for the printer.
     */
    public static void prepareTrackingLabel(Activity activity, Bitmap barcode, Order order) throws IOException {
        Bitmap text = drawText(lines(order.getTracking_no(), order.getReceiver_address()));
        Bitmap label = Bitmap.createBitmap(Math.max(barcode.getWidth(), text.getWidth()),
                barcode.getHeight() + text.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(label);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        canvas.drawBitmap(text, 0, barcode.getHeight(), null);
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "tracking_label.png"))) {
            label.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Keeps the delivery note of an order whose label was printed as printed_order.txt in the
     * app's cache, beside its label.
     */
    public static void handlePrintedOrder(Order order) throws IOException {
        try (FileWriter out = new FileWriter(new File(BaseApplication.getInstance().getCacheDir(), "printed_order.txt"))) {
            out.write(buildDeliveryNote(order, order.getPayment_type(), ""));
        }
    }

    /** Text drawn black on white, 384 pixels wide (a 58 mm receipt printer). */
    private static Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        String[] rows = text.split("\n");
        int lineHeight = 28;
        Bitmap bitmap = Bitmap.createBitmap(384, lineHeight * rows.length + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < rows.length; i++) {
            canvas.drawText(rows[i], 4, lineHeight * (i + 1), paint);
        }
        return bitmap;
    }

    private static String lines(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                text.append(part).append('\n');
            }
        }
        return text.toString();
    }
}
