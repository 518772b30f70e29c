package com.bellevan.app.base;

import android.app.Fragment;
import android.app.FragmentManager;

/**
 * What a screen or dialog needs to open another screen, or to show a framework dialog.
 */
public interface FragmentNavigator {

    void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate);

    FragmentManager getFragmentManager();
}
