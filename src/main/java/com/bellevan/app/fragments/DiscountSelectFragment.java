/*
 * Lists the discounts for one product and returns the one the user picks. newInstance stores the
 * product id in the arguments, and initViews reads it back. initViews then builds the adapter over
 * the discounts list and asks the API service to load; the fragment itself is the callback. A
 * selection is posted as a sticky EventBus event before the host goes back, so a subscriber that
 * registers later still receives it.
 */
package com.bellevan.app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.adapters.DiscountAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.listeners.DiscountListener;
import com.bellevan.app.models.Discount;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscountSelectFragment extends BaseFragment implements ResponseCallback<List<Discount>>, DiscountListener {

    public static DiscountSelectFragment newInstance(long productId) {
        final DiscountSelectFragment fragment = new DiscountSelectFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong("product_id", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared with the adapter, so onResponse refills it instead of replacing it.
     */
    final List<Discount> discounts = new ArrayList<>();
    private DiscountAdapter discountAdapter;
    private long productId;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if ( getArguments() != null ) {
            // Without arguments, productId stays 0 and is still sent to loadDiscounts.
            productId = getArguments().getLong( "product_id" );
        }

        getActivity().setTitle(getString(R.string.title_select_discount));
        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        discountAdapter = new DiscountAdapter(getActivity(), discounts, this);
        recyclerView.setAdapter(discountAdapter);

        getApiService().loadDiscounts(productId, this);
    }

    @Override
    public void onDiscountSelected(Discount discount) {
        EventBus.getDefault().postSticky(discount);
        getHostActivity().onBackPressed();
    }

    @Override
    public void onResponse(List<Discount> response, boolean success, String errorMessage) {
        // Clears and refills the adapter's list, then notifies the adapter so the rows redraw.
        discounts.clear();
        discounts.addAll(response);
        discountAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discount_fragment_layout;
    }
}
