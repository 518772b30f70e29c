/*
 * Checked state lives in a set of serial strings rather than on the rows, and each bind sets the
 * box from that set, so recycled rows show the right state. A click reads the box after it has
 * toggled, updates the set, and then tells the listener the serial, its bind-time position and the
 * new state.
 */
package com.bellevan.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.SerialCheckListener;
import com.bellevan.app.models.AssetsSerialNo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The serial numbers the customer holds, each with a check box to mark it for return; every
 * change is told to the listener. A null list shows no rows.
 */
public class UsedSerialAdapter extends RecyclerView.Adapter<UsedSerialAdapter.SerialHolder> {
    private final List<AssetsSerialNo> serials;
    private final SerialCheckListener listener;
    /**
     * Keyed by serial number, so two entries with the same serial share one checked state.
     */
    private final Set<String> checkedSerials = new HashSet<>();

    public UsedSerialAdapter(List<AssetsSerialNo> serials, SerialCheckListener listener) {
        this.serials = serials;
        this.listener = listener;
    }

    @Override
    public SerialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SerialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_check, parent, false));
    }

    @Override
    public void onBindViewHolder(final SerialHolder holder, final int position) {
        final AssetsSerialNo serial = serials.get(position);
        holder.checkBox.setText(serial.getSerialNo());
        // A click listener is used rather than a checked-change listener, so restoring the state
        // here does not call back the listener.
        holder.checkBox.setChecked(checkedSerials.contains(serial.getSerialNo()));
        holder.checkBox.setOnClickListener(v -> {
            // The CheckBox has already toggled by the time onClick runs, so this is the new state.
            boolean isChecked = holder.checkBox.isChecked();
            if (isChecked) {
                checkedSerials.add(serial.getSerialNo());
            } else {
                checkedSerials.remove(serial.getSerialNo());
            }
            listener.onSerialSelectionChanged(serial, position, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return serials == null ? 0 : serials.size();
    }

    static class SerialHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        SerialHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.row_check);
        }
    }
}
