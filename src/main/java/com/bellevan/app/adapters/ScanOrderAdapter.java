/*
 * Each holder adds a Remove button to the row's action area and tints the title in the company
 * colour once, when the holder is created. Binding fills the tracking number, the address and a
 * status line. The status line is the translated not-verified label until the order has a verify
 * value, and the server's response message after that. The Remove click reads the hint preference
 * at click time, so switching hints on or off takes effect without a rebind.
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
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.listeners.ScanOrderListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.ScanOrder;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders scanned at the load-out: tracking number, address and the server's answer once
 * verified. Remove tells the listener the order, its position and its view type (0 not yet
 * verified, 1 verified); in hint mode it shows its hint instead. The list is kept by reference.
 */
public class ScanOrderAdapter extends RecyclerView.Adapter<ScanOrderAdapter.ScanHolder> {
    private final Context context;
    private final MainActivity activity;
    private final List<ScanOrder> scanOrders;
    private final Company company;
    private final ScanOrderListener listener;
    private final ArrayList<LanguageLabels> labels;
    /**
     * Read on every Remove click.
     */
    private final AppPreferences preferences;

    public ScanOrderAdapter(Context context, MainActivity activity, RealmHelper database, List<ScanOrder> scanOrders,
                            Company company, ScanOrderListener listener, ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.activity = activity;
        this.scanOrders = scanOrders;
        this.company = company;
        this.listener = listener;
        this.labels = labels;
        preferences = new AppPreferences(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null verify value counts as verified, whatever it holds.
        return scanOrders.get(position).getVerify() == null ? 0 : 1;
    }

    @Override
    public ScanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because both types inflate the same layout, though RecyclerView
        // still pools their holders separately by type.
        return new ScanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(ScanHolder holder, final int position) {
        final ScanOrder scanOrder = scanOrders.get(position);
        holder.titleText.setText(scanOrder.getTracking_id());
        holder.detailText.setText(scanOrder.getAddress());
        holder.valueText.setText(scanOrder.getVerify() == null
                ? AppUtils.translate(context.getString(R.string.adp_not_verified), labels) : scanOrder.getResponse_msg());
        // Each bind sets a new listener, replacing the one left from the holder's previous order.
        holder.removeButton.setOnClickListener(v -> {
            if (preferences.isHintEnabled(context)) {
                activity.showHint(v, AppUtils.translate(context.getString(R.string.adp_remove), labels));
            } else {
                // The position is fixed at bind time, while the view type is computed again at
                // click time from the order now at that position.
                listener.onOrderRemoved(scanOrder, position, getItemViewType(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return scanOrders.size();
    }

    /**
     * Non-static so each row can read the adapter's context, labels and company.
     */
    class ScanHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final Button removeButton;

        ScanHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            // The button is created in code and appended to row_actions once per holder rather
            // than once per bind, so a row never collects extra buttons.
            removeButton = new Button(context);
            removeButton.setText(AppUtils.translate(context.getString(R.string.adp_remove), labels));
            actions.addView(removeButton);
            // Rows without a company colour keep the layout's own title colour.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
