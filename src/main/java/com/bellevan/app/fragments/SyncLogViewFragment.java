/*
 * Lists the stored sync log entries for one sync module, chosen by the enum name passed to
 * newInstance. initViews reads that name back both for the title and for the database query. A
 * clear button deletes that module's logs and leaves the screen. When there are no logs, the list
 * and button are hidden and a description text is shown instead.
 */
package com.bellevan.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.adapters.SyncLogAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.models.SyncLogger;
import com.bellevan.app.models.enums.SyncModuleType;

import java.util.List;

public class SyncLogViewFragment extends BaseFragment {


    private RecyclerView logList;
    private List<SyncLogger> syncLogs;
    private TextView descriptionText;
    private Button clearLogButton;
    private SyncModuleType moduleType;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SyncLogViewFragment.
     */
    public static SyncLogViewFragment newInstance(SyncModuleType type) {
        SyncLogViewFragment fragment = new SyncLogViewFragment();
        Bundle args = new Bundle();
        // Stored as its toString text, which initViews resolves again with SyncModuleType.find, so
        // the two must agree.
        args.putString("type", type.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sync_log_view;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getArguments().getString("type") + " " + getString(R.string.title_sync_log));
        moduleType = SyncModuleType.find(getArguments().getString("type"), SyncModuleType.values());
        syncLogs = getDatabase().getSyncLogs(moduleType);
        logList = (RecyclerView) view.findViewById(R.id.sync_log_list);
        descriptionText = (TextView) view.findViewById(R.id.descriptionText);
        clearLogButton = (Button) view.findViewById(R.id.btnClearLog);
        logList.setAdapter(new SyncLogAdapter(syncLogs, getDatabase(), getActivity()));
        // After clearing, the screen is closed with onBackPressed rather than refreshed in place.
        clearLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDatabase().clearSyncLogs(moduleType);
                getActivity().onBackPressed();
            }
        });

        // Empty results hide the list and the clear button and show the description; otherwise the
        // layout's default visibility is kept.
        if (syncLogs.size() == 0){
            logList.setVisibility(View.GONE);
            clearLogButton.setVisibility(View.GONE);
            descriptionText.setVisibility(View.VISIBLE);
        }
    }
}
