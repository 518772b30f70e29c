package com.bellevan.app.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bellevan.app.BaseApplication;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.Company;
import com.milenow.app.R;

import java.util.List;

/**
 * Colours views with the stored company's colours: its primary colour for backgrounds and cards,
 * its primary text colour for text. Without a company or a colour, R.color.colorPrimary is used
 * for backgrounds and black for text.
 */
public class ViewStyler {

    public static int getPrimaryColor() {
        Company company = company();
        return parse(company == null ? null : company.getColorPrimary(),
                BaseApplication.getInstance().getColor(R.color.colorPrimary));
    }

    public static int getPrimaryTextColor() {
        Company company = company();
        return parse(company == null ? null : company.getPrimaryTextColour(), Color.BLACK);
    }

    public static void applyBackgroundColour(View view) {
        view.setBackgroundColor(getPrimaryColor());
    }

    public static void styleText(TextView textView) {
        textView.setTextColor(getPrimaryTextColor());
    }

    public static void styleCard(CardView cardView) {
        cardView.setCardBackgroundColor(getPrimaryColor());
    }

    private static Company company() {
        List<Company> companies = new RealmHelper().getCompanies();
        return companies == null || companies.isEmpty() ? null : companies.get(0);
    }

    private static int parse(String colour, int fallback) {
        if (colour == null || colour.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
