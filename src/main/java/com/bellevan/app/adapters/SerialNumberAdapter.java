/*
 * Rows use the three-line row_info layout with no actions. Binding sets the serial, the formatted
 * unit price and the tax percentage followed by a percent sign. Each holder's title is coloured
 * once from the company's primary colour when one is present.
 */
package com.bellevan.app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.SerialCheckListener;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.models.Company;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * The coolers a customer holds, read-only: serial number, unit price and tax percentage. A null
 * list shows no rows; the listener the asset screen passes is not called by these rows.
 */
public class SerialNumberAdapter extends RecyclerView.Adapter<SerialNumberAdapter.SerialHolder> {
    /**
     * May be null. Only getItemCount checks for that, and with a count of 0 RecyclerView never
     * calls onBindViewHolder.
     */
    private final List<AssetsSerialNo> serials;
    private final Company company;

    public SerialNumberAdapter(List<AssetsSerialNo> serials, Company company, SerialCheckListener listener) {
        this.serials = serials;
        this.company = company;
    }

    @Override
    public SerialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SerialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(SerialHolder holder, int position) {
        AssetsSerialNo serial = serials.get(position);
        holder.titleText.setText(serial.getSerialNo());
        holder.detailText.setText(AppUtils.formatAmount(serial.getUnit_price()));
        holder.valueText.setText(serial.getTax_percentage() + " %");
    }

    @Override
    public int getItemCount() {
        return serials == null ? 0 : serials.size();
    }

    /**
     * Non-static so the holder can read the adapter's company when it tints the title.
     */
    class SerialHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        SerialHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Without a company or a colour, the title keeps the layout's own colour.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
