/*
 * Hosts two child fragments in one container, a map view (JourneyPlanFragment3) and a list view
 * (JourneyPlanFragment4), and switches between them from a toggle switch or the options menu,
 * storing the map-or-list choice in AppPreferences. onCreate builds both children, reuses any the
 * child fragment manager already holds under the tags map_fragment and list_fragment, and adds
 * both so that the map ends up shown. onStart and onResume then reapply the saved choice and
 * position the toggle, while static flags stop those programmatic toggle changes from acting.
 * Sort, scan and multi-order menu items go as codes 1, 2 and 3 to whichever child currentView
 * marks.
 */
package com.bellevan.app.delivery;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.milenow.app.R;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;

import java.util.ArrayList;
import java.util.List;

public class JourneyPlanFragment extends BaseFragment implements
        View.OnClickListener {

    /** Told how to sort an order list: 0 default, 1 distance, 2 products, 3 quantity, 4 and 5 the list given, 6 default order. */
    public interface OrdersSortListener {
        void onOrdersSorted(int type, List<com.bellevan.app.models.dto.dayend.ProductDetail> products,
                            List<com.bellevan.app.models.Order> sortedOrders);
    }

    /**
     * Created in onCreate before loadLabels, which reads the language from it; the later lifecycle
     * and menu callbacks also read it.
     */
    private AppPreferences preferences;

    /**
     * Copy of the saved map-or-list choice, reread from preferences in refreshUi and onStart; true
     * selects toggle position 0, the map.
     */
    private boolean mapSelected = true;
    /**
     * Static gate for the toggle listener. onStart sets it to 1 and refreshUi resets it to 0 after
     * positioning the toggle, so the listener acts only on changes made after refreshUi has run.
     */
    private static int toggleReady = 0;
    /**
     * Static record of the visible child, 1 for map and 2 for list, set by the show methods; menu
     * actions go to the map only when it is 1.
     */
    private static int currentView;
    private ToggleSwitch viewToggle;
    private JourneyPlanFragment3 mapFragment;
    private JourneyPlanFragment4 listFragment;
    /**
     * Static and set by the factory methods; onCreate reads this instance's own arguments instead.
     */
    public static boolean hasOrderArgs = false;
    private LinearLayout optionsPanel;
    /**
     * Static copy of the last view shown (1 map, 2 list); onStart takes 1 as the cue to reapply
     * the saved choice, then clears it to 0.
     */
    private static int pendingView = 0;
    private static ArrayList<String> pendingLabels = new ArrayList<>();
    /**
     * Reused holder for the two toggle labels, cleared and refilled in Map, List order on every
     * refreshUi.
     */
    ArrayList<String> toggleLabels = new ArrayList<>();
    private int orderAcceptCode = 0;
    private String orderNumber = "";
    private String orderCompany = "";
    /**
     * Language id and name read from preferences in loadLabels; an id of 0 or -1 is handled the
     * same way as the name English.
     */
    private long languageId = 0;
    private String languageName = "";
    private Animation slideDownAnim;
    private Animation slideUpAnim;
    /**
     * First stored company, or null when there is none; with null, onCreateOptionsMenu hides no
     * items.
     */
    private Company company;
    /**
     * Static and shared, so each loadLabels replaces the list that every instance translates from;
     * an empty list makes refreshUi fall back to English text.
     */
    public static ArrayList<LanguageLabels> languageLabels = new ArrayList<>();

    /**
     * Takes the first company the database returns; with none, company keeps its previous value.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * Clears the shared labels first, then loads labels for the saved language id, or for the
     * fixed id 2 when the saved name is English or the id is 0 or -1. For example, a name of
     * French with id 5 loads labels for id 5, while a name of English with id 5 loads labels for
     * id 2. With no database, the list stays empty.
     */
    private void loadLabels() {
        languageId = preferences.getLanguageId(getActivity());
        languageName = preferences.getLanguage(getActivity());
        if (languageLabels != null) {
            languageLabels.clear();
        }
        if (getDatabase() != null) {
            if (!languageName.equalsIgnoreCase("English") && languageId != 0 && languageId != -1) {
                languageLabels = getDatabase().getLanguageLabels("1", languageId);
            } else {
                languageLabels = getDatabase().getLanguageLabels("1", 2L);
            }
        }
    }

    /**
     * Hides the map, then either adds the list to the container on first use or shows the tagged
     * instance later, calling handleMenuAction(0) in both cases; the tag lookup keeps the list
     * from being added twice. Marks list (2) in both static view fields.
     */
    private void showListFragment() {
        pendingView = 2;
        currentView = 2;
        FragmentManager childFrament = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFrament
                .beginTransaction();
        fragmentTransaction.hide(mapFragment);
        Fragment listFragmentL = childFrament.findFragmentByTag("list_fragment");
        if (listFragmentL == null) {
            fragmentTransaction.add(
                    R.id.fragment_container_frame, listFragment, "list_fragment");
            listFragment.handleMenuAction(0);
        } else {
            fragmentTransaction.show(
                    childFrament.findFragmentByTag("list_fragment"));
            listFragment.handleMenuAction(0);
        }
        fragmentTransaction.commit();
    }

    /**
     * Mirror of showListFragment for the map, except that onMenuAction(0) is called only when the
     * map was already added, not on its first add.
     */
    private void showMapFragment() {
        pendingView = 1;
        currentView = 1;
        FragmentManager childFrament = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFrament
                .beginTransaction();
        fragmentTransaction.hide(listFragment);
        Fragment mapFragmentL = childFrament.findFragmentByTag("map_fragment");
        if (mapFragmentL == null) {
            fragmentTransaction.add(
                    R.id.fragment_container_frame, mapFragment, "map_fragment");
        } else {
            fragmentTransaction.show(
                    childFrament.findFragmentByTag("map_fragment"));
            mapFragment.onMenuAction(0);
        }
        fragmentTransaction.commit();
    }

    /**
     * Clears the static order flag; the empty arguments make onCreate build a plain map fragment.
     */
    public static JourneyPlanFragment newInstance() {
        JourneyPlanFragment journeyPlanFragment = new JourneyPlanFragment();
        hasOrderArgs = false;
        Bundle b = new Bundle();
        journeyPlanFragment.setArguments(b);
        return journeyPlanFragment;
    }

    /**
     * Its arguments make onCreate build the map fragment with this order's number, company and
     * accept code.
     */
    public static JourneyPlanFragment newOrderInstance(String orderId, String company, int acceptCode) {
        JourneyPlanFragment journeyPlanFragment = new JourneyPlanFragment();
        hasOrderArgs = true;
        Bundle b = new Bundle();
        b.putString("order_number", orderId);
        b.putInt("order_accept", acceptCode);
        b.putString("order_company", company);
        journeyPlanFragment.setArguments(b);
        return journeyPlanFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_journy_and_orders;
    }

    /**
     * Toggle index 0 is Map and 1 is List, matching the positions the listener handles. Labels are
     * translated only when some are loaded; otherwise the English names are used and the title
     * keeps the one set in initViews.
     */
    private void refreshUi() {
        if (languageLabels != null && languageLabels.size() > 0) {
            getActivity().setTitle(AppUtils.translate("Journey Plan", languageLabels));
            if (toggleLabels != null) {
                toggleLabels.clear();
            }
            toggleLabels.add(AppUtils.translate("Map", languageLabels));
            toggleLabels.add(AppUtils.translate("List", languageLabels));
            viewToggle.setLabels(toggleLabels);
        } else {
            if (toggleLabels != null) {
                toggleLabels.clear();
            }
            toggleLabels.add("Map");
            toggleLabels.add("List");
            viewToggle.setLabels(toggleLabels);
        }

        // Reads the saved choice so that the toggle matches the child chosen earlier.
        mapSelected = preferences.isMapSelected(getActivity());

        if (mapSelected) {
            viewToggle.setCheckedTogglePosition(0);
        } else {
            viewToggle.setCheckedTogglePosition(1);
        }

        // Runs last. onStart set the gate to 1, so any listener call triggered by the position
        // change above is ignored; resetting it to 0 here lets later user taps switch views.
        toggleReady = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called and build the journey plan menu.
        setHasOptionsMenu(true);
        loadCompany();
        // Load our arguments
        if (getArguments() != null) {
            // Keys match those written by newOrderInstance; with newInstance's empty bundle,
            // getInt gives 0 and getString gives null.
            orderAcceptCode = getArguments().getInt("order_accept");
            orderNumber = getArguments().getString("order_number");
            orderCompany = getArguments().getString("order_company");
        }

        // Must precede loadLabels, which reads the language from preferences.
        preferences = new AppPreferences(getActivity());

        loadLabels();

        // Only newOrderInstance puts order_number in the arguments, and that selects the map child
        // built around the order.
        if (getArguments() != null && getArguments().containsKey("order_number")) {
            listFragment = new JourneyPlanFragment4().newInstance(1);
            mapFragment = new JourneyPlanFragment3().newAcceptInstance(
                    orderAcceptCode, orderNumber, orderCompany);
        } else {
            listFragment = new JourneyPlanFragment4().newInstance(1);
            mapFragment = new JourneyPlanFragment3().newInstance();
        }
        // After recreation, the child fragment manager may already hold tagged children; taking
        // them keeps the fields pointing at the fragments actually in the container, which the
        // show methods hide and show.
        Fragment restoredList = getChildFragmentManager().findFragmentByTag("list_fragment");
        Fragment restoredMap = getChildFragmentManager().findFragmentByTag("map_fragment");
        if (restoredList != null) {
            listFragment = (JourneyPlanFragment4) restoredList;
        }
        if (restoredMap != null) {
            mapFragment = (JourneyPlanFragment3) restoredMap;
        }

        // Add both fragments to the container, the map ends up shown
        showListFragment();
        // Called last, so currentView and pendingView end as 1, which onStart reads to reapply the
        // saved choice.
        showMapFragment();
    }


    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_journey_plan));
        optionsPanel = (LinearLayout) v.findViewById(R.id.option_selection);
        slideDownAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slideUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        viewToggle = (ToggleSwitch) v.findViewById(R.id.btn_switch);

        // The callback gets the position and checked state. Position 0 checked shows the map and
        // position 1 checked shows the list, and the choice is saved; the options panel then
        // slides away. Every call is ignored while toggleReady is 1.
        viewToggle.setOnToggleSwitchChangeListener(new belka.us.androidtoggleswitch.widgets.a.b() {
            @Override
            public void a(int position, boolean isChecked) {
                if (toggleReady == 0) {
                    if (position == 0 && isChecked) {
                        showMapFragment();
                        preferences.setMapSelected(getActivity(), true);
                    } else if (position == 1 && isChecked) {
                        showListFragment();
                        preferences.setMapSelected(getActivity(), false);
                    }
                    optionsPanel.startAnimation(slideDownAnim);
                    optionsPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items first so that repeated calls do not stack a second copy of the
        // menu.
        menu.clear();
        inflater.inflate(R.menu.journey_plan, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // A company whose hint flag is anything but 1 hides the hint icon and forces the hint
        // preference off, so later menu taps act instead of showing hints.
        if (company != null && company.getIs_hint_enable() != 1) {
            menu.findItem(R.id.action_hints_icon).setVisible(false);
            preferences.setHintEnabled(getActivity(), false);
        }
        // Sorting stays visible only when the company allows driver route optimisation (value 1)
        // or no company is loaded.
        if (company != null && company.getIs_driver_route_optimized_allowed() != 1) {
            menu.findItem(R.id.action_sorting).setVisible(false);
        }

        // The hint icon mirrors the stored preference: the selected icon when hints are on, the
        // plain one when they are off.
        if (getActivity() != null) {
            if (!preferences.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hints_icon).setIcon(ContextCompat.getDrawable(getActivity(),
                        R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hints_icon)
                        .setIcon(ContextCompat.getDrawable(getActivity(),
                                R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The items from here to the settings item share one pattern: with hints on, a hint
            // with the translated item name is shown at the item's view; otherwise the action
            // runs.
            case (R.id.action_map): {
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(
                            getActivity().findViewById(R.id.action_map),
                            AppUtils.translate("Map Icon", languageLabels));
                } else {
                    showMapFragment();
                }
                break;
            }

            case (R.id.action_list): {
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(
                            getActivity().findViewById(R.id.action_list),
                            AppUtils.translate("List Icon", languageLabels));
                } else {
                    showListFragment();
                }
                break;
            }
            case (R.id.action_sorting): {
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(
                            getActivity().findViewById(R.id.action_sorting),
                            AppUtils.translate("Sort Icon", languageLabels));
                } else {
                    // currentView 1 routes to the map and any other value to the list; the item
                    // ids pair code 1 with sort, 2 with scan and 3 with multiple orders.
                    if (currentView == 1) {
                        mapFragment.onMenuAction(1);
                    } else {
                        listFragment.handleMenuAction(1);
                    }
                }
                break;
            }
            case (R.id.action_scan): {
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity()
                            .showHint(getActivity().findViewById(R.id.action_scan),
                                    AppUtils.translate("Scan Icon", languageLabels));
                } else {
                    if (currentView == 1) {
                        mapFragment.onMenuAction(2);
                    } else {
                        listFragment.handleMenuAction(2);
                    }
                }
                break;
            }
            case (R.id.action_multiple_orders): {
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(
                            getActivity().findViewById(R.id.action_multiple_orders),
                            AppUtils.translate("Multi Order Icon", languageLabels));
                } else {
                    if (currentView == 1) {
                        mapFragment.onMenuAction(3);
                    } else {
                        listFragment.handleMenuAction(3);
                    }
                }
                break;
            }
            case (R.id.action_jp_settings): {
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(
                            getActivity().findViewById(R.id.action_jp_settings),
                            AppUtils.translate("Settings Icon", languageLabels));
                } else {
                    // Toggles the options panel, showing it with the slide-up animation and hiding
                    // it with slide-down.
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(slideUpAnim);
                    } else {
                        optionsPanel.startAnimation(slideDownAnim);
                        optionsPanel.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case (R.id.action_hints_icon): {
                // Flips the hint preference and swaps the icon to match. It does not pass through
                // the hint check, so hints can be turned off from hint mode.
                if (!preferences.isHintEnabled(getActivity())) {
                    item.setIcon(ContextCompat.getDrawable(getActivity(),
                            R.drawable.ic_help_selected));
                    preferences.setHintEnabled(getActivity(), true);
                } else {
                    item.setIcon(ContextCompat.getDrawable(getActivity(),
                            R.drawable.ic_help_icon));
                    preferences.setHintEnabled(getActivity(), false);
                }
            }
        }
        // Every item, handled here or not, is also passed to the parent implementation, whose
        // result is returned.
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes the toggle gate until refreshUi in onResume has positioned the toggle.
        toggleReady = 1;
        // A value of 1 means the map was the last view shown, as after onCreate, and the saved
        // choice is reapplied. For example, on a first start with list saved, this runs
        // showListFragment and then sets pendingView to 0; later starts reapply only if the map
        // was shown last.
        if (pendingView == 1) {
            mapSelected = preferences.isMapSelected(getActivity());

            if (mapSelected) {
                showMapFragment();
            } else {
                showListFragment();
            }
            pendingView = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
