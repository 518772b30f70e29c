/*
 * Lists terms, one card per TermWiseItems entry. Each card holds a nested RecyclerView that shows
 * the transactions of all that entry's terms, flattened into one list and displayed by
 * TermWiseTransactionAdapter. The nested adapter is rebuilt on every bind and cleared first, so a
 * recycled card never shows another entry's transactions. The company primary colour is applied to
 * each header card once, when its holder is created.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.TermWiseItems;
import com.bellevan.app.models.TermWiseTerms;
import com.bellevan.app.models.TermWiseTransactions;

import java.util.ArrayList;
import java.util.List;

public class TermWiseItemAdapter extends RecyclerView.Adapter<TermWiseItemAdapter.TermItemHolder> {

    private final List<TermWiseItems> termItems;
    private Context context;
    private Company company;


    public TermWiseItemAdapter(Context context, List<TermWiseItems> items,Company company) {
        this.termItems = items;
        this.company = company;
        this.context = context;
    }

    private void applyCardColor(CardView card) {
        if (company!=null&&company.getColorPrimary().length()>0)
            card.setCardBackgroundColor((Color.parseColor(company.getColorPrimary())));
    }

    @Override
    public void onBindViewHolder(TermItemHolder holder, int position) {
        // The position maps directly to termItems; there is no header offset.
        TermWiseItems item = termItems.get(position);

        holder.headerText.setText(item.getTerm_name());
        // Cleared first because an adapter is set again only when at least one transaction exists.
        // Without this, a recycled card would keep the previous entry's rows.
        holder.productRecycler.setAdapter(null);

        List<TermWiseTransactions> allTransactions = new ArrayList<>();

        if (item.getTerms().size()>0) {
            for (int i = 0; i < item.getTerms().size(); i++) {
                // The cast expects every element of getTerms() to be a TermWiseTerms; any other
                // element throws ClassCastException.
                TermWiseTerms terms = (TermWiseTerms) item.getTerms().get(i);
                terms.getWith_tax_sum();
                terms.getWithout_tax_sum();
                // Keeps term order, then each term's own transaction order, so terms with 2 and 3
                // transactions give a 5-row nested list.
                if (terms.getTransactions().size() > 0)
                allTransactions.addAll(terms.getTransactions());


            }
            if (allTransactions.size()>0) {
                TermWiseTransactionAdapter transactionAdapter = new TermWiseTransactionAdapter(context,allTransactions,company);
                holder.productRecycler.setAdapter(transactionAdapter);

            }
        }
    }

    @Override
    public TermItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_row_dayend_product_term, parent, false);
        TermItemHolder pvh = new TermItemHolder(view);
        return pvh;
    }

    @Override
    public int getItemCount() {
        // One card per entry in termItems, which must be non-null.
        return termItems.size();
    }

    public class TermItemHolder extends RecyclerView.ViewHolder {
        public RecyclerView productRecycler;
        public TextView headerText;
        public CardView headerCard;

        public TermItemHolder(View v) {
            super(v);
            headerCard = v.findViewById(R.id.cvHeader);
            headerText = v.findViewById(R.id.tv_header);
            productRecycler = v.findViewById(R.id.productRecyclerView);
            // The layout manager is set once per holder. Nested scrolling is off so that the outer
            // list handles scroll gestures.
            productRecycler.setLayoutManager(new LinearLayoutManager(context));
            productRecycler.setNestedScrollingEnabled(false);
            applyCardColor(headerCard);

        }

    }



}
