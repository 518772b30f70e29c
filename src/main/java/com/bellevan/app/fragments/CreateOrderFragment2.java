/*
 * Builds an order in memory and sends it to the server. The static factories only fill the
 * argument bundle. initViews reads that bundle once, loading an edited, copied or JSON order
 * through copyOrder and then any customer id. Every later change ends in showOrder, which rebuilds
 * the list and total from the shared items and customer fields: a customer picked in the search,
 * items arriving as a sticky EventBus list, or a quantity edit. onClick allows adding products and
 * submitting only once a customer is set. submit sends buildOrder's DTO and, on success, goes back
 * and tells the static orderListener, clearing it first so it is told at most once.
 */
package com.bellevan.app.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevan.app.adapters.CustomerAutoCompleteAdapter;
import com.bellevan.app.adapters.OrderItemAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.listeners.ItemCallback;
import com.bellevan.app.models.Assets;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.dto.OrderDTO;
import com.bellevan.app.models.dto.OrderItemDTO;
import com.bellevan.app.models.local.InvoicesTransaction;
import com.bellevan.app.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.milenow.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates an order for a customer, or edits one: the driver picks the customer, adds products
 * (with discounts and the customer's special prices) through SelectProductFragment, and submits
 * the order to the server, which prices it.
 */
public class CreateOrderFragment2 extends BaseFragment implements CustomerSelectListener, ItemCallback {
    /** Told with the saved order when an edit opened from the order sheet is saved. */
    private static OrderActionListener orderListener;

    /**
     * Null until chosen. onClick refuses both buttons while it is null, which is what lets
     * assetQuantity and submit use it without a check.
     */
    protected Customer customer;
    /**
     * The lines shown and sent. It is final, so showOrder's adapter and the event handlers all
     * work on this one list. It belongs to the instance, not the view, so it is still filled when
     * the view is built again for the same fragment.
     */
    protected final List<OrderItem> items = new ArrayList<>();
    /**
     * The first stored company, or null when none is stored; both adapters receive it.
     */
    protected Company company;
    protected AppPreferences preferences;
    /** The server id of the order being edited; 0 for a new order. */
    private long orderId;
    private AutoCompleteTextView customerSearch;
    private TextView customerText;
    private TextView totalText;
    private RecyclerView itemList;
    private Button addButton;
    private Button submitButton;

    /**
     * Clears the static listener first, so a listener set for an earlier editor is never told
     * about this one. Every other factory goes through here and adds its own keys to the empty
     * bundle.
     */
    public static CreateOrderFragment2 newInstance() {
        orderListener = null;
        CreateOrderFragment2 fragment = new CreateOrderFragment2();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** Edits the stored order with this id (or phone id). */
    public static CreateOrderFragment2 newEditInstance(long orderMId) {
        CreateOrderFragment2 fragment = newInstance();
        fragment.getArguments().putLong("edit_order", orderMId);
        return fragment;
    }

    /** A new order for the customer of the stored order, with its items. */
    public static CreateOrderFragment2 newInstanceForOrder(long orderMId) {
        CreateOrderFragment2 fragment = newInstance();
        fragment.getArguments().putLong("copy_order", orderMId);
        return fragment;
    }

    /**
     * The listener is set after newEditInstance returns, because that call reaches newInstance,
     * which clears it.
     */
    public static CreateOrderFragment2 newInstanceWithListener(long orderMId, OrderActionListener listener) {
        CreateOrderFragment2 fragment = newEditInstance(orderMId);
        orderListener = listener;
        return fragment;
    }

    /** A new order for the customer of this order, with its items. */
    public static CreateOrderFragment2 newInstanceWithOrder(Order order) {
        CreateOrderFragment2 fragment = newInstance();
        // The order is carried as JSON because a Bundle holds no Order objects; initViews parses
        // it back with Gson.
        fragment.getArguments().putString("order_json", new Gson().toJson(order));
        return fragment;
    }

    /** With fixedCustomer the customer can't be changed. */
    public static CreateOrderFragment2 newInstanceForCustomer(long customerId, boolean fixedCustomer) {
        CreateOrderFragment2 fragment = newInstance();
        fragment.getArguments().putLong("customer_id", customerId);
        fragment.getArguments().putBoolean("fixed_customer", fixedCustomer);
        return fragment;
    }

    /** Re-orders the invoice's order for the customer. */
    public static CreateOrderFragment2 newInstanceFromTransaction(InvoicesTransaction transaction, long customerId) {
        // With fixedCustomer true, the search is hidden once the customer loads. initViews looks
        // up customer_id after copying, so that customer replaces the copied order's own customer.
        CreateOrderFragment2 fragment = newInstanceForCustomer(customerId, true);
        fragment.getArguments().putLong("copy_order", transaction.getOrderId());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_order;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        preferences = new AppPreferences(getActivity());
        List<Company> companies = getDatabase().getCompanies();
        company = companies.isEmpty() ? null : companies.get(0);
        customerSearch = view.findViewById(R.id.co_customer_search);
        customerText = view.findViewById(R.id.co_customer);
        totalText = view.findViewById(R.id.co_total);
        itemList = view.findViewById(R.id.co_items);
        addButton = view.findViewById(R.id.co_add_product);
        submitButton = view.findViewById(R.id.co_submit);
        itemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both buttons go to onClick, which tells them apart by identity.
        addButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        customerSearch.setAdapter(new CustomerAutoCompleteAdapter(getActivity(), getDatabase(), company, this));

        Bundle args = getArguments();
        // Arguments are applied only while nothing is loaded. When the view is built again for
        // this instance, items or customer are already set, and reloading would add every copied
        // line a second time.
        if (items.isEmpty() && customer == null) {
            if (args.containsKey("edit_order")) {
                Order order = findOrder(args.getLong("edit_order"));
                // An id that matches no stored order leaves orderId at 0, so the screen behaves as
                // a new, empty order.
                if (order != null) {
                    orderId = order.getId();
                    copyOrder(order);
                }
            } else if (args.containsKey("copy_order")) {
                copyOrder(findOrder(args.getLong("copy_order")));
            } else if (args.containsKey("order_json")) {
                copyOrder(new Gson().fromJson(args.getString("order_json"), Order.class));
            }
            // This runs after any copy, so a customer_id overrides the customer of a copied order.
            if (args.containsKey("customer_id")) {
                customer = getDatabase().getCustomer(args.getLong("customer_id"));
            }
        }
        // The search is hidden only when the customer is both fixed and known, through an edited
        // order or fixed_customer. If the customer lookup gave null, the search stays so one can
        // still be picked.
        boolean fixed = orderId > 0 || args.getBoolean("fixed_customer");
        customerSearch.setVisibility(fixed && customer != null ? View.GONE : View.VISIBLE);
        getActivity().setTitle(orderId > 0 ? R.string.title_edit_order : R.string.title_new_order);
        showOrder();
    }

    /**
     * Compares the key with getIdOrMId, so either kind of stored id matches. It scans all stored
     * orders and returns the first match, or null.
     */
    private Order findOrder(long key) {
        for (Order order : getDatabase().getOrders()) {
            if (order.getIdOrMId() == key) {
                return order;
            }
        }
        return null;
    }

    /**
     * Each line is copied into a new OrderItem, so total changes made here stay off the stored
     * order's items. The line total is recomputed as unit price times quantity (3 at 2.50 gives
     * 7.50), and the discount is carried over. A null order changes nothing, and an order without
     * a customer keeps the current one.
     */
    private void copyOrder(Order order) {
        if (order == null) {
            return;
        }
        if (order.getCustomer() != null) {
            customer = order.getCustomer();
        }
        for (OrderItem item : order.getOrderItems()) {
            OrderItem copy = new OrderItem(item.getQuantity(), item.getProduct());
            copy.setUnitPrice(item.getUnitPrice());
            copy.setTotalPrice(item.getUnitPrice() * item.getQuantity());
            copy.setDiscount(item.getDiscount());
            items.add(copy);
        }
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one, so the list always
     * matches the items field.
     */
    protected void showOrder() {
        customerText.setText(customer == null ? getString(R.string.error_select_customer)
                : customer.getName() + "\n" + (customer.getAddress() == null ? "" : customer.getAddress()));
        itemList.setAdapter(new OrderItemAdapter(getActivity(), items, null, this, true, company, null));
        // Each line adds its total price less its discount amount. For example, lines of 10.00
        // less 1.00 and 5.00 less 0 give 14.00.
        double total = 0;
        for (OrderItem item : items) {
            total += item.getTotalPrice() - item.getDiscountAmount();
        }
        totalText.setText(getString(R.string.order_items_total, items.size(), AppUtils.formatAmount(total)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed. A sticky list posted while away is delivered on register,
        // which is how the products chosen in SelectProductFragment arrive on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** The items chosen in SelectProductFragment: each replaces the line of the same product. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<OrderItem> chosen) {
        // Removing the sticky event first keeps the same list from being applied again at the next
        // register.
        EventBus.getDefault().removeStickyEvent(chosen);
        for (OrderItem item : chosen) {
            // The loop runs backwards so removing by index skips nothing. It drops every existing
            // line with this product id, then appends the new line, so each product appears once,
            // at the end.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).getProduct().getId() == item.getProduct().getId()) {
                    items.remove(i);
                }
            }
            items.add(item);
        }
        showOrder();
    }

    @Override
    public void onCustomerSelected(Customer selected) {
        customer = selected;
        customerSearch.dismissDropDown();
        showOrder();
    }

    /** The search tells this on every run, off the main thread: the chosen customer stays. */
    @Override
    public void onCustomerCleared() {
    }

    /** Quantity 0 removes the line. */
    @Override
    public void onItemQuantityChanged(OrderItem item, int newQuantity) {
        // Zero or below drops the line. Otherwise only the total is recomputed (4 at 2.50 gives
        // 10.00); this method does not set the item's quantity.
        if (newQuantity <= 0) {
            items.remove(item);
        } else {
            item.setTotalPrice(item.getUnitPrice() * newQuantity);
        }
        // Posted to the list, so showOrder runs after this callback has returned rather than
        // inside it.
        itemList.post(this::showOrder);
    }

    /** The bottles the customer holds, the most of gallon products the customer can order. */
    private int assetQuantity() {
        // Sums every asset's quantity, counting a null quantity as 0 and giving 0 for a null asset
        // list. For example, assets of 3, null and 2 give 5.
        int quantity = 0;
        if (customer.getAssets() != null) {
            for (Assets asset : customer.getAssets()) {
                quantity += asset.getQuantity() == null ? 0 : asset.getQuantity();
            }
        }
        return quantity;
    }

    @Override
    public void onClick(View view) {
        // With hints on, a tap only shows the button's text as a hint and does nothing else. The
        // cast holds because both views that have this listener are Buttons.
        if (preferences.isHintEnabled(getActivity())) {
            getHostActivity().showHint(view, ((TextView) view).getText().toString());
        } else if (customer == null) {
            Toast.makeText(getActivity(), R.string.error_select_customer, Toast.LENGTH_SHORT).show();
        } else if (view == addButton) {
            // Passes the customer id, the asset total and the current lines to the product picker;
            // its choice comes back through onEvent.
            getNavigator().replaceFragment(SelectProductFragment.newInstance(customer.getId(), assetQuantity(), true, items), true, true);
        } else if (view == submitButton && validate()) {
            submit();
        }
    }

    protected boolean validate() {
        if (items.isEmpty()) {
            Toast.makeText(getActivity(), R.string.error_add_items, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** The order as sent: its id when edited, and each line's product, quantity and discount. */
    protected OrderDTO buildOrder() {
        OrderDTO dto = new OrderDTO();
        dto.setOrderId(orderId);
        for (OrderItem item : items) {
            OrderItemDTO line = new OrderItemDTO();
            line.setProductId(item.getProduct().getId());
            line.setQuantity(item.getQuantity());
            // A line without a discount leaves its discount id unset.
            if (item.getDiscount() != null) {
                line.setDiscountId(item.getDiscount().getId());
            }
            dto.getItems().add(line);
        }
        // The lines are also sent as one JSON string, built after the loop so it holds every line.
        dto.setItemsString(new Gson().toJson(dto.getItems()));
        return dto;
    }

    private void submit() {
        // Kept disabled until the reply arrives, so a second tap can't send the order twice.
        submitButton.setEnabled(false);
        showProgress(getString(R.string.please_wait), false);
        getApiService().saveOrder(customer.getId(), buildOrder(), (order, success, message) -> {
            hideProgress();
            // The reply can come after the fragment has left its activity; then no view is
            // touched. The progress is hidden first in every case.
            if (getActivity() == null) {
                return;
            }
            submitButton.setEnabled(true);
            if (!success) {
                // errorText pulls the server's msg out of a JSON body, else shows the raw message.
                Toast.makeText(getActivity(), errorText(message), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getActivity(), getString(R.string.order_saved, order.getTracking_no()), Toast.LENGTH_LONG).show();
            // Read into a local and cleared before going back. Going back can reach onDestroy,
            // which would null the field, and clearing also means the listener is told only once.
            OrderActionListener listener = orderListener;
            orderListener = null;
            getHostActivity().onBackPressed();
            if (listener != null) {
                listener.onOrderAction(order, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Keeps the static listener from outliving this editor and being told about a later one.
        orderListener = null;
        super.onDestroy();
    }

    /** The server's "msg" of a refusal, else the message itself. */
    private static String errorText(String message) {
        // A body that is not JSON, or has no string msg, throws a RuntimeException and falls back
        // to the raw message. String.valueOf turns a null message into the text "null".
        try {
            return JsonParser.parseString(message).getAsJsonObject().get("msg").getAsString();
        } catch (RuntimeException e) {
            return String.valueOf(message);
        }
    }
}
