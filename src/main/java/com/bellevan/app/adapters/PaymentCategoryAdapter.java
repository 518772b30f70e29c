package com.bellevan.app.adapters;

import android.content.Context;

import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.models.Company;
import com.bellevan.app.utils.AppUtils;

import java.util.Arrays;

/**
 * Spinner of the ways a customer settles an account: position 0 is Cash and position 1 Cheque,
 * so the payment category sent is the position plus one.
 */
public class PaymentCategoryAdapter extends AddressTypeAdapter {

    public PaymentCategoryAdapter(Context context, Company company) {
        super(context, company, Arrays.asList(name(context, 1), name(context, 2)));
    }

    private static String name(Context context, int paymentType) {
        return AppUtils.translatePaymentName(AppUtils.getPaymentTypeName(paymentType),
                new AppPreferences(context).getLanguage(context));
    }
}
