/*
 * Lists only the delivered orders from a list passed in at creation, and hands language labels and
 * company colours to the row adapter. newInstance stores the list as JSON in the arguments.
 * onCreate parses it back, loads the first company, creates the preferences and then loads the
 * labels. initViews filters the delivered orders and builds the RecyclerView. Tapping a row opens
 * CreateOrderFragment2 for that order. A hint item in the options menu toggles a stored preference
 * and swaps its icon between selected and unselected.
 */
package com.bellevan.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.adapters.RouteSettlementAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link ViewOrdersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ViewOrdersFragment extends BaseFragment implements RefreshListener {

    /**
     * Built in setupRecyclerView; this fragment is its item listener.
     */
    private RouteSettlementAdapter adapter;
    private RecyclerView ordersList;
    private Company company;
    /** Read from the arguments, where newInstance keeps the list as JSON. */
    private List<Order> orders;

    private AppPreferences prefs;
    /**
     * loadLabels may swap in a new list from the database, so the adapter receives whichever list
     * exists when setupRecyclerView runs.
     */
    private ArrayList<LanguageLabels> labels = new ArrayList<>();
    private long languageId = 0;
    private String language = "";
    /**
     * Rebuilt as a new list on each initViews; the adapter is given this list.
     */
    private List<Order> deliveredOrders;

    /**
     * Keeps, in input order, each order whose status id is 3 or whose status name equals
     * "Delivered", ignoring case. For example, statuses (3, "Delivered"), (2, "Pending") and (5,
     * "delivered") keep the first and third. A null orders list gives an empty list, not null.
     */
    private void filterDeliveredOrders()
    {
        deliveredOrders = new ArrayList<>();
        if (orders != null)
        {
            for (int i = 0; i < orders.size(); i++)
            {
                Order order = orders.get(i);
                if (order.getStatus().getId() == 3 || order.getStatus().getName().equalsIgnoreCase("Delivered"))
                {
                    deliveredOrders.add(order);
                }
            }
        }
    }

    private void loadCompany()
    {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0)
        {
            company = companies.get(0);
        }
    }

    /**
     * Requires prefs to be set, which onCreate does just before calling this. If getDatabase() is
     * null, labels stays as the cleared list.
     */
    private void loadLabels()
    {
        // Both values are read before the checks below, which decide between the default label set
        // and the chosen language.
        languageId = prefs.getLanguageId(getActivity());
        language = prefs.getLanguage(getActivity());
        if (labels != null)
        {
            labels.clear();
        }
        if (getDatabase() != null)
        {
            // English or an unset language falls back to the default label set
            if (language.equalsIgnoreCase("English") || languageId == 0 || languageId == -1)
            {
                // The cast requires getLanguageLabels to return an ArrayList.
                labels = (ArrayList<LanguageLabels>) getDatabase().getLanguageLabels("5", 2);
            }
            else
            {
                labels = (ArrayList<LanguageLabels>) getDatabase().getLanguageLabels("5", languageId);
            }
        }
    }

    public ViewOrdersFragment()
    {
        // Required empty public constructor
    }

    /**
     * The orders travel in the Bundle as JSON, so each instance, and one restored later, shows its
     * own list.
     */
    public static ViewOrdersFragment newInstance(List<Order> ordersList) {
        ViewOrdersFragment fragment = new ViewOrdersFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Gson writes a null list as "null", which onCreate parses back to null;
        // filterDeliveredOrders then yields an empty list.
        args.putString("orders_json", new Gson().toJson(ordersList));
        return fragment;
    }

    /**
     * Needs deliveredOrders, company and labels to be ready, so it runs after
     * filterDeliveredOrders and after onCreate has loaded the company and labels.
     */
    private void setupRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ordersList.setHasFixedSize(true);
        ordersList.setLayoutManager(layoutManager);
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersList.setNestedScrollingEnabled (false);
        adapter = new RouteSettlementAdapter(getActivity(),deliveredOrders, company, getHostActivity(), labels);
        ordersList.setAdapter(adapter);
        // Row clicks come back to this fragment through onItemClick.
        adapter.setItemListener(this);
        adapter.setListener(new RouteSettlementAdapter.RouteSettlementListener() {
        });
    }

    /**
     * Position and type are ignored; a null order does nothing, otherwise an order screen is
     * opened for that order.
     */
    @Override
    public void onItemClick(Order order, int position, int type) {
        if (order !=null)
        {
            CreateOrderFragment2 orderFragment2 = CreateOrderFragment2.newInstanceWithOrder(order);
            getNavigator().replaceFragment(orderFragment2,true,true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments from newInstance; a fragment built with the bare constructor has
        // none, and getArguments() would return null here.
        orders = new Gson().fromJson(getArguments().getString("orders_json"), new TypeToken<List<Order>>() { }.getType());

        loadCompany();
        // prefs must exist before loadLabels runs and before the menu code reads the hint setting.
        prefs = new AppPreferences(getActivity());
        loadLabels();

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // When the company does not enable hints, the item is hidden and the stored preference is
        // forced off, so the icon check below picks the unselected icon.
        if (company != null && company.getIs_hint_enable() !=1)
        {
            menu.findItem(R.id.action_hint).setVisible(false);
            prefs.setHintEnabled(getActivity(), false);
        }
        if (getActivity() !=null)
        {
            // The icon mirrors the stored preference: off shows ic_help_icon, on shows
            // ic_help_selected.
            if (!prefs.isHintEnabled(getActivity()))
            {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            }
            else
            {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_hint)
        {

            // Flips the stored preference and swaps the icon to match; for example, a stored false
            // becomes true and the selected icon is shown.
            if (!prefs.isHintEnabled(getActivity()))
            {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                prefs.setHintEnabled(getActivity(), true);

            }
            else
            {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                prefs.setHintEnabled(getActivity(), false);
            }
        }
        // Returns the superclass result even when the hint item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews(@NonNull View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.view_orders));
        ordersList = (RecyclerView) view.findViewById(R.id.offload_list);
        // Filtering runs first because setupRecyclerView gives deliveredOrders to the adapter.
        filterDeliveredOrders();
        setupRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vieworders;
    }
}
