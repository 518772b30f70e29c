/*
 * Extends the parent's order form with three extra fields: receiver address, receiver phone and
 * cash on delivery. Each factory builds the argument bundle through the matching factory of
 * CreateOrderFragment2, so this screen reads the same keys, such as edit_order. When editing, the
 * extra fields are filled from the stored order. The parent's validation is replaced by checks on
 * the address and phone fields only. The parent's order object is then extended with the three
 * extra values before it is returned.
 */
package com.bellevan.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.dto.OrderDTO;
import com.milenow.app.R;

/**
 * A courier company's order: the order screen with the receiver's address and phone and the
 * cash to collect on delivery; products are optional.
 */
public class CreateOrderFragment extends CreateOrderFragment2 {
    private EditText receiverAddressEdit;
    private EditText receiverPhoneEdit;
    private EditText codEdit;

    public static CreateOrderFragment newInstance() {
        CreateOrderFragment fragment = new CreateOrderFragment();
        // Only the arguments of the parent's instance are used; that instance itself is discarded.
        fragment.setArguments(CreateOrderFragment2.newInstance().getArguments());
        return fragment;
    }

    public static CreateOrderFragment newEditInstance(long orderMId) {
        CreateOrderFragment fragment = new CreateOrderFragment();
        fragment.setArguments(CreateOrderFragment2.newEditInstance(orderMId).getArguments());
        return fragment;
    }

    public static CreateOrderFragment newInstanceForOrder(long orderMId) {
        CreateOrderFragment fragment = new CreateOrderFragment();
        fragment.setArguments(CreateOrderFragment2.newInstanceForOrder(orderMId).getArguments());
        return fragment;
    }

    /**
     * The listener goes through the parent's factory; only that factory's argument bundle is
     * carried over here.
     */
    public static CreateOrderFragment newInstanceWithCallback(long orderMId, OrderActionListener listener) {
        CreateOrderFragment fragment = new CreateOrderFragment();
        fragment.setArguments(CreateOrderFragment2.newInstanceWithListener(orderMId, listener).getArguments());
        return fragment;
    }

    public static CreateOrderFragment newInstanceForCustomer(long customerId, boolean fixedCustomer) {
        CreateOrderFragment fragment = new CreateOrderFragment();
        fragment.setArguments(CreateOrderFragment2.newInstanceForCustomer(customerId, fixedCustomer).getArguments());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_courier_order;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // These fields are bound before the parent's setup runs, so they are set by the time the
        // edit prefill below reads them.
        receiverAddressEdit = view.findViewById(R.id.co_receiver_address);
        receiverPhoneEdit = view.findViewById(R.id.co_receiver_phone);
        codEdit = view.findViewById(R.id.co_cod);
        super.initViews(view, savedInstanceState);
        if (getArguments().containsKey("edit_order")) {
            for (Order order : getDatabase().getOrders()) {
                // Compares the edit_order argument against getIdOrMId. If several stored orders
                // match, the last one's values remain.
                if (order.getIdOrMId() == getArguments().getLong("edit_order")) {
                    receiverAddressEdit.setText(order.getReceiver_address());
                    receiverPhoneEdit.setText(order.getReceiver_phone());
                    codEdit.setText(order.getTo_be_received_cod());
                }
            }
        }
    }

    /** The receiver's address and phone are required; the order needs no products. */
    @Override
    protected boolean validate() {
        // Checks the address before the phone and stops at the first empty field. Text made only
        // of spaces counts as empty. Cash on delivery may be left blank.
        for (EditText edit : new EditText[]{receiverAddressEdit, receiverPhoneEdit}) {
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                edit.setError(getString(R.string.error_field_required));
                return false;
            }
        }
        return true;
    }

    @Override
    protected OrderDTO buildOrder() {
        // The parent fills the common fields first, then the courier values are set on top of
        // them.
        OrderDTO dto = super.buildOrder();
        dto.setReceiver_address(receiverAddressEdit.getText().toString().trim());
        dto.setReceiver_phone(receiverPhoneEdit.getText().toString().trim());
        // Cash on delivery is sent as trimmed text, and as an empty string when left blank.
        dto.setTo_be_received_cod(codEdit.getText().toString().trim());
        return dto;
    }
}
