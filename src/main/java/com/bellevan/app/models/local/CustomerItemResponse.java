/*
 * Groups a customer's history lists with their balances. Each part is returned exactly as stored.
 */
package com.bellevan.app.models.local;

import java.util.List;

/**
 * A customer's history: invoices, assets, redeemed coupons and what is owed.
 */
public class CustomerItemResponse {

    private List<CustomerAsset> customerAssets;
    private List<CustomerCouponCode> customerCouponCodes;
    private List<InvoicesTransaction> invoicesTransactions;
    /**
     * A single object rather than a list; it holds the outstanding amount and the coupon book
     * balance.
     */
    private PaymentDetails paymentDetails;

    public List<CustomerAsset> getCustomerAssets() { return customerAssets; }
    public List<CustomerCouponCode> getCustomerCouponCodes() { return customerCouponCodes; }
    public List<InvoicesTransaction> getInvoicesTransactions() { return invoicesTransactions; }
    public PaymentDetails getPaymentDetails() { return paymentDetails; }
}
