/*
 * Shows loadout items in a RecyclerView with one header row at position 0 and one row per item
 * after it. Clicks on an item row go to a LoadoutItemListener. getItemViewType, getItemCount,
 * getItemId and onBindViewHolder all assume the one-row offset, so item i appears at position i +
 * 1. The header row binds no data.
 */
package com.bellevan.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.LoadoutItemListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LoadoutItem;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that shows {@link LoadoutItem}s below a header row and reports
 * item clicks to the {@link LoadoutItemListener}.
 */
public class LoadoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LoadoutItem> items;
    private final LoadoutItemListener listener;
    private Company company;

    public LoadoutAdapter(List<LoadoutItem> appItems, LoadoutItemListener listener, Company company) {
        items = appItems;
        this.listener = listener;
        this.company = company;
    }


    /**
     * Always counts the header: a null or empty list gives 1 (header only), and 3 items give 4
     * rows.
     */
    @Override
    public int getItemCount() {
        if(items == null){
            return  1;
        }
        if (items.size() == 0){
            return 1;
        }
        return items.size() + 1;
    }

    /**
     * The header, and any position when the list is null, return -1; position 2 returns the id of
     * items.get(1).
     */
    @Override
    public long getItemId(int position) {
        if(items == null){
            return  -1L;
        }
        if (position == 0){
            return  -1L;
        }
        return items.get(position - 1).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadoutItemViewHolder) {
            // Position 1 maps to items.get(0). The item is also stored on the holder so the click
            // listener below can read it, and item.getProduct() must be non-null for the lines
            // that follow.
            LoadoutItem item = ((LoadoutItemViewHolder) holder).item = items.get(position - 1);

            ((LoadoutItemViewHolder) holder).valueView.setText(String.valueOf(item.getId()));
            ((LoadoutItemViewHolder) holder).descriptionView.setText(String.valueOf(item.getProduct().getDescription()));
            ((LoadoutItemViewHolder) holder).quantityView.setText(String.valueOf(item.getQuantity()));
            ((LoadoutItemViewHolder) holder).priceView.setText(String.valueOf(item.getProduct().getPrice()));
            ((LoadoutItemViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                // The listener reads holder.item at click time, so it reports whatever item the
                // holder is bound to then.
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Notify the listener that an item has been selected.
                        listener.onLoadoutItemSelected(((LoadoutItemViewHolder) holder).item);
                    }
                }
            });
        }else if (holder instanceof HeaderViewHolder){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 is the header; every other value builds an item row.
        if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offload_header_item, parent, false);
            return new HeaderViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offload_item_layout, parent, false);
            return new LoadoutItemViewHolder(view);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 1); all others are items (type 2).
        if (position == 0){
            return 1;
        }else {
            return 2;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;


        public HeaderViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }


    /**
     * Keeps the bound item alongside the row views so the click listener can report it.
     */
    public class LoadoutItemViewHolder extends RecyclerView.ViewHolder {
        public LoadoutItem item;
        public View rootView;
        public TextView valueView;
        public TextView descriptionView;
        public TextView quantityView;
        public TextView priceView;
        public TextView totalView;
        public TextView couponView;
        public TextView emptiesView;



        public LoadoutItemViewHolder(View view) {
            super(view);
            rootView = view;
            valueView = (TextView)view.findViewById(R.id.item_value);
            descriptionView = (TextView)view.findViewById(R.id.des_value);
            quantityView = (TextView)view.findViewById(R.id.qty_value);
            priceView = (TextView)view.findViewById(R.id.price);
            totalView = (TextView)view.findViewById(R.id.s_total);
            couponView = (TextView)view.findViewById(R.id.coupon_value);
            emptiesView = (TextView)view.findViewById(R.id.empties);
        }
    }
}
