/*
 * Holds day-end billed totals for five payment kinds: cash, cheque, company credit, coupon book
 * and personal credit. Each kind has three figures. The class only stores and returns them;
 * nothing here computes one figure from another or checks that they agree.
 */
package com.bellevan.app.models.dto.dayend;

/**
 * The day-end totals billed, by payment kind, without tax, tax and with tax.
 */
public class Billed {

    /**
     * Each payment kind repeats the same three fields in the same order: the plain total, the
     * AfterTax total and the Tax amount. A new payment kind needs all three fields and their
     * getters.
     */
    private double totalBilledCash;
    private double totalBilledCashAfterTax;
    private double totalBilledCashTax;
    private double totalBilledCheque;
    private double totalBilledChequeAfterTax;
    private double totalBilledChequeTax;
    private double totalBilledCompanyCredit;
    private double totalBilledCompanyCreditAfterTax;
    private double totalBilledCompanyCreditTax;
    private double totalBilledCouponBook;
    private double totalBilledCouponBookAfterTax;
    private double totalBilledCouponBookTax;
    private double totalBilledPersonalCredit;
    private double totalBilledPersonalCreditAfterTax;
    private double totalBilledPersonalCreditTax;

    /**
     * Getters return the stored value unchanged, so a field the response never filled reads as
     * Java's default of 0.0, not as missing.
     */
    public double getTotalBilledCash() { return totalBilledCash; }
    public double getTotalBilledCashAfterTax() { return totalBilledCashAfterTax; }
    public double getTotalBilledCashTax() { return totalBilledCashTax; }
    public double getTotalBilledCheque() { return totalBilledCheque; }
    public double getTotalBilledChequeAfterTax() { return totalBilledChequeAfterTax; }
    public double getTotalBilledChequeTax() { return totalBilledChequeTax; }
    public double getTotalBilledCompanyCredit() { return totalBilledCompanyCredit; }
    public double getTotalBilledCompanyCreditAfterTax() { return totalBilledCompanyCreditAfterTax; }
    public double getTotalBilledCompanyCreditTax() { return totalBilledCompanyCreditTax; }
    public double getTotalBilledCouponBook() { return totalBilledCouponBook; }
    public double getTotalBilledCouponBookAfterTax() { return totalBilledCouponBookAfterTax; }
    public double getTotalBilledCouponBookTax() { return totalBilledCouponBookTax; }
    public double getTotalBilledPersonalCredit() { return totalBilledPersonalCredit; }
    public double getTotalBilledPersonalCreditAfterTax() { return totalBilledPersonalCreditAfterTax; }
    public double getTotalBilledPersonalCreditTax() { return totalBilledPersonalCreditTax; }
}
