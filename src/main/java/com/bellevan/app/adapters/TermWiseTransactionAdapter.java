/*
 * Shows one row per TermWiseTransactions entry with its item name, order id, quantity, amount
 * without tax and total amount. The numeric values are written via String.valueOf, with no amount
 * formatting. TermWiseItemAdapter uses it as the nested list inside each term card and builds a
 * new instance on every bind. The company's secondary text colour is applied once per holder.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.TermWiseTransactions;

import java.util.List;

public class TermWiseTransactionAdapter extends RecyclerView.Adapter<TermWiseTransactionAdapter.TermTransactionHolder> {

    private final List<TermWiseTransactions> transactions;
    private Context context;
    private Company company;


    public TermWiseTransactionAdapter(Context context,List<TermWiseTransactions> items,Company company) {
        this.transactions = items;
        this.context = context;
        this.company = company;
    }

    /**
     * Leaves the layout colour when there is no company or the colour is empty; a non-empty string
     * must be parseable by Color.parseColor.
     */
    private void applySecondaryTextColor(TextView text) {
        if (company!=null&&company.getSecondaryTextColour().length() > 0)
            text.setTextColor((Color.parseColor(company.getSecondaryTextColour())));
    }

    @Override
    public void onBindViewHolder(TermTransactionHolder holder, int position) {

        // Position maps straight to the list; there is no header row.
        TermWiseTransactions transaction = transactions.get(position);

        holder.itemName.setText(transaction.getItem_name());
        // String.valueOf gives Java's default text for each value, so amounts appear unformatted,
        // and a null object would show as "null".
        holder.orderId.setText(String.valueOf(transaction.getOrder_id()));
        holder.itemQty.setText(String.valueOf(transaction.getItem_qty()));
        holder.amountWithoutTax.setText(String.valueOf(transaction.getItem_amt_without_tax()));
        holder.totalAmount.setText(String.valueOf(transaction.getItem_amt()));

    }

    @Override
    public TermTransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the parent's, so inflation uses the context of
        // the RecyclerView the rows belong to.
        this.context = parent.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_row_dayend_term_wise_product, parent, false);
        return new TermTransactionHolder(view);
    }

    @Override
    public int getItemCount() {
        // Row count equals the number of transactions, and the list must be non-null.
        return transactions.size();
    }

    public class TermTransactionHolder extends RecyclerView.ViewHolder {

        /**
         * Texts take the secondary colour at creation and are not recoloured on rebind.
         */
        TextView itemName,orderId,itemQty,amountWithoutTax,totalAmount;

        public TermTransactionHolder(View v) {
            super(v);
            itemName = v.findViewById(R.id.tv_item_name);
            orderId = v.findViewById(R.id.tv_order_id);
            itemQty = v.findViewById(R.id.tv_item_qty);
            amountWithoutTax = v.findViewById(R.id.tv_amount_without_tax);
            totalAmount = v.findViewById(R.id.tv_total_amount);
            applySecondaryTextColor(itemName);
            applySecondaryTextColor(orderId);
            applySecondaryTextColor(itemQty);
            applySecondaryTextColor(amountWithoutTax);
            applySecondaryTextColor(totalAmount);
        }

    }



}
