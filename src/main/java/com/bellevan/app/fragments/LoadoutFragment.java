/*
 * Shows the current loadout as one list of product items, coupon books and assets, and lets the
 * user accept or reject them one at a time or all at once. initViews asks the API service for the
 * loadout, and the reply arrives in onResponse or onDataLoaded. Both store it in the loadout field
 * and call refreshView to rebuild the list and header. Each accept or reject becomes a LoadoutDTO
 * posted through submitLoadout, whose reply again replaces loadout and redraws. Translated labels,
 * the company record and the hint preference shape the texts and colours, and decide whether a tap
 * submits or only shows a hint.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.adapters.LoadoutAdapter2;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.interfaces.LoadoutListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.bellevan.app.models.Assets;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.CouponBook;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.LoadParent;
import com.bellevan.app.models.Loadout;
import com.bellevan.app.models.LoadoutItem;
import com.bellevan.app.models.SyncedModule;
import com.bellevan.app.models.dto.LoadoutDTO;
import com.bellevan.app.models.dto.LoadoutItemDTO;
import com.bellevan.app.models.enums.SyncModuleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LoadoutFragment extends BaseFragment implements LoadoutListener,View.OnClickListener,
        OrderListener, ResponseCallback<Loadout> {

    /**
     * Static, so every instance of this fragment shares one company. loadCompany overwrites it
     * only when the database returns at least one company, and the colour helpers, currency label
     * and adapter all read it.
     */
    public static Company company;
    private RecyclerView recyclerView;
    private TextView timeText, dateText, loadNumberText, loadAmountText, currencyText,acceptAllText,rejectAllText,statusText;
    private ImageView acceptAllButton, rejectAllButton;
    private CardView statusCard;
    private LoadoutAdapter2 adapter;
    /**
     * Read from the "column-count" argument in onCreate. A value of 1 or less gives a vertical
     * list, and a larger one gives a grid with that many columns.
     */
    private int columnCount = 1;
    /**
     * Flat list handed to the adapter; loadItems refills it in place on each refresh.
     */
    private List<LoadParent> items = new ArrayList<>();
    private Loadout loadout;
    private String languageCode = "";
    private AppPreferences prefs;
    private ArrayList<LanguageLabels> labels = new ArrayList<LanguageLabels>();
    private long languageId = 0;
    private String language = "";
    private Typeface typeface;
    private TextView dueCashText, creditLimitText;
    /**
     * Set only by the accept-all button and consumed by submitLoadout, which clears local products
     * after a successful finishing request and then resets it. Reject-all sets it to false, and
     * single-item requests never use it.
     */
    private boolean clearProductsOnAccept = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LoadoutFragment() {
    }

    /**
     * On success the server's loadout becomes the current one. With finish true the screen goes
     * back, and products are cleared if the accept-all flag is set; with finish false, as for
     * single items, the fragment stays and only redraws. The DTO is saved to preferences only when
     * prefs exists, in the same branch that translates the toast text.
     */
    private void submitLoadout(final LoadoutDTO dto, final boolean finish) {
        showProgress(getString(R.string.submitting_request), false);
        getApiService().postLoadout(dto, new ResponseCallback<Loadout>() {
            @Override
            public void onResponse(Loadout response, boolean success, String errorMessage) {
                hideProgress();
                if (success && response != null) {
                    loadout = response;
                    if (finish && clearProductsOnAccept) {
                        clearProductsOnAccept = false;
                        getDatabase().clearProducts();
                    }
                    String Message = BaseApplication.getInstance().getString(R.string.submitted_request);
                    if (prefs != null) {
                        Message = AppUtils.translate(BaseApplication.getInstance().getString(R.string.submitted_request), labels);
                        prefs.saveLoadout(dto);
                    }
                    Toast.makeText(BaseApplication.getInstance(), Message, Toast.LENGTH_SHORT).show();
                    if (finish && getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    // The redraw runs after the back navigation, so it runs even when the fragment
                    // is leaving.
                    refreshView();
                } else {
                    // A null or empty server message falls back to a fixed text. The loadout and
                    // the accept-all flag are left unchanged on failure.
                    String failMessage = errorMessage != null && errorMessage.length() > 0 ? errorMessage : "Request failed";
                    Toast.makeText(BaseApplication.getInstance(), failMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes only the first company, and keeps the previous static value when the database returns
     * null or an empty list.
     */
    private void loadCompany() {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }


    /**
     * Needs prefs, so onCreate creates it before calling this. The language "English" or an id of
     * 0 or -1 selects a fixed fallback id; any other id loads the labels stored for that language.
     * The database result replaces the list object instead of filling the cleared one.
     */
    private void loadLabels() {
        languageId = prefs.getLanguageId(getActivity());
        language = prefs.getLanguage(getActivity());
        if (labels != null) {
            labels.clear();
        }
        if(getDatabase() != null) {
            if (language.equalsIgnoreCase("English") || languageId == 0 || languageId == -1) {
                labels = getDatabase().getLanguageLabels("47",2L);
            } else {
                labels = getDatabase().getLanguageLabels("47",languageId);
            }

        }
    }

    /**
     * Reads the database, not the current loadout: a count of accepted loadouts above zero gives
     * the accept colour and text, and zero gives the reject ones.
     */
    private void updateStatus() {
        if (getDatabase().getAcceptedLoadoutCount() > 0) {
            statusText.setText(AppUtils.translate("Loadout already accepted",labels));
            statusCard.setCardBackgroundColor(getResources().getColor(R.color.accept));
        }else{
            statusText.setText(AppUtils.translate("Loadout not accepted",labels));
            statusCard.setCardBackgroundColor(getResources().getColor(R.color.reject));
        }
    }

    /**
     * Puts the column count into the arguments bundle so it survives re-creation; onCreate reads
     * it back.
     */
    public static LoadoutFragment newInstance(int columnCount) {
        LoadoutFragment fragment = new LoadoutFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is tinted without a company or with an empty button colour. A non-empty value goes
     * through Color.parseColor, which throws on a string it cannot parse.
     */
    private void applyCardColour(CardView cardView) {
        if (company != null) {
            if (company.getButtonsBackgroundColour().length() > 0) {
                cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }

    /**
     * Does nothing until a loadout is set. Each call refills items, builds a new adapter with the
     * current labels and company, and rewrites the header. For example, a loadout created at
     * 14:05:09 shows that time, and its date appears as day-month-year joined by hyphens after the
     * translated "Date" label.
     */
    private void refreshView() {
        if (loadout != null) {
            loadItems();
            adapter = new LoadoutAdapter2(getActivity(), getHostActivity(), items, this, recyclerView, getDatabase().getCurrentUser(), company, labels);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (loadout.getCreatedOn() != null) {
                SimpleDateFormat createdTime = new SimpleDateFormat("HH:mm:ss");
                String time1 = createdTime.format(loadout.getCreatedOn().getDate());
                timeText.setText(time1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String date = dateFormat.format(loadout.getCreatedOn().getDate());
                dateText.setText(AppUtils.translate("Date",labels) + " : " + date);
            }
            // The id and total are localized with languageCode, which initViews reads from the
            // language preference.
            if (getActivity() != null) {
                loadNumberText.setText(" # " + AppUtils.localizeText(String.valueOf(loadout.getId()),languageCode));
                loadAmountText.setText(AppUtils.localizeText(AppUtils.formatAmount(loadout.getTotalAmount()),languageCode));
            }
        }
    }

    /**
     * Uses the company's primary text colour when there is a company and the colour is non-empty.
     */
    private void applyPrimaryTextColour(TextView textView) {
        if (company != null) {
            if (company.getPrimaryTextColour().length() > 0) {
                textView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
            }
        }
    }

    /**
     * Uses the company's secondary text colour under the same conditions as the primary one.
     */
    private void applySecondaryTextColour(TextView textView) {
        if (company != null) {
            if (company.getSecondaryTextColour().length() > 0) {
                textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
            }
        }
    }

    /**
     * Must run after initViews has looked up the header views, because it tints those fields. The
     * due-cash and credit-limit labels are looked up here, and updateTitleAndLabels relabels them
     * later.
     */
    private void bindViews(View v) {
        dueCashText = (TextView) v.findViewById(R.id.label_due_cash);
        creditLimitText = (TextView) v.findViewById(R.id.label_credit_limit);
        applySecondaryTextColour(loadAmountText);
        applySecondaryTextColour(timeText);
        applySecondaryTextColour(dateText);
        applySecondaryTextColour(loadNumberText);
        applySecondaryTextColour(currencyText);
        applyPrimaryTextColour(acceptAllText);
        applyPrimaryTextColour(rejectAllText);
        applySecondaryTextColour(dueCashText);
        applySecondaryTextColour((TextView) v.findViewById(R.id.cat_aed));
        applySecondaryTextColour(creditLimitText);
        CardView atAllLayout = (CardView) v.findViewById(R.id.cvAcceptAll);
        CardView rejAllLayout = (CardView) v.findViewById(R.id.cvRejectAll);
        applyCardColour(atAllLayout);
        applyCardColour(rejAllLayout);
    }

    /**
     * Runs from onResume. When translations are loaded it sets the title and the four labels,
     * skipping any that are still null. When they are not, it builds the title from the string
     * resource as bold HTML.
     */
    private void updateTitleAndLabels() {
        if (labels != null && labels.size() > 0) {
            getActivity().setTitle(AppUtils.translate("Loadout",labels));
            if (acceptAllText != null) {
                acceptAllText.setText(AppUtils.translate("Accept All",labels));
            }
            if (rejectAllText != null) {
                rejectAllText.setText(AppUtils.translate("Reject All",labels));
            }
            if (dueCashText != null) {
                dueCashText.setText(AppUtils.translate("Total", labels));
            }
            if (creditLimitText != null) {
                creditLimitText.setText(AppUtils.translate("Loadout", labels));
            }
        } else {
            getActivity().setTitle(Html.fromHtml("<medium><b> " + getString(R.string.title_load_out) + " ( Transactions ) </b></medium>"));
        }
    }

    /**
     * Sets the row order: products first, then coupon books, then assets, all handled as
     * LoadParent rows.
     */
    private void loadItems() {
        items.clear();
        items.addAll(loadout.getItems());
        items.addAll(loadout.getBooks());
        items.addAll(loadout.getAssets());
    }

    /**
     * OrderListener callback
     */

    @Override
    public void onDataLoaded(boolean available) {
        // When data is available, the loadout is read from the database and a SyncedModule is
        // saved for the LoadOut type, the same type whose last-sync text initViews shows when
        // offline.
        if (available) {
            loadout = getDatabase().getLatestLoadout();
            SyncedModule module = new SyncedModule(SyncModuleType.LoadOut.toString());
            module.save(getDatabase());
            refreshView();
        } else {
           // When initViews returned early for the offline layout the buttons were never looked
           // up, and the exception thrown here is only logged.
           try{ acceptAllButton.setEnabled(false);
            rejectAllButton.setEnabled(false);
            Toast.makeText(getActivity(), AppUtils.translate("Today's Loadout not available", labels),
                    Toast.LENGTH_SHORT).show();}catch (Exception e){Log.d("Exception","-----------LO: "+e.getMessage());}
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_load_out));
        // Matches getLayoutId's choice of the no-internet layout. Only the last-sync text is
        // filled, and setup stops with the list, header views and buttons left unset.
        if (!NetworkMonitor.getInstance().isConnected()) {
            TextView lastViewed = (TextView) view.findViewById(R.id.lastViewed);
            lastViewed.setText(getDatabase().getLastSyncText(SyncModuleType.LoadOut));
            return;
        }

        Activity context = getActivity();

        // The company must be loaded before the currency label and the colour helpers below read
        // it.
        loadCompany();
        languageCode = prefs.getLanguage(getActivity());
        typeface = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Regular.ttf");
        recyclerView = (RecyclerView) view.findViewById(R.id.catalogList);

        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }

        timeText = (TextView) view.findViewById(R.id.cat_time);
        dateText = (TextView) view.findViewById(R.id.cat_date);
        loadNumberText = (TextView) view.findViewById(R.id.cat_load_num);
        loadAmountText = (TextView) view.findViewById(R.id.cat_load_amount);
        acceptAllButton = (ImageView) view.findViewById(R.id.btn_accept_all);
        rejectAllButton = (ImageView) view.findViewById(R.id.btn_reject_all);
        currencyText = (TextView) view.findViewById(R.id.cat_aed);
        acceptAllText = (TextView) view.findViewById(R.id.txt_accept_all);
        rejectAllText = (TextView) view.findViewById(R.id.txt_reject_all);
        statusCard = (CardView) view.findViewById(R.id.cvStatus);
        statusText = (TextView) view.findViewById(R.id.txt_status);
        statusText.setTypeface(typeface);
        // Without a company or a company currency, the label shows a fixed code.
        if (company == null || company.getCompany_currency() == null) {
            currencyText.setText("AED");
        } else {
            currencyText.setText(company.getCompany_currency().getCurrencyCode());
        }

        acceptAllButton.setOnClickListener(this);
        rejectAllButton.setOnClickListener(this);

        // The progress shown here is hidden in onResponse. The fragment is passed as both
        // arguments, so replies come back through its own callback methods.
        showProgress(getString(R.string.loading), false);
        getApiService().fetchLoadout(this, this);
        // bindViews and updateStatus run right after the request is sent and use the company and
        // database state, not the reply.
        bindViews(view);
        updateStatus();
    }


    /**
     * Layout of the loadout list, or the offline layout when there is no connection.
     *
     * @return layout id
     */

    @Override
    protected int getLayoutId() {
        int query = NetworkMonitor.getInstance().isConnected() ? R.layout.fragment_catalog : R.layout.no_internet_layout;
        return query;
    }

    @Override
    public void onClick(View v) {
        // Taps before any loadout has arrived are ignored.
        if (loadout == null) {
            return;
        }
        Gson gson = new Gson();
        final LoadoutDTO dto = new LoadoutDTO();
        dto.setLoadOutId(loadout.getId());
        dto.getLoadoutItems().clear();

        switch (v.getId()) {
            case R.id.btn_accept_all:
                // In hint mode a tap only shows a hint on the button; no request is sent.
                if(prefs.isHintEnabled(getActivity()) ==true){

                    getHostActivity().showHint(acceptAllButton, AppUtils.translate("Accept All", labels));
                }else {

                    // Local products are cleared once the accept-all request succeeds.
                    clearProductsOnAccept = true;


                    // Only product items go into the bulk request, not coupon books or assets.
                    // Each becomes one entry marked accepted, so a loadout with three products
                    // sends three entries with accepted set to 1.
                    for (LoadoutItem item : loadout.getItems()) {
                        LoadoutItemDTO iDto = new LoadoutItemDTO();
                        // An item without a product keeps the DTO's default product id but still
                        // sends its quantity.
                        if (item.getProduct() != null) iDto.setProductId(item.getProduct().getId());

                        iDto.setQuantity(item.getQuantity());
                        iDto.setAccepted(1);
                        dto.getLoadoutItems().add(iDto);
                    }
                    // The entry list is also serialized to JSON, with every backslash removed, and
                    // stored as a string next to the list.
                    dto.setItems(gson.toJson(dto.getLoadoutItems()).replace("\\", ""));
                    submitLoadout(dto, true);
                }
                break;
            case R.id.btn_reject_all:
                if(prefs.isHintEnabled(getActivity()) ==true){

                    getHostActivity().showHint(rejectAllButton, AppUtils.translate("Reject All", labels));
                }else {
                    // Clearing the flag means an earlier accept-all tap whose request failed
                    // cannot clear products through this request.
                    clearProductsOnAccept = false;

                    for (LoadoutItem item : loadout.getItems()) {
                        LoadoutItemDTO iDto = new LoadoutItemDTO();
                        if (item.getProduct() != null) iDto.setProductId(item.getProduct().getId());

                        iDto.setQuantity(item.getQuantity());
                        // Same entries as accept-all, but each marked 0 for rejected.
                        iDto.setAccepted(0);
                        dto.getLoadoutItems().add(iDto);
                    }
                    dto.setItems(gson.toJson(dto.getLoadoutItems()).replace("\\", ""));
                    submitLoadout(dto, true);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // prefs must exist before loadLabels, which reads the language settings from it.
        prefs = new AppPreferences(getActivity());
        loadLabels();
        if (getArguments() != null) {
            // Without arguments the column count stays at its default of 1.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so the hint item is the only one this fragment
        // adds.
        menu.clear();
        inflater.inflate(R.menu.menu_hint, menu);
        super.onCreateOptionsMenu(menu, inflater);

        if(company!=null){
            // A company whose hint flag is not 1 hides the hint item and turns the preference off,
            // so taps submit directly.
            if(company.getIs_hint_enable()!=1){
                menu.findItem(R.id.action_hint).setVisible(false);
                prefs.setHintEnabled(getActivity(),false);
            }
        }
        if (getActivity() != null) {
            // The icon shows the preference: the selected icon while hints are on.
            if (!prefs.isHintEnabled(getActivity())) {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
            } else {
                menu.findItem(R.id.action_hint).setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles hint mode and swaps the icon. Every item, including this one, is still passed to
        // the superclass.
        if (item.getItemId() == R.id.action_hint) {
            if (!prefs.isHintEnabled(getActivity())) {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_selected));
                prefs.setHintEnabled(getActivity(), true);
            } else {
                item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_help_icon));
                prefs.setHintEnabled(getActivity(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitleAndLabels();
    }

    /**
     * LoadoutListener callback
     *
     * @param order
     * @param isAccept
     */

    @Override
    public void onItemAccepted(final LoadParent order, final boolean isAccept) {
        if (loadout == null) {
            return;
        }
        Gson gson = new Gson();
        final LoadoutDTO dto = new LoadoutDTO();
        dto.setLoadOutId(loadout.getId());
        dto.getLoadoutItems().clear();
        LoadoutItemDTO iDto = new LoadoutItemDTO();
        // Turns one row into one DTO entry. A product item gives its product id and quantity, a
        // coupon book its own id and count, and an asset its id and quantity narrowed to int. Any
        // other row type sends an entry with only the accepted value set.
        if (order instanceof LoadoutItem) {
            LoadoutItem item = (LoadoutItem) order;
            if (item.getProduct() != null) iDto.setProductId(item.getProduct().getId());
            iDto.setQuantity(item.getQuantity());
        }
        else if (order instanceof CouponBook) {
            CouponBook item2 = (CouponBook) order;
            iDto.setProductId(item2.getId());
            iDto.setQuantity(item2.getCount());
        }
        else if (order instanceof Assets) {
            Assets item3 = (Assets) order;
            iDto.setProductId(item3.getId().intValue());
            iDto.setQuantity(item3.getQuantity().intValue());
        }
        iDto.setAccepted(isAccept ? 1 : 0);
        dto.getLoadoutItems().add(iDto);
        dto.setItems(gson.toJson(dto.getLoadoutItems()).replace("\\", ""));
        // finish false keeps the screen open and never clears local products.
        submitLoadout(dto, false);
    }

    /**
     * Server Response callback
     *
     * @param result
     * @param success
     * @param message
     */

    @Override
    public void onResponse(Loadout result, boolean success, String message) {
        // Hides the progress that initViews showed before fetching.
        hideProgress();
        if (success) {
            // On success the answer replaces the shown loadout. On failure a fixed message is
            // shown and both bulk buttons are disabled.
            if (result != null) {
                loadout = result;
                refreshView();
            }
        } else {
            Toast.makeText(getActivity(), "load out did not approve yet. please contact to your supervioser", Toast.LENGTH_SHORT).show();
            acceptAllButton.setEnabled(false);
            rejectAllButton.setEnabled(false);
        }
    }

}
