/*
 * Shows coupon codes under a single header row, with a delete button on each coupon row that
 * reports the coupon's list index to an ItemRemoveListener. Adapter position 0 is the header, and
 * position p≥1 maps to couponCodes.get(p-1); every position-based method here applies that offset.
 * A null list yields no rows, not even the header. Header titles are translated on each bind,
 * while company colours are applied once, when each holder is built.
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
import com.bellevan.app.listeners.ItemRemoveListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.local.CouponCodeResponse;

import java.util.ArrayList;
import java.util.List;

public class RedeemDeleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Only read here, never changed. After the listener removes an entry, the adapter must be
     * notified for the rows to shift.
     */
    private final List<CouponCodeResponse> couponCodes;
    private final ItemRemoveListener listener;

    private Company company;
    private Context context;
    private ArrayList<LanguageLabels> languageLabels;
    private AppPreferences localDataHelper;
    public RedeemDeleteAdapter(Context context,
                                 List<CouponCodeResponse> couponCodes,
                                 Company company,
                                 ItemRemoveListener listener,ArrayList<LanguageLabels> languageLabels) {
        this.couponCodes = couponCodes;
        this.listener = listener;
        this.company = company;
        this.context = context;
        this.languageLabels=languageLabels;
        localDataHelper = new AppPreferences(context);
    }

    /**
     * Leaves the layout colour when there is no company or its colour is empty. Otherwise
     * Color.parseColor must accept the string or it throws.
     */
    private void applySecondaryTextColor(TextView text) {
        if (company!=null&&company.getSecondaryTextColour().length() > 0)
            text.setTextColor((Color.parseColor(company.getSecondaryTextColour())));
    }

    /**
     * Same rule for card backgrounds, using the primary colour.
     */
    private void applyCardColor(CardView card) {
        if (company!=null&&company.getColorPrimary().length()>0)
            card.setCardBackgroundColor((Color.parseColor(company.getColorPrimary())));
    }



    /**
     * Header row with the same four text columns as coupon rows; they are filled with translated
     * titles in onBindViewHolder.
     */
    public class DeleteHeaderHolder extends RecyclerView.ViewHolder {

        TextView leafText, bookText, unitPriceText, customerText;


        public DeleteHeaderHolder(View itemView) {
            super(itemView);

            leafText =  itemView.findViewById(R.id.leafTxt);
            bookText =  itemView.findViewById(R.id.bookTxt);
            unitPriceText = itemView.findViewById(R.id.unitpriceTxt);
            customerText =  itemView.findViewById(R.id.customerTxt);

            applySecondaryTextColor(leafText);
            applySecondaryTextColor(bookText);
            applySecondaryTextColor(unitPriceText);
            applySecondaryTextColor(customerText);
        }

        @Override
        public String toString() {
            return super.toString() + " 'Header'";
        }
    }

    /**
     * Coupon row: the card takes the primary colour and the texts take the secondary text colour.
     */
    public class DeleteItemHolder extends RecyclerView.ViewHolder {

        TextView leafText,bookText,unitPriceText,customerText;
        ImageView deleteButton;
        CardView mainLayout;

        public DeleteItemHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_layout);
            leafText = view.findViewById(R.id.leafTxt);
            bookText = view.findViewById(R.id.bookTxt);
            unitPriceText = view.findViewById(R.id.unitpriceTxt);
            customerText = view.findViewById(R.id.customerTxt);
            deleteButton = view.findViewById(R.id.bi_delete);

            applyCardColor(mainLayout);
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
        // The header gets -1, and row p gets the id of couponCodes.get(p-1), so p=1 yields the
        // first coupon's id.
        return couponCodes==null||position==0?-1:couponCodes.get(position - 1).getId();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for position 0; any other type inflates a coupon row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_radeem_header, parent, false);
            return new DeleteHeaderHolder(v);

        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_radeem, parent, false);
        return new DeleteItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeleteItemHolder) {
            DeleteItemHolder itemHolder = (DeleteItemHolder) holder;
            // Shifts past the header, so position 3 shows couponCodes.get(2).
            final CouponCodeResponse couponCode = couponCodes.get(position - 1);
            itemHolder.leafText.setText(couponCode.getLeafletCode());
            itemHolder.bookText.setText(couponCode.getBookName());
            // The price column shows the formatted after-tax worth; the customer column shows the
            // raw id.
            itemHolder.unitPriceText.setText("" + AppUtils.formatAmount(couponCode.getLeafWorthOffAftertax()));
            itemHolder.customerText.setText("" + couponCode.getCustomerId());
            // Stores the list index, not the adapter position, so row 3 calls removeItem(2). The
            // tag is rewritten on each bind, so a recycled button reports its current row.
            itemHolder.deleteButton.setTag((position - 1));
            itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pt = (Integer) v.getTag();
                        listener.removeItem(pt);
                    }
                }
            });
        } else if (holder instanceof DeleteHeaderHolder) {
            DeleteHeaderHolder itemHolder = (DeleteHeaderHolder) holder;
            itemHolder.leafText.setText(AppUtils.translate("Leafs",languageLabels));
            itemHolder.bookText.setText(AppUtils.translate("Book",languageLabels));
            itemHolder.unitPriceText.setText(AppUtils.translate("U.Price",languageLabels));
            itemHolder.customerText.setText(AppUtils.translate("Cust#",languageLabels));
        }
    }

    /**
     * A null list gives 0 rows. An empty list gives 1, so the header shows alone.
     */
    @Override
    public int getItemCount() {
        // one extra row for the header
        return (couponCodes == null) ? 0 : couponCodes.size()+1;

    }


    /**
     * 1 is the header and 2 a coupon row; onCreateViewHolder tests for 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position==0?1:2;
    }
}
