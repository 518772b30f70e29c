/*
 * Gathers the day-end load-out report in one object. It holds the lists of products, coupon books,
 * assets, orders and term-wise items, plus the billed and received totals.
 */
package com.bellevan.app.models.dto.dayend;

import com.bellevan.app.models.Order;
import com.bellevan.app.models.TermWiseItems;

import java.util.List;

/**
 * The day-end summary of the load-out: products, coupon books, assets, payments and bills.
 */
public class DayEndLoadoutResponse {

    private List<AssetsIssuedTocustomers> assets;
    private Billed billedSummary;
    private List<LoadOutCouponCodes> books;
    private List<Order> orders;
    /**
     * The field name keeps the Payemnts spelling of its class; it holds the received totals, while
     * billedSummary holds the billed ones.
     */
    private Payemnts payemnts;
    private List<ProductDetail> products;
    private List<TermWiseItems> termWiseItems;

    /**
     * Each getter returns the stored reference, so a list the response never filled comes back as
     * null rather than as an empty list.
     */
    public List<AssetsIssuedTocustomers> getAssets() { return assets; }
    public Billed getBilledSummary() { return billedSummary; }
    public List<LoadOutCouponCodes> getBooks() { return books; }
    public List<Order> getOrders() { return orders; }
    public Payemnts getPayemnts() { return payemnts; }
    public List<ProductDetail> getProducts() { return products; }
    public List<TermWiseItems> getTermWiseItems() { return termWiseItems; }
}
