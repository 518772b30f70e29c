/*
 * Each holder adds its own Remove button to row_action's action area once, when it is created.
 * Binding sets the serial, the formatted unit price and the tax percentage, and points the button
 * at that row's serial. The list is held by reference, so changes the caller makes show up only
 * after it notifies the adapter.
 */
package com.bellevan.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.SerialRemoveListener;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * The serial numbers chosen to issue: serial, unit price and tax percentage, each with a Remove
 * button that tells the listener the serial and its position (asset type id 0: the row does not
 * know it).
 */
public class SelectedSerialAdapter extends RecyclerView.Adapter<SelectedSerialAdapter.SerialHolder> {
    private final List<AssetsSerialNo> serials;
    private final SerialRemoveListener listener;

    public SelectedSerialAdapter(List<AssetsSerialNo> serials, SerialRemoveListener listener) {
        this.serials = serials;
        this.listener = listener;
    }

    @Override
    public SerialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SerialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(SerialHolder holder, final int position) {
        final AssetsSerialNo serial = serials.get(position);
        holder.titleText.setText(serial.getSerialNo());
        holder.detailText.setText(AppUtils.formatAmount(serial.getUnit_price()));
        // The value is shown however the getter's value converts to text, followed by a space and
        // a percent sign.
        holder.valueText.setText(serial.getTax_percentage() + " %");
        // The third argument is always 0, and the position is the one captured when the row was
        // bound.
        holder.removeButton.setOnClickListener(v -> listener.onSerialRemoved(serial, position, 0));
    }

    @Override
    public int getItemCount() {
        return serials.size();
    }

    static class SerialHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final Button removeButton;

        SerialHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            removeButton = new Button(view.getContext());
            // The label comes straight from the string resource and is not passed through
            // translated labels, unlike the scan-order rows.
            removeButton.setText(R.string.adp_remove);
            actions.addView(removeButton);
        }
    }
}
