package com.bellevan.app.models.local;

/**
 * An entry of a customer history.
 */
public class OrderItemDetail {
}
