/*
 * Shows a mixed list of LoadParent items and picks the title, quantity and value by each item's
 * concrete type: LoadoutItem, CouponBook or Assets. Each R.layout.row_action row gets Accept and
 * Reject buttons, built once per holder. Their click listeners are reset on every bind and both go
 * through accept, which either shows a hint or reports the item and the choice to the
 * LoadoutListener. The detail line is always a translated quantity label followed by the quantity
 * localized for the saved language.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.interfaces.LoadoutListener;
import com.bellevan.app.models.Assets;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.CouponBook;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.LoadParent;
import com.bellevan.app.models.LoadoutItem;
import com.bellevan.app.models.User;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a load-out: products (name, quantity, price), coupon books (count, number) and
 * assets (name, quantity, serial numbers), each with Accept and Reject buttons that tell the
 * listener. In hint mode the buttons show their hints instead.
 */
public class LoadoutAdapter2 extends RecyclerView.Adapter<LoadoutAdapter2.LoadHolder> {
    private final Context context;
    private final MainActivity activity;
    /**
     * Held by reference and read on each bind and count.
     */
    private final List<LoadParent> items;
    private final LoadoutListener listener;
    private final Company company;
    /**
     * Translation table that label() applies to every fixed text in the rows.
     */
    private final ArrayList<LanguageLabels> labels;
    private final AppPreferences preferences;

    public LoadoutAdapter2(Context context, MainActivity activity, List<LoadParent> items, LoadoutListener listener,
                           RecyclerView list, User user, Company company, ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.company = company;
        this.labels = labels;
        preferences = new AppPreferences(context);
    }

    /**
     * Turns a string resource id into display text by passing the resource string through
     * AppUtils.translate with the labels.
     */
    private String label(int text) {
        return AppUtils.translate(context.getString(text), labels);
    }

    /**
     * isAccept picks both the hint text and the flag sent to the listener: true for Accept, false
     * for Reject. The hint setting is read on each click, and while hints are on the listener is
     * never called.
     */
    private void accept(View view, LoadParent item, boolean isAccept) {
        if (preferences.isHintEnabled(context)) {
            activity.showHint(view, label(isAccept ? R.string.adp_accept : R.string.adp_reject));
        } else {
            listener.onItemAccepted(item, isAccept);
        }
    }

    @Override
    public LoadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(LoadHolder holder, int position) {
        final LoadParent item = items.get(position);
        // Starts empty, so an item of none of the three types gets a quantity line with no number,
        // and its title and value are not set by this bind.
        String quantity = "";
        if (item instanceof LoadoutItem) {
            LoadoutItem loadoutItem = (LoadoutItem) item;
            // Name and unit price come from the nested product, so getProduct() must not be null
            // for a LoadoutItem.
            holder.titleText.setText(loadoutItem.getProduct().getName());
            quantity = String.valueOf(loadoutItem.getQuantity());
            holder.valueText.setText(AppUtils.formatAmount(loadoutItem.getProduct().getPrice()));
        } else if (item instanceof CouponBook) {
            CouponBook book = (CouponBook) item;
            holder.titleText.setText(label(R.string.adp_coupon_book));
            quantity = String.valueOf(book.getCount());
            // Coupon books show their id as the value, e.g. id 42 shows "#42".
            holder.valueText.setText("#" + book.getId());
        } else if (item instanceof Assets) {
            Assets assets = (Assets) item;
            List<String> serials = new ArrayList<>();
            // A null serial list counts as empty and gives an empty value text; serials "A1" and
            // "B2" show as "A1, B2".
            if (assets.getAssetsSerialNos() != null) {
                for (AssetsSerialNo serial : assets.getAssetsSerialNos()) {
                    serials.add(serial.getSerialNo());
                }
            }
            holder.titleText.setText(assets.getName());
            quantity = String.valueOf(assets.getQuantity());
            holder.valueText.setText(TextUtils.join(", ", serials));
        }
        // Built for every type: translated label, one space, then the quantity text localized for
        // the saved language.
        holder.detailText.setText(label(R.string.adp_quantity) + " "
                + AppUtils.localizeText(quantity, preferences.getLanguage(context)));
        // Rebinding both listeners makes a recycled holder report the item it shows now.
        holder.acceptButton.setOnClickListener(v -> accept(v, item, true));
        holder.rejectButton.setOnClickListener(v -> accept(v, item, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final Button acceptButton, rejectButton;

        LoadHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            // Buttons are created and added to row_actions only here, once per holder, so reuse
            // never stacks extra buttons.
            acceptButton = new Button(context);
            acceptButton.setText(label(R.string.adp_accept));
            actions.addView(acceptButton);
            rejectButton = new Button(context);
            rejectButton.setText(label(R.string.adp_reject));
            actions.addView(rejectButton);
            // Colours the title only when a non-empty primary colour exists; Color.parseColor
            // throws IllegalArgumentException on unparsable text.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
