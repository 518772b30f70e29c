/*
 * Collects the payment, card, status and note details for one order in a batch that is finalised
 * together. It is write-only here: each setter stores its argument unchanged, with no check,
 * default or conversion. The caller therefore fills in whatever the request needs before the
 * object is sent.
 */
package com.bellevan.app.models;

/**
 * One order finished together with others, as sent to the server.
 */
public class OrderFinalizeObject {

    /**
     * Every field is a String, so amounts, card expiry month and year, and flags such as
     * is_online_payment are passed as text; any number formatting happens before the setter is
     * called.
     */
    private String amount;
    private String card_cvv;
    private String card_num;
    private String check;
    private String customer_password;
    private String exp_month;
    private String exp_year;
    private String is_online_payment;
    private String load_id;
    private String mobile_order_status;
    private String notes;
    private String order_id;
    private String payment_currency;
    private String payment_token;
    private String payment_transaction_id;
    /**
     * skip_reason and notes are free text, and a field whose setter is never called stays null.
     */
    private String skip_reason;
    private String type;

    public void setAmount(String amount) { this.amount = amount; }
    public void setCard_cvv(String card_cvv) { this.card_cvv = card_cvv; }
    public void setCard_num(String card_num) { this.card_num = card_num; }
    public void setCheck(String check) { this.check = check; }
    public void setCustomer_password(String customer_password) { this.customer_password = customer_password; }
    public void setExp_month(String exp_month) { this.exp_month = exp_month; }
    public void setExp_year(String exp_year) { this.exp_year = exp_year; }
    public void setIs_online_payment(String is_online_payment) { this.is_online_payment = is_online_payment; }
    public void setLoad_id(String load_id) { this.load_id = load_id; }
    public void setMobile_order_status(String mobile_order_status) {
        this.mobile_order_status = mobile_order_status;
    }
    public void setNotes(String notes) { this.notes = notes; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public void setPayment_currency(String payment_currency) { this.payment_currency = payment_currency; }
    public void setPayment_token(String payment_token) { this.payment_token = payment_token; }
    public void setPayment_transaction_id(String payment_transaction_id) {
        this.payment_transaction_id = payment_transaction_id;
    }
    public void setSkip_reason(String skip_reason) { this.skip_reason = skip_reason; }
    public void setType(String type) { this.type = type; }
}
