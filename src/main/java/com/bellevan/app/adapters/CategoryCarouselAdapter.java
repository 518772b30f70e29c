/*
 * Backs a carousel of category chips with a plain BaseAdapter. The category list is held by
 * reference, so counts and items follow whatever the caller puts into it. getView reuses a
 * convertView when one is given and rewrites only the chip text. Any colour the caller set on a
 * recycled card therefore stays until the caller changes it.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Category;

import java.util.List;

/**
 * Cards for the category carousel, one per category, each a CardView R.id.cvBorder that the screen
 * colours when a card is chosen.
 */
public class CategoryCarouselAdapter extends BaseAdapter {
    private final List<Category> categories;
    private final LayoutInflater inflater;

    public CategoryCarouselAdapter(Context context, List<Category> categories, Company company) {
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the categories' own ids rather than their indices, so AdapterView callbacks
        // that report an id give the category id.
        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is offered for reuse; attachToRoot is false because the
        // parent adds the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.row_chip_text)).setText(categories.get(position).getName());
        return convertView;
    }
}
