/*
 * Shows an order's items in a RecyclerView with one header row on top. Adapter position 0 is the
 * header, and position n maps to item n-1. getItemViewType marks the header as type 1 and items as
 * type 2, and onCreateViewHolder inflates the header or item layout by that type. Item rows show
 * the product, category, prices, quantity and a one-letter type label, and a tap passes the item
 * to the listener. A null or empty list still yields the header row alone.
 */
package com.bellevan.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.models.OrderItem;

import java.util.List;

public class OrderItemAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Kept by reference; its indexes sit one below the adapter positions.
     */
    private final List<OrderItem> items;
    private final OrderItemListener listener;

    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView productName;
        public final TextView priceText;
        public final TextView discountText;
        public final TextView totalText;
        public final TextView categoryText;
        public final TextView typeText;
        public final TextView quantityText;

        /**
         * The item most recently bound to this holder.
         */
        public OrderItem boundItem;

        public OrderItemViewHolder(View view) {
            super(view);
            rootView = view;
            productName = (TextView) view.findViewById(R.id.oi_product_name);
            priceText = (TextView) view.findViewById(R.id.oi_price);
            discountText = (TextView) view.findViewById(R.id.oi_discount_price);
            quantityText = (TextView) view.findViewById(R.id.oi_qty);
            totalText = (TextView) view.findViewById(R.id.oi_total_price);
            categoryText = (TextView) view.findViewById(R.id.oi_category);
            typeText = (TextView) view.findViewById(R.id.oi_typ);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + productName.getText() + "'";
        }
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View headerView;
        public HeaderViewHolder(View view) {
            super(view);
            headerView = view;
        }

        @Override
        public String toString() {
            return super.toString() + " " + "'Header'";
        }
    }

    public OrderItemAdapter3(List<OrderItem> items, OrderItemListener listener) {
        this.items = items;
        this.listener = listener;
    }
    /**
     * Checks extra, then temp, then regular, and the first flag equal to 1 wins. An item with both
     * extra and temp set to 1 is "E", and an item with no flag set still gets "R".
     */
    private String getTypeLabel(OrderItem item){
        String lbl = "R";
        if(item.getIs_extra() == 1){
            lbl = "E";
        }else if(item.getIs_temp() == 1){
            lbl = "T";
        }else if(item.getIs_regular() == 1){
            lbl = "R";
        }
        return lbl;
    }
    @Override
    public int getItemCount() {
        // The header row is always counted, so 3 items give 4 rows and a null or empty list gives
        // 1.
        if (items == null){
            return 1;
        }
        if (items.size() == 0) {
            return 1;
        }
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The header, and every position when the list is null, report -1; position 2 reports the
        // id of the second item.
        if (items == null) {
            return -1;
        }
        if (position == 0) {
            return -1;
        } else {
            return items.get(position - 1).getId();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderItemViewHolder) {
            OrderItemViewHolder realHolder = (OrderItemViewHolder) holder;
            // Position 1 is the first item, so every lookup subtracts one to skip the header.
            realHolder.boundItem = items.get(position-1);
            {
                // Without a product, the name and category text are cleared, and without a
                // category the category text is cleared.
                if (items.get(position-1).getProduct() != null) {
                    realHolder.productName.setText(items.get(position-1).getProduct().getName());
                    if(items.get(position-1).getProduct().getCategory() != null) {
                        realHolder.categoryText.setText(items.get(position - 1).getProduct().getCategory().getName());
                    } else {
                        realHolder.categoryText.setText("");
                    }
                } else {
                    realHolder.productName.setText("");
                    realHolder.categoryText.setText("");
                }

                // The numbers are shown as String.valueOf renders them, with no currency or
                // rounding.
                realHolder.totalText.setText(String.valueOf(items.get(position-1).getFinalPrice()));
                realHolder.quantityText.setText(String.valueOf(items.get(position-1).getQuantity()));
                realHolder.discountText.setText(String.valueOf(items.get(position-1).getDiscountAmount()));
                realHolder.priceText.setText(String.valueOf(items.get(position-1).getUnitPrice()));
                realHolder.typeText.setText(getTypeLabel(items.get(position-1)));
            }
            // The click uses the position captured at bind time to fetch the item again when
            // tapped.
            realHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onOrderItemClicked(items.get(position-1));
                    }
                }
            });
        } else {
            boolean isHeader = holder instanceof HeaderViewHolder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Type 1 comes from getItemViewType for position 0; any other type builds an item row.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item_header, parent, false);
            holder =  new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item_layout, parent, false);
            holder =  new OrderItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
