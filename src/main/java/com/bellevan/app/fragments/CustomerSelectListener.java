package com.bellevan.app.fragments;

import com.bellevan.app.models.Customer;

/**
 * Told when the driver picks a customer in a customer search, or clears the search.
 */
public interface CustomerSelectListener {

    void onCustomerSelected(Customer customer);

    void onCustomerCleared();
}
