/*
 * Shows categories as chip cards in a RecyclerView and tracks one selected position. Binding
 * colours the selected card with the company's primary colour and every other card with
 * R.color.adp_unselected. A tap records the tapped position and redraws every row with
 * notifyDataSetChanged, so the old selection loses its colour. It then hands the category and its
 * position to the listener. setSelectedCategory changes the position without notifying, so rows
 * already on screen keep their colours until they are rebound.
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
import com.bellevan.app.listeners.CategorySelectListener;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Company;

import java.util.List;

/**
 * Category cards; the chosen one takes the company's primary colour. A tap chooses the card and
 * tells the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private final List<Category> categories;
    private final Company company;
    private final CategorySelectListener listener;
    /**
     * Index of the highlighted card; -1 matches no position, so nothing is highlighted until a tap
     * or a call to setSelectedCategory.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(List<Category> categories, Company company, CategorySelectListener listener) {
        this.categories = categories;
        this.company = company;
        this.listener = listener;
    }

    public void setSelectedCategory(int position) {
        selectedPosition = position;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        holder.nameText.setText(categories.get(position).getName());
        // Highlights only when a company exists with a non-empty primary colour; otherwise even
        // the selected card gets the unselected colour. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        boolean selected = position == selectedPosition && company != null && !TextUtils.isEmpty(company.getColorPrimary());
        holder.card.setCardBackgroundColor(selected ? Color.parseColor(company.getColorPrimary())
                : holder.card.getContext().getColor(R.color.adp_unselected));
        // The listener is replaced on each bind because holders are recycled; the lambda uses the
        // position captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // A full refresh is needed because the previously selected row, wherever it is, must
            // be redrawn uncoloured.
            notifyDataSetChanged();
            listener.onCategorySelected(categories.get(position), position);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final TextView nameText;

        CategoryHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cvBorder);
            nameText = view.findViewById(R.id.row_chip_text);
        }
    }
}
