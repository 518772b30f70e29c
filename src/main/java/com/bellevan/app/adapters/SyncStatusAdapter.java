/*
 * Each bind asks the database for the module's last-sync text and its log list, so a row is
 * current as of its latest bind and is not refreshed until it is bound again. The row click goes
 * through the context cast as a FragmentNavigator.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.base.FragmentNavigator;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.fragments.SyncLogViewFragment;
import com.bellevan.app.models.enums.SyncModuleType;

/**
 * One row per synced module: its name, when it was last synced and how many log entries it has;
 * tapping a row opens the module's log.
 */
public class SyncStatusAdapter extends RecyclerView.Adapter<SyncStatusAdapter.StatusHolder> {
    /**
     * Row i shows the i-th constant in declaration order, so the row count is fixed.
     */
    private final SyncModuleType[] modules = SyncModuleType.values();
    private final RealmHelper database;
    private final Context context;

    public SyncStatusAdapter(RealmHelper database, Context context) {
        this.database = database;
        this.context = context;
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusHolder holder, int position) {
        SyncModuleType module = modules[position];
        String lastSync = database.getLastSyncText(module);
        holder.titleText.setText(module.toString());
        // An empty last-sync text is taken to mean the module has never synced.
        holder.detailText.setText(lastSync.isEmpty() ? context.getString(R.string.adp_never_synced) : lastSync);
        // The count comes from loading the module's full log list and is passed as the format
        // argument of adp_log_count.
        holder.valueText.setText(context.getString(R.string.adp_log_count, database.getSyncLogs(module).size()));
        // The context is cast here, so the adapter must be created with a context that implements
        // FragmentNavigator, such as the hosting activity, and not an application context.
        holder.itemView.setOnClickListener(v ->
                ((FragmentNavigator) context).replaceFragment(SyncLogViewFragment.newInstance(module), true, true));
    }

    @Override
    public int getItemCount() {
        return modules.length;
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        StatusHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
        }
    }
}
