/*
 * Shows the end-of-day summary for the latest loadout. When views are set up, it binds every
 * widget, builds the list adapters, applies company colours and then asks the API service for the
 * day-end summary. The callback fills the shared lists (term-wise items, products, offload rows,
 * assets, coupons) in place, notifies each adapter and writes payment and billed totals into text
 * views. The answer is kept in dayEndResponse for the View Orders card. Section headers either
 * expand and collapse their lists or, in hint mode, show a translated hint; the hint flag lives in
 * AppPreferences and is toggled from the options menu.
 */
package com.bellevan.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.adapters.AssetsAdapter;
import com.bellevan.app.adapters.CouponAdapter;
import com.bellevan.app.adapters.LoadoutAdapter;
import com.bellevan.app.adapters.ProductAdapter2;
import com.bellevan.app.adapters.TermWiseItemAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.listeners.LoadoutItemListener;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.LoadoutItem;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.SyncedModule;
import com.bellevan.app.models.TermWiseItems;
import com.bellevan.app.models.dto.dayend.AssetsIssuedTocustomers;
import com.bellevan.app.models.dto.dayend.Billed;
import com.bellevan.app.models.dto.dayend.DayEndLoadoutResponse;
import com.bellevan.app.models.dto.dayend.LoadOutCouponCodes;
import com.bellevan.app.models.dto.dayend.Payemnts;
import com.bellevan.app.models.dto.dayend.ProductDetail;
import com.bellevan.app.models.enums.SyncModuleType;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the section headers and as the LoadoutItemListener handed to the
 * offload adapter. The company and language labels are read in onCreate. Every widget and adapter
 * is set up in initViews, which must finish before the day-end callback writes into them.
 */
public class DayEndFragment2 extends BaseFragment implements LoadoutItemListener, View.OnClickListener {
    private TextView personalCreditTaxReceivedText;
    private TextView companyCreditTaxReceivedText;
    private TextView couponBookTaxReceivedText;
    private TextView cashWithTaxReceivedText;
    private TextView chequeWithTaxReceivedText;
    private TextView personalCreditWithTaxReceivedText;
    private TextView companyCreditWithTaxReceivedText;
    private TextView couponBookWithTaxReceivedText;
    private TextView billedCashText;
    private TextView billedChequeText;
    private TextView billedPersonalCreditText;
    private TextView billedCompanyCreditText;
    private TextView billedCouponBookText;
    private TextView billedCashTaxText;
    private TextView billedChequeTaxText;
    private TextView billedPersonalCreditTaxText;
    private TextView billedCompanyCreditTaxText;
    private TextView billedCouponBookTaxText;
    private TextView billedCashAfterTaxText;
    private TextView billedChequeAfterTaxText;
    private TextView billedPersonalCreditAfterTaxText;
    private TextView billedCompanyCreditAfterTaxText;
    private TextView billedCouponBookAfterTaxText;
    private TextView personalCreditReceivedText;
    private TextView companyCreditReceivedText;
    private TextView couponBookReceivedText;
    private TextView cashTaxReceivedText;
    private TextView chequeTaxReceivedText;
    private TextView aedText;
    private TextView amountTitleText;
    private TextView loadoutText;
    private TextView loadoutIdText;
    private TextView loadoutAmountText,loadoutDateText;
    private TextView extraQtyText;
    private TextView extraPriceText;
    private TextView tempQtyText;
    private TextView tempPriceText;
    /**
     * Offload rows built from productDetails by showOffloadItems; created in setupOffloadList, so
     * it is null until that runs.
     */
    private ArrayList<LoadoutItem> loadoutItems;
    private RecyclerView offloadRecyclerView;
    private LinearLayoutManager offloadLayoutManager;
    private LoadoutAdapter offloadAdapter;
    private CardView productCard;
    private CardView productWiseSummaryCard;
    private CardView assetsCard;
    private CardView couponBookCard;
    private CardView tempCard;
    private RelativeLayout productLayout;
    private RelativeLayout productWiseSummaryLayout;
    private TextView totalAedText;
    private TextView billedText;
    private TextView collectedText;
    private TextView cashBilledTitleText;
    private TextView cashBilledTaxTitleText;
    private TextView cashBilledWithTaxTitleText;
    private TextView cashReceivedTitleText;
    private TextView cashReceivedTaxTitleText;
    private TextView cashReceivedWithTaxTitleText;
    private LinearLayout billedDetailLayout;
    private RecyclerView productRecyclerView;
    private RecyclerView productWiseSummaryRecyclerView;
    private ProductAdapter2 productAdapter;

    private TermWiseItemAdapter termWiseAdapter;
    /**
     * These lists are built once at field initialisation and handed to their adapters in the setup
     * methods. submitDayEnd refills them with clear and addAll and then notifies the adapter,
     * without assigning a new list.
     */
    private List<TermWiseItems> termWiseItems=new ArrayList<>();
    private List<ProductDetail> productDetails=new ArrayList<>();
    private List<AssetsIssuedTocustomers> assetsIssued=new ArrayList<>();
    private List<LoadOutCouponCodes> couponCodes=new ArrayList<>();
    private RecyclerView couponRecyclerView;
    private CardView viewOrdersCard;
    private CouponAdapter couponAdapter;
    /**
     * Last successful day-end answer; stays null until the request succeeds, and until then the
     * View Orders card does nothing.
     */
    private DayEndLoadoutResponse dayEndResponse;
    private AssetsAdapter assetsAdapter;
    private RecyclerView assetsRecyclerView;
    private TextView assetsTotalText;
    private LinearLayout productListLayout;
    private LinearLayout productSkuListLayout;
    private RelativeLayout assetsLayout;
    private LinearLayout assetsListLayout;
    private Company company;
    private RelativeLayout couponBookLayout;
    private LinearLayout couponListLayout;
    /**
     * Created in initViews before submitDayEnd runs, because the success callback saves the DayEnd
     * sync record through it.
     */
    RealmHelper dbHelper;
    private AppPreferences preferences;
    private ArrayList<LanguageLabels> languageLabels = new ArrayList<>();
    /**
     * Defaults of 0 and an empty code are replaced from AppPreferences in loadLanguageLabels
     * before any label lookup.
     */
    private long languageId = 0;
    private String languageCode = "";

    /**
     * Uses only the first stored company. With none stored, company stays null, so theming is
     * skipped, loadout sections stay visible and submitDayEnd refuses to run without a loadout.
     */
    private void loadCompany()
    {
        List<Company> companies = getDatabase().getCompanies();
        if(companies!=null && companies.size()>0)
        {
            company = companies.get(0);
        }
    }

    /**
     * Picks the request by state. With a latest loadout, it asks for that loadout's id. With no
     * loadout, a company that has loadouts turned off (flag 0) is asked for with id 0; otherwise
     * only a toast is shown. Both callbacks fill the same lists and totals, but they treat coupon
     * books differently.
     */
    private void submitDayEnd() {
        Loadout latestLoadout = getDatabase().getLatestLoadout();
        if (latestLoadout != null) {

            // The progress dialog is opened with false and closed first thing in the callback,
            // whether the request succeeds or fails.
            showProgress(getString(R.string.submitting_request), false);
            getApiService().getDayEndSummary(latestLoadout.getId(), new ResponseCallback<DayEndLoadoutResponse>() {
                @Override
                public void onResponse(DayEndLoadoutResponse response, boolean success, String error) {
                    hideProgress();
                    if (success && response != null) {
                        // A DayEnd sync record is stored each time an answer succeeds, before any
                        // of the lists are touched.
                        SyncedModule sm = new SyncedModule(SyncModuleType.DayEnd.toString());
                        sm.save(dbHelper);
                        if(response.getTermWiseItems() != null)
                        {
                            termWiseItems.clear();
                            // Term-wise items whose term list is empty are dropped. For example,
                            // three items with 2, 0 and 1 terms leave two rows.
                            for(int i=0;i<response.getTermWiseItems().size();i++)
                            {
                                if(response.getTermWiseItems().get(i).getTerms().size()>0){
                                    termWiseItems.add(response.getTermWiseItems().get(i));
                                }
                            }
                            termWiseAdapter.notifyDataSetChanged();
                        }
                        // The product list drives two other views. The offload rows and the
                        // temp/extra totals are rebuilt from productDetails, so both calls must
                        // come after the addAll.
                        if(response.getProducts() != null)
                        {
                            productDetails.clear();
                            productDetails.addAll(response.getProducts());
                            productAdapter.notifyDataSetChanged();
                            showOffloadItems();
                            updateTempAndExtraTotals();
                        }
                        if(response.getAssets() != null)
                        {
                            assetsIssued.clear();
                            assetsIssued.addAll(response.getAssets());
                            assetsAdapter.notifyDataSetChanged();

                            // The asset total is the sum of every deposit amount. For example,
                            // deposits of 50 and 25.5 give 75.5, which is passed to
                            // AppUtils.formatAmount and followed by " AED".
                            double total = 0;
                            for(int i=0;i<assetsIssued.size();i++)
                            {
                                total += assetsIssued.get(i).getDepositAmount();
                            }
                            assetsTotalText.setText(AppUtils.formatAmount(total) +" AED");
                        }
                        if(response.getBooks() != null)
                        {
                            // Only redeemed coupons are listed
                            if(response.getBooks() != null && response.getBooks().size() > 0) {
                                // The list is cleared only when the answer has at least one book.
                                // An empty book list leaves the previous coupons shown. If 4 books
                                // arrive and 1 has getIsRedeamed equal to 1, one row remains.
                                couponCodes.clear();
                                for (int i = 0; i < response.getBooks().size(); i++) {
                                    LoadOutCouponCodes coupons = response.getBooks().get(i);
                                    if (coupons.getIsRedeamed() == 1) {
                                        couponCodes.add(coupons);
                                    }
                                }
                                couponAdapter.notifyDataSetChanged();
                            }
                        }
                        // Either argument may be null; showPaymentAndBilledTotals checks each one
                        // and skips its block.
                        showPaymentAndBilledTotals(response.getPayemnts(),response.getBilledSummary());
                        // Stored last, so View Orders only becomes active once every section has
                        // been filled.
                        dayEndResponse = response;
                    } else if (getActivity() != null) {
                        // The error toast is skipped when the fragment is no longer attached,
                        // because getActivity then returns null.
                        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Reached only when no loadout exists. If the company requires loadouts or is unknown,
            // the user is told to accept one instead of a request being sent.
            if(company == null || company.getIsLoadoutEnabled() == 1)
            {
                // Uses the application instance as context, so this toast does not depend on the
                // fragment being attached.
                Toast.makeText(BaseApplication.getInstance(), "Please accept load first", Toast.LENGTH_SHORT).show();
            }
            else {
                showProgress(getString(R.string.submitting_request), false);
                // Id 0 asks for the summary without a loadout; this path is reached only when
                // loadouts are disabled for the company.
                getApiService().getDayEndSummary(0, new ResponseCallback<DayEndLoadoutResponse>() {
                    @Override
                    public void onResponse(DayEndLoadoutResponse response, boolean success, String error) {
                        hideProgress();
                        if (success && response != null) {
                            SyncedModule sm = new SyncedModule(SyncModuleType.DayEnd.toString());
                            sm.save(dbHelper);
                            if(response.getTermWiseItems() != null)
                            {
                                termWiseItems.clear();
                                for(int i=0;i<response.getTermWiseItems().size();i++)
                                {
                                    if(response.getTermWiseItems().get(i).getTerms().size()>0){
                                        termWiseItems.add(response.getTermWiseItems().get(i));
                                    }
                                }
                                termWiseAdapter.notifyDataSetChanged();
                            }
                            if(response.getProducts() != null)
                            {
                                productDetails.clear();
                                productDetails.addAll(response.getProducts());
                                productAdapter.notifyDataSetChanged();
                                showOffloadItems();
                                updateTempAndExtraTotals();
                            }
                            if(response.getAssets() != null)
                            {
                                assetsIssued.clear();
                                assetsIssued.addAll(response.getAssets());
                                assetsAdapter.notifyDataSetChanged();

                                double total = 0;
                                for(int i=0;i<assetsIssued.size();i++)
                                {
                                    total += assetsIssued.get(i).getDepositAmount();
                                }
                                assetsTotalText.setText(AppUtils.formatAmount(total) +" AED");
                            }
                            if(response.getBooks() != null)
                            {
                                couponCodes.clear();
                                // Unlike the loadout path, every book is listed here with no
                                // redeemed filter, and the list is replaced even when the answer
                                // is empty.
                                couponCodes.addAll(response.getBooks());
                                couponAdapter.notifyDataSetChanged();
                            }
                            showPaymentAndBilledTotals(response.getPayemnts(),response.getBilledSummary());
                            dayEndResponse = response;
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Must run after preferences is created in onCreate. The DB result replaces the languageLabels
     * list. When getDatabase returns null, the list is only cleared and the hint texts get no
     * labels.
     */
    private void loadLanguageLabels() {
        languageId = preferences.getLanguageId(getActivity());
        languageCode = preferences.getLanguage(getActivity());
        if (languageLabels != null)
            languageLabels.clear();
        if (getDatabase() != null) {
            // A stored language counts as usable only when it is not named English and its id is
            // neither 0 nor -1. Any other case reads the labels for id 2 under the same key "5".
            if (!languageCode.equalsIgnoreCase("English") && languageId != 0 && languageId != -1) {
                languageLabels = getDatabase().getLanguageLabels("5", languageId);
            } else {
                languageLabels = getDatabase().getLanguageLabels("5", 2);
            }
        }
    }

    /**
     * Runs only when the company exists and has loadouts turned off. It hides the loadout id,
     * amount and titles, and writes today's date as full month name, two-digit day and four-digit
     * year. Because initViews calls it after showLoadoutHeader, this date replaces the one taken
     * from a loadout.
     */
    private void hideLoadoutSections() {
        if(company!=null && company.getIsLoadoutEnabled()==0)
        {
            loadoutIdText.setVisibility(View.GONE);
            loadoutAmountText.setVisibility(View.GONE);
            loadoutText.setVisibility(View.GONE);
            amountTitleText.setVisibility(View.GONE);
            aedText.setVisibility(View.GONE);
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
            String dateStr = dateFormat.format(currentTime);
            loadoutDateText.setText(dateStr);
        }
    }

    /**
     * Returns a fragment with an empty argument bundle; neither string is put into it.
     */
    public static DayEndFragment2 newInstance(String param1, String param2) {
        DayEndFragment2 fragment = new DayEndFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * At setup time the list holds whatever is in assetsIssued (empty on first creation), so the
     * total shown starts from that sum. submitDayEnd recomputes it after the answer arrives.
     */
    private void setupAssetsList() {
        assetsRecyclerView.setHasFixedSize(true);
        assetsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        assetsRecyclerView.setNestedScrollingEnabled(false);
        assetsAdapter = new AssetsAdapter(getActivity(),assetsIssued,company);
        assetsAdapter.notifyDataSetChanged();
        assetsRecyclerView.setAdapter(assetsAdapter);

        double total = 0;
        for(int i=0;i<assetsIssued.size();i++)
        {
            total += assetsIssued.get(i).getDepositAmount();
        }
        assetsTotalText.setText(AppUtils.formatAmount(total) +" AED");
    }

    /**
     * Colour is applied only when a company exists and its primary colour string is non-empty.
     * Color.parseColor throws IllegalArgumentException for a string it cannot read.
     */
    private void applyPrimaryBackground(View view)
    {
        if(company != null && company.getColorPrimary().length()>0) {
            view.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    /**
     * Same rule as applyPrimaryBackground, but sets the card's background through
     * setCardBackgroundColor.
     */
    private void applyCardPrimaryColor(CardView cardView)
    {
        if(company != null && company.getColorPrimary().length()>0) {
            cardView.setCardBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    /**
     * The coupon adapter gets couponCodes and company, so company must be loaded in onCreate
     * before this runs.
     */
    private void setupCouponList() {
        couponRecyclerView.setHasFixedSize(true);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponRecyclerView.setNestedScrollingEnabled(false);
        couponAdapter = new CouponAdapter(getActivity(),couponCodes,company);
        couponAdapter.notifyDataSetChanged();
        couponRecyclerView.setAdapter(couponAdapter);
    }

    /**
     * The offload list stays empty until the day-end answer fills it (showOffloadItems).
     */
    private void setupOffloadList(View view) {
        // Called from initViews before submitDayEnd, so showOffloadItems always finds this list in
        // place.
        loadoutItems = new ArrayList<>();

        offloadLayoutManager = new LinearLayoutManager(getActivity());
        offloadRecyclerView = (RecyclerView) view.findViewById(R.id.offload_list);
        offloadRecyclerView.setHasFixedSize(true);
        offloadRecyclerView.setLayoutManager(offloadLayoutManager);
        offloadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        offloadRecyclerView.setNestedScrollingEnabled(false);
        offloadAdapter = new LoadoutAdapter(loadoutItems,this,company);
        offloadRecyclerView.setAdapter(offloadAdapter);
    }

    /** The offload list: what is left of each product of the day-end answer. */
    private void showOffloadItems() {
        // Rebuilt from scratch each time, so a second answer replaces the rows instead of adding
        // to them.
        loadoutItems.clear();
        for (ProductDetail detail : productDetails) {
            // One row per product detail, keyed by product id and carrying the remaining quantity.
            // A product with 0 remaining still gets a row.
            loadoutItems.add(new LoadoutItem(detail.getProduct().getId(), detail.getRemaining(), detail.getProduct()));
        }
        offloadAdapter.notifyDataSetChanged();
    }

    /**
     * Text colour changes only with a company and a non-empty primary text colour; otherwise the
     * layout colour stays.
     */
    private void applyPrimaryText(TextView textView)
    {
        if(company!=null && company.getPrimaryTextColour().length()>0)
        {
            textView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    /**
     * Built over productDetails, which submitDayEnd fills later and reports with
     * notifyDataSetChanged.
     */
    private void setupProductList() {
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productRecyclerView.setNestedScrollingEnabled(false);
        productAdapter = new ProductAdapter2(getActivity(),productDetails,company);
        productAdapter.notifyDataSetChanged();
        productRecyclerView.setAdapter(productAdapter);
    }

    /**
     * The term-wise adapter receives termWiseItems, the list that submitDayEnd filters to items
     * that have terms.
     */
    private void setupProductWiseList() {
        productWiseSummaryRecyclerView.setHasFixedSize(true);
        productWiseSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productWiseSummaryRecyclerView.setNestedScrollingEnabled(false);
        termWiseAdapter = new TermWiseItemAdapter(getActivity(),termWiseItems,company);
        termWiseAdapter.notifyDataSetChanged();
        productWiseSummaryRecyclerView.setAdapter(termWiseAdapter);
    }

    /**
     * Secondary text colour follows the same rule as applyPrimaryText, using
     * getSecondaryTextColour.
     */
    private void applySecondaryText(TextView textView)
    {
        if(company!=null && company.getSecondaryTextColour().length()>0)
        {
            textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    /**
     * Needs every view bound by initViews and the company from onCreate. Any helper whose colour
     * string is empty leaves that view unchanged.
     */
    private void applyThemeColors(){
        applyPrimaryText(loadoutDateText);
        applyPrimaryText(loadoutText);
        applySecondaryText(loadoutIdText);
        applySecondaryText(loadoutAmountText);
        applySecondaryText(aedText);
        applyCardPrimaryColor(productCard);
        applyCardPrimaryColor(productWiseSummaryCard);
        applyCardPrimaryColor(assetsCard);
        applyCardPrimaryColor(couponBookCard);
        applyCardPrimaryColor(tempCard);
        applyPrimaryText(totalAedText);
        applyPrimaryText(billedText);
        applyPrimaryText(collectedText);
        applyPrimaryText(cashBilledTitleText);
        applyPrimaryText(cashBilledTaxTitleText);
        applyPrimaryText(cashBilledWithTaxTitleText);
        applyPrimaryText(cashReceivedTitleText);
        applyPrimaryText(cashReceivedTaxTitleText);
        applyPrimaryText(cashReceivedWithTaxTitleText);
        applyPrimaryBackground(billedDetailLayout);
        applyCardPrimaryColor(viewOrdersCard);
    }

    /**
     * Writes the four temp and extra texts from each product flagged temp or extra, in list order.
     * With several flagged products, the last one decides what is shown. With none, the texts keep
     * their earlier values.
     */
    private void updateTempAndExtraTotals()
    {
        if(productDetails.size()>0){

            for(ProductDetail productDetail : productDetails)
            {
                if(productDetail.getIsTemp()==1 || productDetail.getIsExtra()==1)
                {
                    tempQtyText.setText(String.valueOf(productDetail.getTotalSoldTemp()));
                    tempPriceText.setText(String.valueOf(productDetail.getTotalTempValue()));
                    extraQtyText.setText(String.valueOf(productDetail.getTotalSoldExtra()));
                    extraPriceText.setText(String.valueOf(productDetail.getTotalExtraValue()));
                }
            }
        }
    }

    /**
     * Each payment type has three columns: without tax, tax, and with tax. Values are written as
     * plain String.valueOf text, without AppUtils.formatAmount.
     */
    private void showPaymentAndBilledTotals(Payemnts payments,Billed billed)
    {
        // With a null payments object, every received field keeps its current text.
        if(payments!=null) {
            personalCreditReceivedText.setText(String.valueOf(payments.getTotalReceavedPersonalCreditWithoutTax()));
            companyCreditReceivedText.setText(String.valueOf(payments.getTotalReceavedCompanyCreditWithoutTax()));
            couponBookReceivedText.setText(String.valueOf(payments.getTotalReceavedCouponBookWithoutTax()));
            cashTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCashTax()));
            chequeTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedChequeTax()));
            personalCreditTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedPersonalCreditTax()));
            companyCreditTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCompanyCreditTax()));
            couponBookTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCouponBookTax()));
            cashWithTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCash()));
            chequeWithTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCheque()));
            personalCreditWithTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedPersonalCredit()));
            companyCreditWithTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCompanyCredit()));
            couponBookWithTaxReceivedText.setText(String.valueOf(payments.getTotalReceavedCouponBook()));
        }

        // The billed block works the same way: a null billed object leaves all billed texts
        // unchanged.
        if(billed!=null){
            billedCashText.setText(String.valueOf(billed.getTotalBilledCash()));
            billedChequeText.setText(String.valueOf(billed.getTotalBilledCheque()));
            billedPersonalCreditText.setText(String.valueOf(billed.getTotalBilledPersonalCredit()));
            billedCompanyCreditText.setText(String.valueOf(billed.getTotalBilledCompanyCredit()));
            billedCouponBookText.setText(String.valueOf(billed.getTotalBilledCouponBook()));
            billedCashTaxText.setText(String.valueOf(billed.getTotalBilledCashTax()));
            billedChequeTaxText.setText(String.valueOf(billed.getTotalBilledChequeTax()));
            billedPersonalCreditTaxText.setText(String.valueOf(billed.getTotalBilledPersonalCreditTax()));
            billedCompanyCreditTaxText.setText(String.valueOf(billed.getTotalBilledCompanyCreditTax()));
            billedCouponBookTaxText.setText(String.valueOf(billed.getTotalBilledCouponBookTax()));
            billedCashAfterTaxText.setText(String.valueOf(billed.getTotalBilledCashAfterTax()));
            billedChequeAfterTaxText.setText(String.valueOf(billed.getTotalBilledChequeAfterTax()));
            billedPersonalCreditAfterTaxText.setText(String.valueOf(billed.getTotalBilledPersonalCreditAfterTax()));
            billedCompanyCreditAfterTaxText.setText(String.valueOf(billed.getTotalBilledCompanyCreditAfterTax()));
            billedCouponBookAfterTaxText.setText(String.valueOf(billed.getTotalBilledCouponBookAfterTax()));
        }
    }

    /**
     * Runs before setupAssetsList in initViews.
     */
    private void setupAssetsLayoutManager() {
        assetsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        assetsRecyclerView.setHasFixedSize(true);
    }

    /**
     * The header fills only when a loadout is stored; otherwise the texts keep their layout
     * values.
     */
    private void showLoadoutHeader(){
        Loadout loadout = getDatabase().getLatestLoadout();
        if(loadout!=null) {
            loadoutAmountText.setText(AppUtils.formatAmount(loadout.getTotalAmount()));
            loadoutIdText.setText(""+loadout.getId());
            // getCreatedOn returns a wrapper whose getDate yields a java.util.Date.
            Date resultDate = loadout.getCreatedOn().getDate();
            // Builds day/month/year with java.util.Date getters. getDate is the day of the month,
            // getMonth is zero-based (hence +1) and getYear counts from 1900 (hence +1900). Day
            // and month are not zero-padded.
            String dateStr = resultDate.getDate() + "/" + (resultDate.getMonth() + 1) + "/" + (resultDate.getYear() + 1900);
            loadoutDateText.setText(dateStr);
        }
    }


    /**
     * Connectivity is checked when the layout is chosen. The offline layout lacks this screen's
     * views, which is why initViews repeats the same check and returns early.
     */
    @Override
    protected int getLayoutId(){
        // Reads NetworkMonitor once each time the layout is requested, so which layout is inflated
        // depends on connectivity at that moment.
        if (NetworkMonitor.getInstance().isConnected()){
            return R.layout.fragment_day_end_new;
        }
        else
            return R.layout.no_internet_layout;
    }
    /**
     * The fragment lifecycle runs onCreate before any view is created. That is why company and
     * labels are ready before initViews and the adapters use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called and the hint toggle would not
        // appear.
        setHasOptionsMenu(true);
        loadCompany();
        // The preferences object must exist before loadLanguageLabels, which reads the language id
        // and code from it.
        preferences = new AppPreferences(getActivity());
        loadLanguageLabels();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps only the hint item from menu_hint in this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // A company that disables hints hides the item and also forces the stored hint flag off.
        // With no company loaded, the item and flag stay as they are.
        if(company!=null && company.getIs_hint_enable()!=1) {
            menu.findItem(R.id.action_hint).setVisible(false);
            preferences.setHintEnabled(getActivity(),false);
        }

        // The icon mirrors the stored flag: the plain help icon when off, the selected icon when
        // on.
        if(getActivity()!=null) {
            if (!preferences.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_hint) {

            // Flips the stored hint flag and its icon together. While the flag is on, onClick
            // shows hints instead of expanding sections.
            if (!preferences.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                preferences.setHintEnabled(getActivity(),true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                preferences.setHintEnabled(getActivity(), false);
            }
        }
        // The super result is returned for every item, including the hint toggle.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the layout chosen by getLayoutId without attaching it; the fragment framework adds
     * it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(getLayoutId(), container, false);

        return view;
    }
    /**
     * An order-item listener whose click handler performs no action.
     */
    OrderItemListener orderItemListener = new OrderItemListener() {
        @Override
        public void onOrderItemClicked(OrderItem orderItem) {
        }
    };

    /**
     * Being sticky, the subscription still receives an OrderItem posted before this fragment
     * registered. Removing the sticky copy stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OrderItem orderItem) {
        // Consume the sticky event and stop receiving events
        EventBus.getDefault().removeStickyEvent(OrderItem.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters here. Views are bound first. dbHelper and the offload list are created next.
     * The header, adapters and colours follow. hideLoadoutSections runs after showLoadoutHeader so
     * its date wins, and submitDayEnd runs last because its callback writes into all of these.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        if (!NetworkMonitor.getInstance().isConnected())
            return;
        // getActivity is called here without a null check.
        getActivity().setTitle(getString(R.string.title_day_end));
        totalAedText = (TextView) view.findViewById(R.id.tvAED1);
        billedText = (TextView) view.findViewById(R.id.tvBilled);
        cashBilledTitleText = (TextView) view.findViewById(R.id.tvCashBilledTitle);
        collectedText = (TextView) view.findViewById(R.id.tvCollected);
        cashBilledTaxTitleText = (TextView) view.findViewById(R.id.tvCashBilledTaxTitle);
        cashBilledWithTaxTitleText = (TextView) view.findViewById(R.id.tvCashBilledWithTaxTitle);
        cashReceivedTitleText = (TextView) view.findViewById(R.id.tvCashReceivedTitle);
        cashReceivedTaxTitleText = (TextView) view.findViewById(R.id.tvCashReceivedtaxTitle);
        cashReceivedWithTaxTitleText = (TextView) view.findViewById(R.id.tvCashReceivedWithTaxTitle);
        productCard = (CardView) view.findViewById(R.id.cvLayoutProduct);
        productWiseSummaryCard = (CardView) view.findViewById(R.id.cvProductWiseSummary);
        assetsCard = (CardView) view.findViewById(R.id.cvLayoutAssets);
        couponBookCard = (CardView) view.findViewById(R.id.cvLayoutCouponBook);
        tempCard = (CardView) view.findViewById(R.id.cvTemp);
        loadoutText = (TextView) view.findViewById(R.id.txt_loadout);
        amountTitleText = (TextView) view.findViewById(R.id.tvAmoutTitle);
        aedText = (TextView) view.findViewById(R.id.tvAED);
        billedDetailLayout = (LinearLayout) view.findViewById(R.id.llBilledDetail);
        loadoutIdText = (TextView) view.findViewById(R.id.tv_id_loadout);
        loadoutAmountText = (TextView) view.findViewById(R.id.tv_loadout_amount_value);
        loadoutDateText = (TextView) view.findViewById(R.id.tv_loadout_date_top_bar);
        personalCreditReceivedText = (TextView) view.findViewById(R.id.tvPersonalCreditReceived);
        companyCreditReceivedText = (TextView) view.findViewById(R.id.tvCompanyCreditReceived);
        couponBookReceivedText = (TextView) view.findViewById(R.id.tvCouponBookReceived);
        productRecyclerView = (RecyclerView) view.findViewById(R.id.productRecyclerView);
        couponRecyclerView = (RecyclerView) view.findViewById(R.id.coupon_recyclerview);
        productWiseSummaryRecyclerView = (RecyclerView) view.findViewById(R.id.rv_product_wise_summary);

        billedCashText = (TextView) view.findViewById(R.id.tvCashBilled);
        billedChequeText = (TextView) view.findViewById(R.id.tvChecqueBilled);
        billedPersonalCreditText = (TextView) view.findViewById(R.id.tvPersonalCreditBilled);
        billedCompanyCreditText = (TextView) view.findViewById(R.id.tvCompanyCreditBilled);
        billedCouponBookText = (TextView) view.findViewById(R.id.tvCouponBookBilled);
        billedCashTaxText = (TextView) view.findViewById(R.id.tvCashTaxBilled);
        billedChequeTaxText = (TextView) view.findViewById(R.id.tvChecqueTaxBilled);
        billedPersonalCreditTaxText = (TextView) view.findViewById(R.id.tvPersonalCreditTaxBilled);
        billedCompanyCreditTaxText = (TextView) view.findViewById(R.id.tvCompanyCreditTaxBilled);
        billedCouponBookTaxText = (TextView) view.findViewById(R.id.tvCouponBookTaxBilled);
        billedCashAfterTaxText = (TextView) view.findViewById(R.id.tvCashWithTaxBilled);
        billedChequeAfterTaxText = (TextView) view.findViewById(R.id.tvChecqueWithTaxBilled);
        billedPersonalCreditAfterTaxText = (TextView) view.findViewById(R.id.tvPersonalCreditWithTaxBilled);
        billedCompanyCreditAfterTaxText = (TextView) view.findViewById(R.id.tvCompanyCreditWithTaxBilled);
        billedCouponBookAfterTaxText = (TextView) view.findViewById(R.id.tvCouponBookWithTaxBilled);
        cashTaxReceivedText = (TextView) view.findViewById(R.id.tvCashTaxReceived);
        chequeTaxReceivedText = (TextView) view.findViewById(R.id.tvChecqueTaxReceived);
        personalCreditTaxReceivedText = (TextView) view.findViewById(R.id.tvPersonalCredittaxReceived);
        companyCreditTaxReceivedText = (TextView) view.findViewById(R.id.tvCompanyCreditTaxReceived);
        couponBookTaxReceivedText = (TextView) view.findViewById(R.id.tvCouponBookTaxReceived);
        cashWithTaxReceivedText = (TextView) view.findViewById(R.id.tvCashWithTaxReceived);
        chequeWithTaxReceivedText = (TextView) view.findViewById(R.id.tvChecqueWithTaxReceived);
        personalCreditWithTaxReceivedText = (TextView) view.findViewById(R.id.tvPersonalCreditWithTaxReceived);
        companyCreditWithTaxReceivedText = (TextView) view.findViewById(R.id.tvCompanyCreditWithTaxReceived);
        couponBookWithTaxReceivedText = (TextView) view.findViewById(R.id.tvCouponBookWithTaxReceived);
        extraQtyText = (TextView) view.findViewById(R.id.extraQtyTxt);
        extraPriceText = (TextView) view.findViewById(R.id.extraPriceTxt);
        tempQtyText = (TextView) view.findViewById(R.id.tempQtyTxt);
        tempPriceText = (TextView) view.findViewById(R.id.tempPriceTxt);
        assetsRecyclerView = (RecyclerView) view.findViewById(R.id.assets_recyclerview);
        assetsTotalText = (TextView) view.findViewById(R.id.assets_ammount_total);
        productListLayout = (LinearLayout) view.findViewById(R.id.product_lst_layout);
        productLayout = (RelativeLayout) view.findViewById(R.id.layout_product);
        productWiseSummaryLayout = (RelativeLayout) view.findViewById(R.id.layout_product_wise_summary);
        productSkuListLayout = (LinearLayout) view.findViewById(R.id.product_sku_list_layout);
        assetsListLayout = (LinearLayout) view.findViewById(R.id.assets_list_layout);
        assetsLayout = (RelativeLayout) view.findViewById(R.id.layout_assets);
        couponBookLayout = (RelativeLayout) view.findViewById(R.id.layout_CouponBook);
        couponListLayout = (LinearLayout) view.findViewById(R.id.coupon_list_layout);
        viewOrdersCard = (CardView) view.findViewById(R.id.cvViewOrders);
        // The five header views share this fragment's onClick, which switches on the view id.
        viewOrdersCard.setOnClickListener(this);
        couponBookLayout.setOnClickListener(this);
        assetsLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        productWiseSummaryLayout.setOnClickListener(this);
        // Created on each view setup, before submitDayEnd can save a sync record through it.
        dbHelper = new RealmHelper();
        // The offload RecyclerView is looked up inside setupOffloadList rather than in the list of
        // bindings above.
        setupOffloadList(view);
        showLoadoutHeader();
        setupAssetsLayoutManager();
        setupProductList();
        setupProductWiseList();
        setupAssetsList();
        setupCouponList();
        applyThemeColors();
        hideLoadoutSections();
        submitDayEnd();
    }

    /**
     * The offload adapter receives this fragment as its listener; selecting an offload row does
     * nothing.
     */
    @Override
    public void onLoadoutItemSelected(LoadoutItem item) {

    }

    /**
     * With hint mode on, each header shows its translated label as a hint through the host
     * activity. Otherwise it toggles its list between VISIBLE and GONE.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_product:
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(productLayout, AppUtils.translate("Product Summary", languageLabels));
                } else {
                    // Any state other than VISIBLE, such as GONE or INVISIBLE, is switched to
                    // VISIBLE.
                    if (productListLayout.getVisibility() == View.VISIBLE)
                        productListLayout.setVisibility(View.GONE);
                    else
                        productListLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layout_product_wise_summary:
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(productWiseSummaryLayout, AppUtils.translate("Product Wise Summary", languageLabels));
                } else {
                    if (productSkuListLayout.getVisibility() == View.VISIBLE)
                        productSkuListLayout.setVisibility(View.GONE);
                    else
                        productSkuListLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layout_assets:
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(assetsLayout, AppUtils.translate("Assets", languageLabels));
                } else {
                    if (assetsListLayout.getVisibility() == View.VISIBLE)
                        assetsListLayout.setVisibility(View.GONE);
                    else
                        assetsListLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layout_CouponBook:
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(couponBookLayout, AppUtils.translate("Coupon Book", languageLabels));
                } else {
                    if (couponListLayout.getVisibility() == View.VISIBLE)
                        couponListLayout.setVisibility(View.GONE);
                    else
                        couponListLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.cvViewOrders:
                if (preferences.isHintEnabled(getActivity())) {
                    getHostActivity().showHint(viewOrdersCard, AppUtils.translate("View Orders", languageLabels));
                } else {
                    // Until a day-end answer has succeeded, tapping View Orders does nothing.
                    if(dayEndResponse!=null) {
                        // Opens the orders screen with the orders from the stored answer,
                        // replacing this fragment through the navigator.
                        getNavigator().replaceFragment(ViewOrdersFragment.newInstance(dayEndResponse.getOrders()), true,true);
                    }
                }
                break;
        }
    }
}
