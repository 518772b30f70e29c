/*
 * Lists customers in a RecyclerView, one card per customer, and under each card nests a
 * RedeemPrintAdapter that shows only the coupons whose customer id matches that customer. For a
 * customer with matching coupons, the bind step also shows asset and stock figures taken from the
 * first matching coupon and a bottle count equal to the number of matches. It also shows sums of
 * the pre-tax, tax and after-tax worth. Company colours are applied once, when each holder is
 * created, while labels are translated on every bind. The showPrint flag chooses between one print
 * button per customer and per-coupon print buttons in the nested list. Taps leave through
 * OnCustomerActionListener and AddressReceiver.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.AddressReceiver;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.local.CouponCodeResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerRedeemAdapter extends RecyclerView.Adapter<CustomerRedeemAdapter.CustomerHolder> {

    /**
     * Full coupon list shared by all rows. Each bind filters it by customer id, so a full pass
     * over n customers and m coupons makes n×m comparisons.
     */
    private final List<CouponCodeResponse> coupons;
    /**
     * Drives the rows: position i shows customers.get(i), and getItemCount reads its size, so it
     * must be non-null before the adapter is attached.
     */
    private final List<Customer> customers;

    private OnCustomerActionListener actionListener;
    private AddressReceiver couponListener;

    private Company company;
    private Context context;
    private ArrayList<LanguageLabels> languageLabels;

    /**
     * Read during each bind and never stored in holders, so a change reaches only rows bound
     * afterwards, for example after notifyDataSetChanged.
     */
    private boolean showPrint=false;

    public void setShowPrint(boolean print) {
        this.showPrint = print;
    }




    public CustomerRedeemAdapter(Context context,
                                 List<CouponCodeResponse> coupons,
                                 List<Customer> customers,
                                 Company company,
                                 OnCustomerActionListener actionlistener,
                                 AddressReceiver couponListener,
                                 ArrayList<LanguageLabels> languageLabels) {
        this.coupons = coupons;
        this.customers = customers;
        this.company = company;
        this.context = context;
        this.actionListener = actionlistener;
        this.couponListener = couponListener;
        this.languageLabels = languageLabels;
    }

    /**
     * Keeps the layout's colour when there is no company or its colour string is empty. A
     * non-empty string goes through Color.parseColor, which throws IllegalArgumentException on
     * text it cannot parse, such as a hex value without the leading #.
     */
    private void applySecondaryTextColor(TextView text) {
        if (company!=null&&company.getSecondaryTextColour().length() > 0)
            text.setTextColor((Color.parseColor(company.getSecondaryTextColour())));
    }

    /**
     * Same rule for the card background, using the company's primary colour.
     */
    private void applyCardColor(CardView card) {
        if (company!=null&&company.getColorPrimary().length()>0)
            card.setCardBackgroundColor((Color.parseColor(company.getColorPrimary())));
    }

    @Override
    public long getItemId(int position) {
        // The customer's id becomes the row's stable id. RecyclerView consults this only when
        // stable ids are enabled.
        return customers==null?-1:customers.get(position).getId();
    }

    @Override
    public CustomerRedeemAdapter.CustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // the row's layout params are resolved against it.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_row_radeem_layout, parent, false);

        CustomerRedeemAdapter.CustomerHolder pvh = new CustomerRedeemAdapter.CustomerHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(CustomerRedeemAdapter.CustomerHolder holder, int position) {

        // A null entry skips every step below, so the holder's views stay as its previous binding
        // left them.
        Customer customer = customers.get(position);
        if (customer!=null){
            // Name and translated address share one TextView, separated by a newline.
            String add =AppUtils.translate("Address:",languageLabels)+" "+customer.getAddress();
            holder.customerName.setText(customer.getName()+"\n"+add);
            // Both branches set visibility explicitly because a recycled holder keeps the previous
            // row's state. GONE makes an empty VAT id take no space.
            if (!customer.getVatId().equalsIgnoreCase("")) {
                holder.vatText.setVisibility(View.VISIBLE);
                String vat = AppUtils.translate("VAT ID:",languageLabels)+" "+customer.getVatId();
                holder.vatText.setText(vat);
            } else {
                holder.vatText.setVisibility(View.GONE);
            }

            // The listener receives the position captured at bind time and action code 0.
            holder.phoneCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.onCustomerAction(position, 0);
                    }
                }
            });

            // When there are no coupons at all, only the detail block is hidden. The nested list
            // keeps whatever adapter it last had.
            if (coupons.size()>0) {

                // Matches with ==, so customer id 7 collects every coupon whose getCustomerId() is
                // 7, in the order they appear in coupons.
                List<CouponCodeResponse> couponCodes = new ArrayList<>();
                for (int i=0;i<coupons.size();i++) {
                    CouponCodeResponse coupon = coupons.get(i);
                    if (coupon.getCustomerId()==customer.getId())
                        couponCodes.add(coupon);
                }

                // A new nested adapter is built on every bind, even for an empty match list.
                // Because showPrint is passed as printHidden, the per-coupon print buttons are
                // hidden exactly when the per-customer print button below is shown.
                RedeemPrintAdapter adapter = new RedeemPrintAdapter(context, couponCodes, company, couponListener,languageLabels);
                adapter.setPrintHidden(showPrint);
                holder.couponRecycler.setAdapter(adapter);


                if (couponCodes.size()>0) {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    // Asset quantity, loadout stock and route all come from the first matched
                    // coupon only. The bottle count is the match count, so three coupons give "No
                    // of Bottles: 3".
                    String avl = AppUtils.translate("Assets:",languageLabels)+" "+couponCodes.get(0).getAvlAssetCustQty();
                    String in = AppUtils.translate("Loadout Stock:",languageLabels)+" "+couponCodes.get(0).getInStock();
                    String no = AppUtils.translate("No of Bottles:",languageLabels)+" "+couponCodes.size();
                    holder.assetDetail.setText(Html.fromHtml(
                            "<small>"+avl+"<br/>"+
                                    in+"<br/>"+
                                    no+
                                    "</small>"));

                    String route = AppUtils.translate("Route:",languageLabels)+" "+couponCodes.get(0).getRouteName();
                    holder.routeText.setText(route);

                    // Pre-tax worth is a string parsed with Double.parseDouble, which throws
                    // NumberFormatException on empty or non-numeric text. Tax and after-tax are
                    // added as numbers. For example, worths "10.00" and "5.50" give a total of
                    // 15.5 before formatAmount.
                    double total = 0.0,totalTax = 0.0,afterTax = 0.0;
                    for (CouponCodeResponse couponCode: couponCodes) {
                        total += Double.parseDouble(couponCode.getLeafWorthOff());
                        totalTax += couponCode.getLeafWorthOff_tax();
                        afterTax += couponCode.getLeafWorthOffAftertax();
                    }
                    holder.totalText.setText(Html.fromHtml(
                            "<small>"+AppUtils.translate("Total:",languageLabels)+"</small><br/>"+
                                    "<b>"+AppUtils.formatAmount(total)+"</b>"
                    ));

                    holder.totalVatText.setText(Html.fromHtml(
                            "<small>"+AppUtils.translate("Total TAX:",languageLabels)+"</small><br/>"+
                                    "<b>"+AppUtils.formatAmount(totalTax)+"</b>"
                    ));

                    holder.afterVatText.setText(Html.fromHtml(
                            "<small>"+AppUtils.translate("After TAX:",languageLabels)+"</small><br/>"+
                                    "<b>"+AppUtils.formatAmount(afterTax)+"</b>"
                    ));
                    // Visibility is set in both branches so that a recycled holder never keeps the
                    // other state.
                    if (showPrint){
                        holder.printButton.setVisibility(View.VISIBLE);
                    }else {
                        holder.printButton.setVisibility(View.GONE);
                    }
                    // Prints only the first coupon of the customer's group. The click handler is
                    // attached even while the button is hidden.
                    holder.printButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (couponListener!=null){
                                couponListener.onPrint(couponCodes.get(0));
                            }
                        }
                    });
                }else {
                    // The coupon list is non-empty, but none of its entries belong to this
                    // customer.
                    holder.detailLayout.setVisibility(View.GONE);
                }
            }else {
                holder.detailLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Rows follow customers only; coupons never add or remove rows.
        return customers.size();
    }


    /**
     * Inner rather than static, so it can reach the adapter's context and colour helpers. Colours
     * are applied here only, not on rebind.
     */
    public class CustomerHolder extends RecyclerView.ViewHolder {

        CardView customerCard,phoneCard;
        LinearLayout detailLayout;
        TextView customerName,routeText,vatText,assetDetail;
        TextView totalText,totalVatText,afterVatText;
        ImageView printButton;
        RecyclerView couponRecycler;

        public CustomerHolder(View view) {
            super(view);
            customerCard = view.findViewById(R.id.cv);
            phoneCard = view.findViewById(R.id.cvPhone);

            detailLayout = view.findViewById(R.id.layout_detail);

            customerName = view.findViewById(R.id.customer_name);
            routeText = view.findViewById(R.id.customer_route);
            vatText = view.findViewById(R.id.customer_vat);
            assetDetail = view.findViewById(R.id.asset_detail);

            totalText = view.findViewById(R.id.txt_total);
            totalVatText = view.findViewById(R.id.txt_total_vat);
            afterVatText = view.findViewById(R.id.txt_after_vat);

            printButton = view.findViewById(R.id.bi_print);

            couponRecycler = view.findViewById(R.id.recyclerView);
            // Each row owns its nested list and its vertical layout manager, set once here; bind
            // only swaps the adapter.
            couponRecycler.setLayoutManager(new LinearLayoutManager(context));


            applyCardColor(customerCard);
            applyCardColor(phoneCard);


            applySecondaryTextColor(customerName);
            applySecondaryTextColor(routeText);
            applySecondaryTextColor(vatText);
            applySecondaryTextColor(assetDetail);

            applySecondaryTextColor(totalText);
            applySecondaryTextColor(totalVatText);
            applySecondaryTextColor(afterVatText);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + customerName.getText() + "'";
        }
    }

    /**
     * Within this adapter, the only action code sent is 0, which comes from a tap on the phone
     * card.
     */
    public interface OnCustomerActionListener {

        void onCustomerAction(int position, int action);
    }

}
