/*
 * Each bind reads one entry by position and fills row_info's three lines: the message, the
 * synced-at value and a status string. The list is used as passed, so its order is the display
 * order.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.SyncLogger;

import java.util.List;

/**
 * The sync log of one module: each entry's message, when it was synced and whether it went through.
 */
public class SyncLogAdapter extends RecyclerView.Adapter<SyncLogAdapter.LogHolder> {
    private final List<SyncLogger> logs;
    private final Context context;

    public SyncLogAdapter(List<SyncLogger> logs, RealmHelper database, Context context) {
        this.logs = logs;
        this.context = context;
    }

    @Override
    public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(LogHolder holder, int position) {
        SyncLogger log = logs.get(position);
        holder.titleText.setText(log.getSyncMessage());
        // Shown as stored, with no date formatting applied here.
        holder.detailText.setText(log.getSyncedAt());
        // One of two string resources, chosen by the entry's synced flag; neither is passed
        // through translated labels.
        holder.valueText.setText(context.getString(log.isSynced() ? R.string.adp_synced : R.string.adp_not_synced));
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Looks up row_info's three text views once for each inflated view.
     */
    static class LogHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        LogHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
        }
    }
}
