/*
 * Binds Order objects into folding list rows. getView inflates or reuses a FoldingCell, caches its
 * child views in an OrderViewHolder, and fills the header and detail content from the order and
 * the user's company. The company object drives both display rules and theming. The rules decide
 * which number and amount are shown and which fields are hidden before pickup; the theming helpers
 * apply its colours only when those strings are non-empty. Fold state lives in expandedPositions:
 * callers change it through expandItem, collapseItem and toggleItem, and getView reads it when a
 * recycled cell is rebound. The deliver card, the map button and, in multi-select mode, the main
 * card forward to OrderActionListener.onOrderSelected with action codes 1, 2 and 3; the first two
 * show a hint instead when hint mode is on.
 */
package com.bellevan.app.orders.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.adapters.OrderItemAdapter2;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderMapObject;
import com.bellevan.app.models.Product;
import com.bellevan.app.delivery.JourneyPlanFragment4;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.ImageLoader;
import com.ramotion.foldingcell.FoldingCell;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class OrderAdapter extends ArrayAdapter<Order> {

    /**
     * Positions whose cells should be shown unfolded. They are keyed by list position, not by
     * order, so inserting or removing orders shifts which rows appear expanded. Being a set,
     * adding the same position twice has no extra effect.
     */
    private HashSet<Integer> expandedPositions = new HashSet<>();

    private Context context;
    private Company company;
    private MainActivity activity;
    private Bundle savedState;
    private OrderActionListener listener;
    /**
     * Read on every bind for the user's language and on every click for whether hint mode is on.
     */
    private AppPreferences settings;
    /**
     * Passed unchanged to each row's OrderItemAdapter2 along with the language labels.
     */
    private List<Product> products;
    private ArrayList<LanguageLabels> languageLabels;

    /**
     * Public constructor
     *
     * @param context      The current context
     * @param objects      The objects to represent in the ListView
     * @param savedState   saved instance state
     * @param company      application user company object which will be used in order item detail
     * @param listener     courier listener object
     * @param products     list of product
     */
    public OrderAdapter(Context context, MainActivity activity, List<Order> objects,
                        Bundle savedState, Company company, OrderActionListener listener, List<Product> products, ArrayList<LanguageLabels> languageLabels) {

        // getView is overridden and inflates R.layout.cell itself, so the base class's resource id
        // of 0 is never used to build rows.
        super(context, 0, objects);
        this.company = company;
        this.context = context;
        this.activity = activity;
        this.savedState = savedState;
        this.listener = listener;
        this.products = products;
        this.languageLabels = languageLabels;
        // Created once from the constructor context and shared by every bind and click handler of
        // this adapter.
        settings = new AppPreferences(context);
    }



    /**
     * @param columnDate ,Date in format: dd-MM-yy
     * @return return Date in format : MMM dd
     */
    private String formatDeliveryDate(String columnDate) {

        SimpleDateFormat inputFormat;
        SimpleDateFormat outputFormat;

        // Turns a value such as "05-03-24" into "Mar 05". The yy year is parsed but dropped, since
        // the output pattern has no year.
        String inputPattern = "dd-MM-yy";
        String outputPattern = "MMM dd";

        // With no Locale argument, both formatters use the device's default locale, which decides
        // the month abbreviation in the output.
        inputFormat = new SimpleDateFormat(inputPattern);
        outputFormat = new SimpleDateFormat(outputPattern);

        Date date;
        String str = "";

        try {
            date = inputFormat.parse(columnDate);
            str = outputFormat.format(date);

        } catch (ParseException e) {

            // On a ParseException the trace is printed and str stays empty, so the date field
            // shows blank instead of breaking the bind.
            e.printStackTrace();
        }
        return str;
    }

    /**
     * @param order
     * Return the after tax value, or "0" for a redelivered order paid by the receiver
     */
    private String getDisplayAmount(Order order) {
        Double cdc = 0.0;
        // The first item's destination charge is parsed only when it is present and not the text
        // "null". An order with no items keeps 0.0. getOrderItems is read without a null check, so
        // orders must carry a list, possibly empty.
        if(order.getOrderItems().size() == 0){

        }else if(order.getOrderItems().get(0).getDestination_charges() == null ||
                order.getOrderItems().get(0).getDestination_charges().equalsIgnoreCase("null")){

        } else {
            cdc = Double.parseDouble(AppUtils.normalizeAmount(order.getOrderItems().get(0).getDestination_charges()));
        }

        // Only the company type names Courier, Global Courier and eCommerce, matched
        // case-insensitively, reach the payee rules. Every other type returns the after-tax amount
        // as text directly.
        if (company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Courier") ||

                company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Global Courier")
                ||
                company.getCompany_type().getCompany_type_name().equalsIgnoreCase("eCommerce")){


            // Courier/Global-Courier
            if (order.getPayee() != null && !TextUtils.isEmpty(order.getPayee()) && !order.getPayee().equalsIgnoreCase("null")) {
                // The result differs from afterTax only when payee is set (not empty and not the
                // text "null"), is_redeliver is 1 and payee equals "R" ignoring case. For example,
                // a redelivery with payee "r" gives "0", while payee "S" gives afterTax as text.
                if (order.getIs_redeliver() == 1) {
                    if (order.getPayee().equalsIgnoreCase("R")) {
                        return "0";
                    } else {
                        return order.getAfterTax()+"";
                    }

                }else

                    return order.getAfterTax()+"";

            } else {
                return order.getAfterTax()+"";
            }

        } else {
            // other general conditions
            return order.getAfterTax()+"";
        }
    }

    /**
     * Each theme helper applies the company colour only when company is non-null and the colour
     * string is non-empty; otherwise the view keeps its current colour. Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, so the stored colours must be in a form
     * it accepts, such as "#RRGGBB".
     */
    private void applyButtonBackground(View view) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            view.setBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    /**
     * Tints the image content through ImageViewCompat, not the view background, so the icon itself
     * takes the button colour.
     */
    private void tintButtonBackground(ImageView view) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(Color.parseColor(company.getButtonsBackgroundColour())));
        }
    }

    /**
     * Uses setCardBackgroundColor rather than a plain background, so the card keeps its own card
     * drawing.
     */
    private void applyCardBackground(CardView view) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            view.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    /**
     * Builds a white fill with a 3-pixel stroke in the button colour. A new GradientDrawable is
     * made per call, so each row gets its own drawable instance.
     */
    private void applyOutlinedBackground(View view) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            int strokeColor = Color.parseColor(company.getButtonsBackgroundColour());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setStroke(3, strokeColor);

            // View.setBackground exists only from API 16, so older devices go through the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(shape);
            } else {
                view.setBackground(shape);
            }
        }
    }

    /**
     * Draws the same white-with-stroke shape as applyOutlinedBackground, but with a
     * caller-supplied colour and no company check. getView uses it for orders that carry their own
     * background colour.
     */
    private void applyStrokeBorder(View view, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setStroke(3, color);

        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(shape);
        } else {
            view.setBackground(shape);
        }
    }

    private void applyPrimaryTextColour(TextView view) {
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            view.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    /**
     * Uses the same guard as the primary colour. getView applies both to seqText, so when both
     * colours are set, the secondary one, applied later, is the one shown.
     */
    private void applySecondaryTextColour(TextView view) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            view.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    /**
     * Populate new items in the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem may return null. The cell is still inflated or refolded before that check, so
        // the list always gets a view back.
        final Order order = getItem(position);
        // The cast assumes every recycled view came from this adapter's R.layout.cell, whose root
        // is a FoldingCell.
        FoldingCell cell = (FoldingCell) convertView;
        final OrderViewHolder holderRef;

        if (cell == null) {
            OrderViewHolder holder = new OrderViewHolder();
            LayoutInflater vi = LayoutInflater.from(getContext());
            // attachToRoot is false so the parent's layout params apply while ListView adds the
            // view itself. Each child view is then looked up once and cached in the holder kept as
            // the cell's tag.
            cell = (FoldingCell) vi.inflate(R.layout.cell, parent, false);

            holder.cardMain = cell.findViewById(R.id.title_main);
            holder.selectedOrderLayout = cell.findViewById(R.id.ll_selected_order);
            holder.leftPanel = cell.findViewById(R.id.left_panel);
            holder.seqText = cell.findViewById(R.id.txt_seq_text);
            holder.orderId = cell.findViewById(R.id.order_id);
            holder.locality = cell.findViewById(R.id.tv_locality);
            holder.subLocality = cell.findViewById(R.id.tv_sub_locality);
            holder.headAmount = cell.findViewById(R.id.txt_head_amount);
            holder.headFromTime = cell.findViewById(R.id.txt_head_from_time);
            holder.headToTime = cell.findViewById(R.id.txt_head_to_time);
            holder.headDeliverDate = cell.findViewById(R.id.txt_head_deliver_date);
            holder.companyLogo = cell.findViewById(R.id.company_logo);
            holder.companyName = cell.findViewById(R.id.tv_company_name);
            holder.companyAddress = cell.findViewById(R.id.tv_company_address);
            holder.deliverDate = cell.findViewById(R.id.txt_deliver_date);
            holder.fromTime = cell.findViewById(R.id.txt_from_time);
            holder.toTime = cell.findViewById(R.id.txt_to_time);
            holder.orderCurrency = cell.findViewById(R.id.txt_order_currency);
            holder.orderAmount = cell.findViewById(R.id.txt_order_amount);
            holder.orderValue = cell.findViewById(R.id.tv_order_value);
            holder.cardDeliver = cell.findViewById(R.id.cvOrderDeliver);
            holder.contentLayout = cell.findViewById(R.id.content_layout);
            holder.headerLayout = cell.findViewById(R.id.header_layout);
            holder.barCodeImage = cell.findViewById(R.id.img_bar_code);
            holder.mapExpand = cell.findViewById(R.id.map_expand);
            holder.closeButton = cell.findViewById(R.id.img_close);
            holder.orderItemList = cell.findViewById(R.id.order_item_list);
            holder.coOrderList = cell.findViewById(R.id.co_order_list);
            holder.detailOrderNumber = cell.findViewById(R.id.detail_order_number);
            holder.fromAddress = cell.findViewById(R.id.title_from_address);
            holder.toAddress = cell.findViewById(R.id.title_to_address);
            holder.fromToDots = cell.findViewById(R.id.title_from_to_dots);
            holder.dummyMapIcon = cell.findViewById(R.id.dummy_map_icon);
            holder.orderMap = cell.findViewById(R.id.order_map);

            cell.setTag(holder);
            holderRef = holder;

        } else {

            // A recycled cell may still be in the fold state of the row it showed before, so the
            // state is reset from expandedPositions; true skips the animation. Freshly inflated
            // cells skip this and start in the layout's default state.
            if (expandedPositions.contains(position)) {
                cell.unfold(true);
            } else {
                cell.fold(true);
            }
            holderRef = (OrderViewHolder) cell.getTag();
        }
        if (order == null) {
            return cell;
        }

        // Object pass in order list activity for map reference
        final OrderMapObject mapObject = new OrderMapObject();
        final String userlanguage = settings.getLanguage(getContext());

        // The sequence number is 1-based: position 0 shows "1". It is passed through localizeText
        // with the user's language.
        holderRef.seqText.setText(AppUtils.localizeText(String.valueOf(position + 1), userlanguage));
        // Courier-type companies identify a row by tracking number and all others by id. The same
        // string is reused for detailOrderNumber further down.
        String orderNumber = "";
        // Courier/Global Courier
        if ((company != null && company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Courier") ||
                company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Global Courier") ||
                
                company.getCompany_type().getCompany_type_name().equalsIgnoreCase("eCommerce")
                
                )) {
            orderNumber = orderNumber + order.getTracking_no();
        } else {
            orderNumber = orderNumber + order.getId();
        }
        holderRef.orderId.setText(orderNumber);

        // A missing locality shows "NA" in the reject colour; a present one takes the company
        // primary colour. Text is set in both branches, so a recycled row never keeps the previous
        // locality.
        if (order.getLocality() != null && order.getLocality().length() > 0) {
            holderRef.locality.setText(order.getLocality());
            applyPrimaryTextColour(holderRef.locality);
        } else {
            holderRef.locality.setText("NA");
            holderRef.locality.setTextColor(context.getResources().getColor(R.color.reject));
        }

        if (order.getSub_locality() != null && order.getSub_locality().length() > 0) {
            holderRef.subLocality.setText(order.getSub_locality());
            applyPrimaryTextColour(holderRef.subLocality);
        } else {
            holderRef.subLocality.setText("NA");
            holderRef.subLocality.setTextColor(context.getResources().getColor(R.color.reject));
        }

        // The logo is made visible first, because a recycled cell may have had it hidden by an
        // earlier order.
        holderRef.companyLogo.setVisibility(View.VISIBLE);
        // The first order company, when the order has any, supplies the logo only if its URL
        // contains "http"; otherwise the logo is hidden. Without order companies, the user
        // company's logo is loaded when its URL is non-empty.
        if (order.getOrder_company() != null && order.getOrder_company().size() > 0) {
            // This condition is about global-courier-Order
            if (order.getOrder_company().get(0) != null && order.getOrder_company().get(0).getLogoUrl() != null && order.getOrder_company().get(0).getLogoUrl().contains("http")) {
                ImageLoader.load(order.getOrder_company().get(0).getLogoUrl(), R.drawable.ic_store_black_24dp,
                        holderRef.companyLogo);
            } else
                holderRef.companyLogo.setVisibility(View.GONE);

        } else if (company != null && !company.getLogoUrl().isEmpty()) {

            ImageLoader.load(company.getLogoUrl(),
                    holderRef.companyLogo);

        } else {
            holderRef.companyLogo.setVisibility(View.GONE);
        }

        // Recovery Pickup Condition
        if (order.getIspickup() == 1 && order.getIs_redeliver() == 1) {

            if (order.getOrder_company() != null && order.getOrder_company().size() > 0) {

                // this condition is about global-courier-Order
                holderRef.companyName.setText(order.getOrder_company().get(0).getFullName());
                holderRef.companyAddress.setText(order.getOrder_company().get(0).getAddress());

            } else {

                // recovery order for courier
                holderRef.companyName.setText(company.getFullName());
                holderRef.companyAddress.setText(company.getAddress());
            }

            // The pickup date falls back to the delivery date when it is empty or the text "null".
            // getPickup_date is dereferenced directly, so it must not be null.
            if (!order.getPickup_date().isEmpty() && !order.getPickup_date().equalsIgnoreCase("null"))
                holderRef.deliverDate.setText(AppUtils.localizeText(formatDeliveryDate(order.getPickup_date()), userlanguage));
            else
                holderRef.deliverDate.setText(AppUtils.localizeText(formatDeliveryDate(order.getDelivery_date()), userlanguage));

            if (!order.getPickup_time_from().isEmpty() && !order.getPickup_time_from().equalsIgnoreCase("null")) {

                // Times are cut to their first five characters, so "09:30:00" shows "09:30".
                // Shorter strings pass through as they are, and a missing value shows "00:00".
                if (order.getPickup_time_from().length() > 5)
                    holderRef.fromTime.setText(AppUtils.localizeText(order.getPickup_time_from().substring(0, 5), userlanguage));
                else
                    holderRef.fromTime.setText(AppUtils.localizeText(order.getPickup_time_from(), userlanguage));

            } else
                holderRef.fromTime.setText(AppUtils.localizeText("00:00", userlanguage));

            if (!order.getPickup_time_to().isEmpty() && !order.getPickup_time_to().equalsIgnoreCase("null")) {

                if (order.getPickup_time_to().length() > 5)
                    holderRef.toTime.setText(AppUtils.localizeText(order.getPickup_time_to().substring(0, 5), userlanguage));
                else
                    holderRef.toTime.setText(AppUtils.localizeText(order.getPickup_time_to(), userlanguage));

            } else
                holderRef.toTime.setText(AppUtils.localizeText("00:00", userlanguage));


        } else {

            holderRef.companyName.setText(order.getCustomer().getName());
            holderRef.companyAddress.setText(order.getCreate_address());

            holderRef.deliverDate.setText(AppUtils.localizeText(formatDeliveryDate(order.getDelivery_date()), userlanguage));
            // Unlike the pickup branch, delivery times are not checked for the text "null"; only
            // emptiness selects the "00:00" default.
            if (!order.getDelivery_time_from().isEmpty()) {

                if (order.getDelivery_time_from().length() > 5)
                    holderRef.fromTime.setText(AppUtils.localizeText(order.getDelivery_time_from().substring(0, 5), userlanguage));
                else
                    holderRef.fromTime.setText(AppUtils.localizeText(order.getDelivery_time_from(), userlanguage));
            } else
                holderRef.fromTime.setText(AppUtils.localizeText("00:00", userlanguage));

            if (!order.getDelivery_time_to().isEmpty()) {
                if (order.getDelivery_time_to().length() > 5)
                    holderRef.toTime.setText(AppUtils.localizeText(order.getDelivery_time_to().substring(0, 5), userlanguage));
                else
                    holderRef.toTime.setText(AppUtils.localizeText(order.getDelivery_time_to(), userlanguage));
            } else
                holderRef.toTime.setText(AppUtils.localizeText("00:00", userlanguage));
        }

        // The currency falls back to a fixed code when the company has no currency object.
        // currencyCode is used only in the order value line below.
        String currencyCode = "AED";
        if (company != null && company.getCompany_currency() != null)
            currencyCode = company.getCompany_currency().getCurrencyCode();
        
        // Despite the field names, this currency/amount pair shows distance: the translated "KM"
        // label and the formatted order distance followed by a space.
        holderRef.orderCurrency.setText(AppUtils.translate("KM", languageLabels));
        holderRef.orderAmount.setText(AppUtils.formatAmount(order.getOrder_distance()) + " ");


        // The payment label defaults to "Cash". A payment term with a name wins; otherwise the
        // customer category name is used when the category exists and its name is not the text
        // "null". For example, no payment term with category "Credit" gives "Credit".
        String paymentName = "Cash";
        if (order.getPayment_term() != null){
            if(order.getPayment_term().getPayment_name() != null ) {
                paymentName = order.getPayment_term().getPayment_name();
            } else if (order.getCustomer().getCustomerCategory() != null && !"null".equalsIgnoreCase(order.getCustomer().getCustomerCategory().getName())){
                paymentName = order.getCustomer().getCustomerCategory().getName();
            }
        } else if (order.getCustomer().getCustomerCategory() != null && !"null".equalsIgnoreCase(order.getCustomer().getCustomerCategory().getName())){
            paymentName = order.getCustomer().getCustomerCategory().getName();
        }


        // The barcode is loaded only for values containing "http". Otherwise the drawable is
        // cleared, so a recycled cell does not show another order's barcode.
        if (order.getTracking_bar_code() != null && order.getTracking_bar_code().contains("http")) {
            ImageLoader.load(order.getTracking_bar_code(), R.drawable.default_img_loading, holderRef.barCodeImage);
        } else {
            holderRef.barCodeImage.setImageDrawable(null);
        }
        // The value line is the currency code and the localized display amount, then the
        // translated payment name on a new line. A redelivered courier order paid by payee "R"
        // therefore shows 0 here.
        holderRef.orderValue.setText(currencyCode + " " + AppUtils.localizeText(getDisplayAmount(order),userlanguage) + "\n"+ AppUtils.translate(paymentName, languageLabels));


        applyPrimaryTextColour(holderRef.orderValue);
        applyPrimaryTextColour(holderRef.seqText);
        applyPrimaryTextColour(holderRef.orderId);
        applyPrimaryTextColour(holderRef.detailOrderNumber);
        applyButtonBackground(holderRef.leftPanel);

        applySecondaryTextColour(holderRef.seqText);
        applySecondaryTextColour(holderRef.companyName);
        applySecondaryTextColour(holderRef.companyAddress);
        applySecondaryTextColour(holderRef.deliverDate);
        applySecondaryTextColour(holderRef.fromTime);
        applySecondaryTextColour(holderRef.toTime);
        applySecondaryTextColour(holderRef.orderAmount);
        applySecondaryTextColour(holderRef.orderCurrency);

        // Header labels are translated only for a non-empty language other than English; otherwise
        // they keep their current text. seqText goes through localizeText a second time here.
        if (!userlanguage.isEmpty() && !userlanguage.equalsIgnoreCase("English")) {
            holderRef.headAmount.setText(AppUtils.translate("Distance", languageLabels));
            holderRef.headFromTime.setText(AppUtils.translate("From", languageLabels));
            holderRef.headToTime.setText(AppUtils.translate("To", languageLabels));
            holderRef.headDeliverDate.setText(AppUtils.translate("Date", languageLabels));
            holderRef.seqText.setText(AppUtils.localizeText(holderRef.seqText.getText().toString(), userlanguage));
        }

        // An effectively final copy of the cell for the close-button handler; cell is reassigned
        // above and cannot be captured itself.
        final FoldingCell cell1 = cell;

        // All six fields are made visible first, so a recycled cell hidden for an earlier order is
        // restored before the rule below runs.
        holderRef.locality.setVisibility(View.VISIBLE);
        holderRef.subLocality.setVisibility(View.VISIBLE);
        holderRef.headAmount.setVisibility(View.VISIBLE);
        holderRef.orderAmount.setVisibility(View.VISIBLE);
        holderRef.orderValue.setVisibility(View.VISIBLE);
        holderRef.orderCurrency.setVisibility(View.VISIBLE);
        if (company != null) {
            // When the company flag is 0, the fields are hidden with INVISIBLE, keeping their
            // space, unless the order is both accepted for fulfilment and arrived. For example,
            // accepted 1 and arrived 0 still hides them. Name and address then switch to the first
            // order company, when there is one.
            if (company.getIs_customer_detail_until_driver_pickup_allowed() == 0) {
                if (order.getIs_accepted_fullfilment_order() == 0 || order.getIs_order_arrived() == 0) {
                    holderRef.locality.setVisibility(View.INVISIBLE);
                    holderRef.subLocality.setVisibility(View.INVISIBLE);
                    holderRef.headAmount.setVisibility(View.INVISIBLE);
                    holderRef.orderAmount.setVisibility(View.INVISIBLE);
                    holderRef.orderValue.setVisibility(View.INVISIBLE);
                    holderRef.orderCurrency.setVisibility(View.INVISIBLE);
                    if (order.getOrder_company() != null && order.getOrder_company().size() > 0) {
                        holderRef.companyName.setText(order.getOrder_company().get(0).getFullName());
                        holderRef.companyAddress.setText(order.getOrder_company().get(0).getAddress());
                    }
                }
            }
        }

        // The order's own colour is used only when it is non-zero and the sorting type is 6, so 0
        // counts as unset. Otherwise the company theme colours the cards and outlines the content.
        if (order.getBgColor() != 0 && order.getSorting_type() == 6) {
            holderRef.cardDeliver.setCardBackgroundColor(order.getBgColor());
            holderRef.cardMain.setCardBackgroundColor(order.getBgColor());
            applyStrokeBorder(holderRef.contentLayout, order.getBgColor());
        } else {
            applyCardBackground(holderRef.cardDeliver);
            applyCardBackground(holderRef.cardMain);
            applyOutlinedBackground(holderRef.contentLayout);
        }

        // Listeners are replaced on every bind, because a recycled cell's old listeners capture
        // the previous row's order and position.
        holderRef.cardDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hint mode is read at click time, so turning it on later also affects rows
                // already on screen. Action code 1 marks a deliver-card tap.
                if (settings.isHintEnabled(getContext())) {
                    activity.showHint(holderRef.cardDeliver, AppUtils.translate("Action Icon", languageLabels));
                } else if (listener != null) {
                    listener.onOrderSelected(order, mapObject, position, 1);
                }
            }
        });


        holderRef.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.isHintEnabled(getContext())) {

                    activity.showHint(holderRef.closeButton, AppUtils.translate("Close", languageLabels));
                } else {
                    // fold(false) animates the close, and collapseItem drops the position so a
                    // later rebind of this row stays folded.
                    cell1.fold(false);
                    collapseItem(position);
                }
            }
        });

        // multiSelectMode is a static flag. It is read here at bind time and read again at click
        // time because it can change between the two. A row bound in multi-select mode shows its
        // selection marker from the selection, and sets it again in place after a tap; otherwise
        // the whole list is rebound.
        if (JourneyPlanFragment4.multiSelectMode == 1) {
            holderRef.selectedOrderLayout.setVisibility(JourneyPlanFragment4.selectedOrders.contains(order) ? View.VISIBLE : View.GONE);

            holderRef.cardMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Action code 3 marks a selection tap. The marker is read back after the
                        // listener returns, so it reflects whatever the listener changed in
                        // selectedOrders.
                        listener.onOrderSelected(order, mapObject, position, 3);
                        if (JourneyPlanFragment4.multiSelectMode == 1) {
                            holderRef.selectedOrderLayout.setVisibility(JourneyPlanFragment4.selectedOrders.contains(order) ? View.VISIBLE : View.GONE);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            // Outside multi-select mode the main card loses its listener and clickability, so a
            // recycled cell cannot fire a handler bound for an earlier row.
            holderRef.cardMain.setOnClickListener(null);
            holderRef.cardMain.setClickable(false);
            holderRef.selectedOrderLayout.setVisibility(View.GONE);
        }


        holderRef.detailOrderNumber.setText(orderNumber);

        // Every pickup order counts as recovery for the item adapter, whatever its is_redeliver
        // value. The header branch above also needs is_redeliver to be 1.
        boolean isRecoveryOrder = false;
        if (order.getIspickup() == 1) {
            isRecoveryOrder = true;
        }

        // The nested list has nested scrolling turned off, so the outer list handles scrolling;
        // its layout manager is recreated on each bind.
        holderRef.coOrderList.setHasFixedSize(true);
        holderRef.coOrderList.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        holderRef.coOrderList.setNestedScrollingEnabled(false);

        // The item section shows only when the order has items, and a fresh OrderItemAdapter2 is
        // built each time.
        if (order.getOrderItems().size() > 0){

            holderRef.orderItemList.setVisibility(View.VISIBLE);
            OrderItemAdapter2 adapter = new OrderItemAdapter2(
                    parent.getContext(),
                    order.getOrderItems(),
                    null,
                    isRecoveryOrder,
                    company,
                    3,products, languageLabels);
            holderRef.coOrderList.setAdapter(adapter);
        }  else {
            holderRef.orderItemList.setVisibility(View.GONE);
        }

        String pickup_address;

        Double pick_lat;

        Double pick_lng;
        String receiver_address;

        Double del_lat;

        Double del_lng;

        // Recovery orders (ispickup 1 with is_redeliver 1 or 2) take both endpoints from the
        // order's pickup and receiver fields. Other orders go from the order company or user
        // company to the create address.
        if (order.getIspickup() == 1 && (order.getIs_redeliver() == 1 || order.getIs_redeliver() == 2)) {

            // Null, empty or the text "null" all give an empty address.
            if(order.getPickup_address() != null && !order.getPickup_address().equalsIgnoreCase("null") && !TextUtils.isEmpty(order.getPickup_address())) {
                pickup_address = order.getPickup_address();
            } else {
                pickup_address = "";
            }
            holderRef.fromAddress.setText(pickup_address);

            // Null or empty coordinates become 0.0. Non-numeric text makes Double.parseDouble
            // throw NumberFormatException.
            if(order.getPickup_latitude() != null && !order.getPickup_latitude().isEmpty()) {
                pick_lat = Double.parseDouble(order.getPickup_latitude());
            } else {
                pick_lat = Double.parseDouble("0.0");
            }

            if(order.getPickup_longitude() != null && !order.getPickup_longitude().isEmpty()) {
                pick_lng = Double.parseDouble(order.getPickup_longitude());
            } else {
                pick_lng = Double.parseDouble("0.0");
            }


            if(order.getReceiver_address() != null && !order.getReceiver_address().equalsIgnoreCase("null") && !TextUtils.isEmpty(order.getReceiver_address())) {
                receiver_address = order.getReceiver_address();
            } else {
                receiver_address = "";
            }

            holderRef.toAddress.setText(receiver_address);

            if(order.getReceiver_latitude() != null && !order.getReceiver_latitude().isEmpty()) {
                del_lat = Double.parseDouble(order.getReceiver_latitude());
            } else {
                del_lat = Double.parseDouble("0.0");
            }

            if(order.getReceiver_longitude() != null && !order.getReceiver_longitude().isEmpty()) {
                del_lng = Double.parseDouble(order.getReceiver_longitude());
            } else {
                del_lng = Double.parseDouble("0.0");
            }

        } else {

            // Order company coordinates are parsed without checks, so they must be numeric
            // strings.
            if (order.getOrder_company() != null && order.getOrder_company().size() > 0) {

                // this condition is about global-courier-Order
                pickup_address = order.getOrder_company().get(0).getAddress();
                holderRef.fromAddress.setText(pickup_address);
                pick_lat = Double.parseDouble(order.getOrder_company().get(0).getLatitude());
                pick_lng = Double.parseDouble(order.getOrder_company().get(0).getLongitude());

            } else {

                pickup_address = company.getFullName();
                holderRef.fromAddress.setText(pickup_address);
                // When the user company has no latitude, both coordinates come from its company
                // object's country position; longitude is not checked on its own.
                if (!company.getLatitude().isEmpty()) {

                    pick_lat = Double.parseDouble(company.getLatitude());
                    pick_lng = Double.parseDouble(company.getLongitude());

                } else {
                    pick_lat = Double.parseDouble(company.getCompanyObject().getCountry_lat());
                    pick_lng = Double.parseDouble(company.getCompanyObject().getCountry_lng());
                }
            }

            receiver_address = order.getCreate_address();

            holderRef.toAddress.setText(receiver_address);

            // Delivery coordinates are read directly from the order's numeric create-order fields.
            del_lat = order.getCreate_order_lat();

            del_lng = order.getCreate_order_lng();
        }

        // Final copies let the map handler capture the values chosen in the branches above.
        final Double pick_latFinal = pick_lat;
        final Double pick_lngFinal = pick_lng;
        final String pickup_addressFinal = pickup_address;
        final Double del_latFinal = del_lat;
        final Double del_lngFinal = del_lng;
        final String receiver_addressFinal = receiver_address;

        holderRef.mapExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (settings.isHintEnabled(context)) {

                    activity.showHint(holderRef.mapExpand, AppUtils.translate("Toggle Full Screen", languageLabels));
                } else if (listener != null) {

                    // The map's company point prefers the company object's country coordinates and
                    // name. Without that object it uses the company's own latitude, longitude and
                    // full name. All fields are rewritten on each tap.
                    if (company != null && company.getCompanyObject() != null) {
                        mapObject.setComp_lat(Double.parseDouble(company.getCompanyObject().getCountry_lat()));
                        mapObject.setComp_lng(Double.parseDouble(company.getCompanyObject().getCountry_lng()));
                        mapObject.setStr_company_address(company.getCompanyObject().getName());
                    } else {
                        mapObject.setComp_lat(Double.parseDouble(company.getLatitude()));
                        mapObject.setComp_lng(Double.parseDouble(company.getLongitude()));
                        mapObject.setStr_company_address(company.getFullName());
                    }
                    mapObject.setPick_lat(pick_latFinal);
                    mapObject.setPick_lng(pick_lngFinal);
                    mapObject.setStr_pickup_address(pickup_addressFinal);
                    mapObject.setDel_lat(del_latFinal);
                    mapObject.setDel_lng(del_lngFinal);
                    mapObject.setStr_delivery_address(receiver_addressFinal);

                    // Action code 2 carries the filled map object. Codes 1 and 3 pass the same
                    // object, filled only if the map button was tapped earlier on this bind.
                    listener.onOrderSelected(order, mapObject, position, 2);

                }
            }
        });

        applySecondaryTextColour(holderRef.fromAddress);
        applySecondaryTextColour(holderRef.toAddress);

        // The final theming tints the from/to dots and the map placeholder icon and colours the
        // header. As elsewhere, nothing changes when the button colour is empty.
        tintButtonBackground(holderRef.fromToDots);

        applyButtonBackground(holderRef.headerLayout);

        tintButtonBackground(holderRef.dummyMapIcon);

        return cell;
    }

    // simple methods for register cell state changes
    public void collapseItem(int pos) {
        // Records the row as folded. The autoboxed pos is removed from the set, and an absent
        // position is simply ignored.
        expandedPositions.remove(pos);
    }

    /**
     * Flips only the recorded state. The visible cell is not folded or unfolded here; that happens
     * when getView rebinds a recycled cell.
     */
    public void toggleItem(int pos) {
        if (expandedPositions.contains(pos)) {
            collapseItem(pos);

        } else {
            expandItem(pos);

        }
    }

    /**
     * Records the row as expanded. getView unfolds a recycled cell for this position on its next
     * bind.
     */
    public void expandItem(int pos) {
        expandedPositions.add(pos);
    }

    // View lookup cache
    private static class OrderViewHolder {

        /**
         * Filled once when a cell is inflated, then read on every later bind of that cell through
         * its tag.
         */
        CardView cardMain;
        LinearLayout selectedOrderLayout;
        RelativeLayout leftPanel;
        TextView seqText;
        TextView orderId;
        TextView locality;
        TextView subLocality;
        TextView headAmount;
        TextView headDeliverDate;
        TextView headFromTime;
        TextView headToTime;
        ImageView companyLogo;
        TextView companyName;
        TextView companyAddress;
        TextView deliverDate;
        TextView fromTime;
        TextView toTime;
        TextView orderCurrency;
        TextView orderAmount;
        CardView cardDeliver;
        TextView orderValue;
        ImageView barCodeImage;
        /**
         * mapExpand is the card whose tap sends the map object; closeButton folds the cell.
         */
        CardView mapExpand;
        ImageView closeButton;
        RelativeLayout contentLayout;
        RelativeLayout headerLayout;
        LinearLayout orderItemList;
        RecyclerView coOrderList;
        TextView detailOrderNumber;
        TextView fromAddress;
        TextView toAddress;
        ImageView fromToDots;
        ImageView dummyMapIcon;
        MapView orderMap;
    }
}
