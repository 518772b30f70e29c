/*
 * Holds day-end received totals for the same five payment kinds that Billed uses, and only returns
 * them. Cash and cheque each carry a total and a tax figure. Company credit, coupon book and
 * personal credit also carry a WithoutTax figure.
 */
package com.bellevan.app.models.dto.dayend;

/**
 * The day-end totals received, by payment kind.
 */
public class Payemnts {

    /**
     * Cash and cheque have only a total and a Tax field, with no WithoutTax counterpart, unlike
     * the three credit-style kinds below.
     */
    private double totalReceavedCash;
    private double totalReceavedCashTax;
    private double totalReceavedCheque;
    private double totalReceavedChequeTax;
    /**
     * From here on, each kind has a total, a Tax part and a WithoutTax part. Nothing here enforces
     * that the parts add up to the total.
     */
    private double totalReceavedCompanyCredit;
    private double totalReceavedCompanyCreditTax;
    private double totalReceavedCompanyCreditWithoutTax;
    private double totalReceavedCouponBook;
    private double totalReceavedCouponBookTax;
    private double totalReceavedCouponBookWithoutTax;
    private double totalReceavedPersonalCredit;
    private double totalReceavedPersonalCreditTax;
    private double totalReceavedPersonalCreditWithoutTax;

    /**
     * Every getter returns the stored double unchanged; a field left unfilled reads as 0.0.
     */
    public double getTotalReceavedCash() { return totalReceavedCash; }
    public double getTotalReceavedCashTax() { return totalReceavedCashTax; }
    public double getTotalReceavedCheque() { return totalReceavedCheque; }
    public double getTotalReceavedChequeTax() { return totalReceavedChequeTax; }
    public double getTotalReceavedCompanyCredit() { return totalReceavedCompanyCredit; }
    public double getTotalReceavedCompanyCreditTax() { return totalReceavedCompanyCreditTax; }
    public double getTotalReceavedCompanyCreditWithoutTax() { return totalReceavedCompanyCreditWithoutTax; }
    public double getTotalReceavedCouponBook() { return totalReceavedCouponBook; }
    public double getTotalReceavedCouponBookTax() { return totalReceavedCouponBookTax; }
    public double getTotalReceavedCouponBookWithoutTax() { return totalReceavedCouponBookWithoutTax; }
    public double getTotalReceavedPersonalCredit() { return totalReceavedPersonalCredit; }
    public double getTotalReceavedPersonalCreditTax() { return totalReceavedPersonalCreditTax; }
    public double getTotalReceavedPersonalCreditWithoutTax() { return totalReceavedPersonalCreditWithoutTax; }
}
