/*
 * Parses small Gson JSON snippets into models, sorts them with one comparator and checks the
 * resulting order. Orders are checked under each of their sort keys, scan orders by verification
 * state, and requests by creation date.
 */
package com.bellevan.app.utils;

import static org.junit.Assert.assertEquals;

import com.bellevan.app.models.Order;
import com.bellevan.app.models.ScanOrder;
import com.bellevan.app.models.SubmitRequest;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComparatorsTest {
    private final Gson gson = new Gson();

    /**
     * Parses each JSON string in argument order, then sorts the list in place, so the result shows
     * the comparator's order.
     */
    private <T> List<T> sorted(Class<T> type, Comparator<T> comparator, String... json) {
        List<T> list = new ArrayList<>();
        for (String item : json) {
            list.add(gson.fromJson(item, type));
        }
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * Reduces the sorted orders to their ids, so each case compares one list.
     */
    private List<Long> ids(List<Order> orders) {
        List<Long> ids = new ArrayList<>();
        for (Order order : orders) {
            ids.add(order.getId());
        }
        return ids;
    }

    @Test
    public void ordersSortByEachKey() {
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(sorted(Order.class, new OrderIdComparator(),
                "{id:3}", "{id:1}", "{id:2}")));
        // 3 comes before 20.5, so this comparator sorts ascending by order_amount_sorting;
        // quantity is ascending too, with 4 before 9.
        assertEquals(Arrays.asList(2L, 1L), ids(sorted(Order.class, new DefaultOrderComparator(),
                "{id:1,order_amount_sorting:20.5}", "{id:2,order_amount_sorting:3}")));
        assertEquals(Arrays.asList(2L, 1L), ids(sorted(Order.class, new OrderQtyComparator(),
                "{id:1,totalQty:9}", "{id:2,totalQty:4}")));
        // Distance sorts descending: 12.5 comes before 0.4, which leaves the input order
        // unchanged.
        assertEquals(Arrays.asList(1L, 2L), ids(sorted(Order.class, new DistanceComparator(),
                "{id:1,order_distance:12.5}", "{id:2,order_distance:0.4}")));
        // 'al Barsha' comes before 'Karama' although plain String order puts lowercase 'a' after
        // 'K', so the area order ignores case; likewise 'cash' comes before 'Credit'.
        assertEquals(Arrays.asList(2L, 1L), ids(sorted(Order.class, new AreaComparator(),
                "{id:1,locality:'Karama'}", "{id:2,locality:'al Barsha'}")));
        assertEquals(Arrays.asList(2L, 1L), ids(sorted(Order.class, new PaymentTermComparator(),
                "{id:1,payment_term:{payment_name:'Credit'}}", "{id:2,payment_term:{payment_name:'cash'}}")));
    }

    @Test
    public void scanOrdersSortByVerification() {
        List<ScanOrder> orders = sorted(ScanOrder.class, new ScanOrderComparator(),
                "{verify:'verified'}", "{verify:'not found'}");
        // "not found" is expected to sort ahead of "verified".
        assertEquals("not found", orders.get(0).getVerify());
    }

    @Test
    public void requestsSortByDate() {
        List<SubmitRequest> requests = sorted(SubmitRequest.class, new RequestDateComparator(),
                "{id:1,createdOn:{date:'2026-03-02T10:00:00Z'}}", "{id:2,createdOn:{date:'2026-01-05T09:00:00Z'}}");
        // The January request comes first, so requests sort by ascending date.
        assertEquals(2, requests.get(0).realmGet$id());
    }
}
