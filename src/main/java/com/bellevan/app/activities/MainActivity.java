package com.bellevan.app.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.milenow.app.R;

/**
 * The app's one activity. Its screens are framework fragments shown one at a time in the
 * container; the navigation menu, opened from the toolbar's navigation button, lists them.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private PopupMenu navigationMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationContentDescription(R.string.menu);
        navigationMenu = new PopupMenu(this, toolbar);
        navigationMenu.inflate(R.menu.main_navigation);
        navigationMenu.setOnMenuItemClickListener(this::onNavigationItemSelected);
        toolbar.setNavigationOnClickListener(v -> navigationMenu.show());
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
