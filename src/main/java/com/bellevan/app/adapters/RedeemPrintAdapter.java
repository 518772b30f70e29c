/*
 * Shows coupon codes under one header row, and each coupon row carries a print button that hands
 * that coupon to AddressReceiver.onPrint. Position 0 is the header, and position p≥1 shows
 * couponCodes.get(p-1). The printHidden flag, set by the owner before the adapter is attached,
 * hides every row's print button and the header's empty box column together. Header texts take the
 * primary text colour on a primary-coloured card, while coupon rows take the secondary text
 * colour.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.listeners.AddressReceiver;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.local.CouponCodeResponse;

import java.util.ArrayList;
import java.util.List;

public class RedeemPrintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Only read here. Indexes into it are always the adapter position minus one.
     */
    private final List<CouponCodeResponse> couponCodes;
    private final AddressReceiver listener;

    private Company company;
    private Context context;
    private ArrayList<LanguageLabels> languageLabels;
    private AppPreferences localDataHelper;

    /**
     * Read at bind time only. Changing it after rows are bound has no effect until they rebind.
     */
    private boolean printHidden=false;


    public void setPrintHidden(boolean printHidden) {
        this.printHidden = printHidden;
    }

    public RedeemPrintAdapter(Context context,
                                 List<CouponCodeResponse> couponCodes,
                                 Company company,
                                 AddressReceiver listener, ArrayList<LanguageLabels> languageLabels) {
        this.couponCodes = couponCodes;
        this.listener = listener;
        this.company = company;
        this.context = context;
        this.languageLabels = languageLabels;
        localDataHelper = new AppPreferences(context);
    }

    /**
     * Applies the company's primary text colour when it is non-empty. Color.parseColor throws on a
     * string it cannot parse.
     */
    private void applyPrimaryTextColor(TextView text) {
        if (company!=null&&company.getPrimaryTextColour().length() > 0)
            text.setTextColor((Color.parseColor(company.getPrimaryTextColour())));
    }
    /**
     * Same rule with the secondary text colour.
     */
    private void applySecondaryTextColor(TextView text) {
        if (company!=null&&company.getSecondaryTextColour().length() > 0)
            text.setTextColor((Color.parseColor(company.getSecondaryTextColour())));
    }

    /**
     * Card background rule, using the primary colour.
     */
    private void applyCardColor(CardView card) {
        if (company!=null&&company.getColorPrimary().length()>0)
            card.setCardBackgroundColor((Color.parseColor(company.getColorPrimary())));
    }



    /**
     * Header row; its empty box's visibility is decided per bind, from printHidden.
     */
    public class PrintHeaderHolder extends RecyclerView.ViewHolder {

        CardView headerLayout;
        TextView leafText, bookText, unitPriceText, customerText, emptyBoxText;

        public PrintHeaderHolder(View itemView) {
            super(itemView);

            headerLayout = itemView.findViewById(R.id.header_layout);
            leafText =  itemView.findViewById(R.id.leafTxt);
            bookText =  itemView.findViewById(R.id.bookTxt);
            unitPriceText = itemView.findViewById(R.id.unitpriceTxt);
            customerText =  itemView.findViewById(R.id.customerTxt);
            emptyBoxText =  itemView.findViewById(R.id.emptyBox);

            applyPrimaryTextColor(leafText);
            applyPrimaryTextColor(bookText);
            applyPrimaryTextColor(unitPriceText);
            applyPrimaryTextColor(customerText);
            applyCardColor(headerLayout);
        }

        @Override
        public String toString() {
            return super.toString() + " 'Header'";
        }
    }

    /**
     * Coupon row. No card colour is applied, so the row keeps its layout background.
     */
    public class PrintItemHolder extends RecyclerView.ViewHolder {

        TextView leafText,bookText,unitPriceText,customerText;
        ImageView printButton;

        public PrintItemHolder(View view) {
            super(view);
            leafText = view.findViewById(R.id.leafTxt);
            bookText = view.findViewById(R.id.bookTxt);
            unitPriceText = view.findViewById(R.id.unitpriceTxt);
            customerText = view.findViewById(R.id.customerTxt);
            printButton = view.findViewById(R.id.bi_print);

            applySecondaryTextColor(leafText);
            applySecondaryTextColor(bookText);
            applySecondaryTextColor(unitPriceText);
            applySecondaryTextColor(customerText);
        }

        @Override
        public String toString() {
            return super.toString() + " '"+leafText.getText()+"'";
        }
    }

    @Override
    public long getItemId(int position) {
        // The header gets -1, and row p gets the id of couponCodes.get(p-1).
        return couponCodes==null||position==0?-1:couponCodes.get(position - 1).getId();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is position 0; every other position inflates a coupon row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_radeem_header_new, parent, false);
            return new PrintHeaderHolder(v);

        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_radeem_new, parent, false);
        return new PrintItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedeemPrintAdapter.PrintItemHolder) {
            RedeemPrintAdapter.PrintItemHolder itemHolder = (RedeemPrintAdapter.PrintItemHolder) holder;
            // Shifts past the header, so position 1 shows the first coupon.
            final CouponCodeResponse couponCode = couponCodes.get(position - 1);
            itemHolder.leafText.setText(couponCode.getLeafletCode());
            itemHolder.bookText.setText(couponCode.getBookName());
            itemHolder.unitPriceText.setText("" + AppUtils.formatAmount(couponCode.getLeafWorthOffAftertax()));
            itemHolder.customerText.setText("" + couponCode.getCustomerId());
            // The list index goes on the button, but the click passes the captured couponCode. The
            // coupon printed is therefore the one bound to this row when it was last bound.
            itemHolder.printButton.setTag((position - 1));
            itemHolder.printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                       ((Integer) v.getTag()).intValue();
                       listener.onPrint(couponCode);
                    }
                }
            });
            // Both branches set visibility so a recycled row never keeps another row's state.
            if (printHidden) {
                itemHolder.printButton.setVisibility(View.GONE);
            } else {
                itemHolder.printButton.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof RedeemPrintAdapter.PrintHeaderHolder) {

            RedeemPrintAdapter.PrintHeaderHolder itemHolder = (RedeemPrintAdapter.PrintHeaderHolder) holder;
            // The header's empty box follows the same flag as the row buttons, so both appear or
            // vanish together.
            if (printHidden) {
                itemHolder.emptyBoxText.setVisibility(View.GONE);
            } else {
                itemHolder.emptyBoxText.setVisibility(View.VISIBLE);
            }
            itemHolder.leafText.setText(AppUtils.translate("Leafs", languageLabels));
            itemHolder.bookText.setText(AppUtils.translate("Book", languageLabels));
            itemHolder.unitPriceText.setText(AppUtils.translate("U.Price", languageLabels));
            itemHolder.customerText.setText(AppUtils.translate("Cust#", languageLabels));
        }
    }

    /**
     * A null list gives no rows; an empty list gives just the header.
     */
    @Override
    public int getItemCount() {
        // one extra row for the header
        return (couponCodes == null) ? 0 : couponCodes.size()+1;

    }


    @Override
    public int getItemViewType(int position) {
        // 1 marks the header and 2 a coupon row, matching the test in onCreateViewHolder.
        return position==0?1:2;
    }
}
