/*
 * Shows brand chips and highlights one chosen position. The choice lives in a static field, so
 * every BrandAdapter shares it and it outlasts any one adapter. setSelectedBrand sets it without
 * redrawing. A tap sets it, redraws all rows and passes the brand and its position to the
 * listener.
 */
package com.bellevan.app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.BrandSelectListener;
import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Company;

import java.util.List;

/**
 * Brand cards; the chosen one, kept in the shared selectedPosition (-1 for none), takes the
 * company's primary colour. A tap chooses the card and tells the listener.
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> {
    /**
     * A new adapter starts with whatever position was chosen last unless it is set again; -1 means
     * none.
     */
    public static int selectedPosition = -1;
    private final List<Brand> brands;
    private final Company company;
    private final BrandSelectListener listener;

    public BrandAdapter(List<Brand> brands, Company company, BrandSelectListener listener) {
        this.brands = brands;
        this.company = company;
        this.listener = listener;
    }

    /**
     * Nothing is redrawn here; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectedBrand(int position) {
        selectedPosition = position;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, final int position) {
        holder.nameText.setText(brands.get(position).getName());
        // The highlight needs both a matching position and a primary colour. Without a colour, the
        // chosen chip looks like the others.
        boolean selected = position == selectedPosition && company != null && !TextUtils.isEmpty(company.getColorPrimary());
        holder.card.setCardBackgroundColor(selected ? Color.parseColor(company.getColorPrimary())
                : holder.card.getContext().getColor(R.color.adp_unselected));
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            // The listener is called after the redraw is requested, with the brand read from the
            // list at the captured position.
            listener.onBrandSelected(brands.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class BrandHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final TextView nameText;

        BrandHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cvBorder);
            nameText = view.findViewById(R.id.row_chip_text);
        }
    }
}
