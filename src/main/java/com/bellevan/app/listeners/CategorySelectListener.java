package com.bellevan.app.listeners;

import com.bellevan.app.models.Category;

/**
 * Told which category was chosen.
 */
public interface CategorySelectListener {
    void onCategorySelected(Category category, int position);
}
