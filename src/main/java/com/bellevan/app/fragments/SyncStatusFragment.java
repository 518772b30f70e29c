/*
 * Shows per-module sync status through SyncStatusAdapter and lets the user turn manual sync on or
 * off. The manual flag lives in the "sync_manual" preference: when the view is built, it sets both
 * the switch state and the Sync now button's visibility, and the toggle row rewrites all three
 * together. Sync now starts SyncDataService only when NetworkMonitor reports a connection;
 * otherwise it shows a toast.
 */
package com.bellevan.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.adapters.SyncStatusAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.utils.ViewStyler;
import com.bellevan.app.services.SyncDataService;
import com.shawnlin.preferencesmanager.PreferencesManager;

public class SyncStatusFragment extends BaseFragment {

    RecyclerView syncList;
    RelativeLayout manualSyncToggleView;
    Switch manualSyncToggle;
    Button syncNowButton;
    TextView manualSyncLabel, titleText;

    CardView syncNowCard;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SyncStatusFragment.
     */
    public static SyncStatusFragment newInstance() {
        // The arguments bundle is empty, and nothing is read back from it.
        SyncStatusFragment fragment = new SyncStatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only applies ViewStyler styles to the manual label, the title and the Sync now card;
     * initViews calls it last, once all three views are bound.
     */
    private void updateVisibility() {
        ViewStyler.styleText(manualSyncLabel);
        ViewStyler.styleText(titleText);
        ViewStyler.styleCard(syncNowCard);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sync_status;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_sync_status));
        syncList = (RecyclerView) view.findViewById(R.id.sync_list);
        syncList.setAdapter(new SyncStatusAdapter(getDatabase(), getActivity()));
        manualSyncToggleView = (RelativeLayout) view.findViewById(R.id.manualSyncToggleView);
        manualSyncToggle = (Switch) view.findViewById(R.id.manualSyncToggle);
        syncNowButton = (Button) view.findViewById(R.id.syncNowButton);
        manualSyncLabel = (TextView) view.findViewById(R.id.tvManual);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        syncNowCard = (CardView) view.findViewById(R.id.cvSyncNowButton);

        // Both values come from the same preference, so the button is visible exactly when the
        // switch starts checked.
        syncNowButton.setVisibility(PreferencesManager.getBoolean("sync_manual") ? View.VISIBLE : View.GONE);
        manualSyncToggle.setChecked(PreferencesManager.getBoolean("sync_manual"));

        // The click is handled on the containing row: it reads the switch's current state, flips
        // it, writes the new value to the preference and shows or hides Sync now to match, keeping
        // all three in step.
        manualSyncToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (manualSyncToggle.isChecked()) {
                    manualSyncToggle.setChecked(false);
                    PreferencesManager.putBoolean("sync_manual", false);
                    syncNowButton.setVisibility(View.GONE);
                } else {
                    manualSyncToggle.setChecked(true);
                    PreferencesManager.putBoolean("sync_manual", true);
                    syncNowButton.setVisibility(View.VISIBLE);
                }
            }
        });

        syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service intent is built with the application instance as its context; when
                // offline, no sync is started.
                if (NetworkMonitor.getInstance().isConnected()) {
                    getActivity().startService(new Intent(BaseApplication.getInstance(), SyncDataService.class));
                } else {
                    Toast.makeText(getActivity(), "Please turn on Internet for sync.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateVisibility();
    }
}
