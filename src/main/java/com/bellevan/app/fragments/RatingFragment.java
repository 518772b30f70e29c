/*
 * Loads the driver's rating data through getApiService and keeps two rating lists and two overall
 * scores. When the response succeeds, the admin list is attached at once if it has entries; the
 * order list is attached only after its card is tapped. The card colours swap on each tap to mark
 * the selected list, starting with admin selected. onCreate prepares the session, labels and
 * company before initViews builds the views and starts the request.
 */
package com.bellevan.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.adapters.AdminRatingAdapter;
import com.bellevan.app.adapters.OrderRatingAdapter;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.interfaces.MapListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.AdminRating;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.OrderRating;
import com.bellevan.app.models.RatingAndReviews;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows two rating lists, admin ratings and order ratings, in one RecyclerView, switched by
 * tapping their cards. The fragment is registered as the MapListener in initViews and unregistered
 * in onBackPressed2.
 */
public class RatingFragment extends BaseFragment implements View.OnClickListener, MapListener {

    private CardView orderRatingCard;
    private CardView adminRatingCard;

    private RecyclerView ratingList;

    private TextView overallRatingText;
    private TextView adminRatingText;
    private TextView orderRatingText;

    private Company company;
    private AdminRatingAdapter adminAdapter;
    private OrderRatingAdapter orderAdapter;
    private ArrayList<AdminRating> adminRatings = new ArrayList<>();
    private ArrayList<OrderRating> orderRatings = new ArrayList<>();
    private String adminOverallRating = "";

    private AppPreferences session;

    private String overallRating = "";
    private ArrayList<LanguageLabels> labels = new ArrayList<>();
    private long languageId = 0;
    private String language = "";


    /**
     * Only the first stored company is used; with none, company stays null and every colour helper
     * leaves its view unchanged.
     */
    private void loadCompany() {

        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * The list is cleared and, when a database exists, always replaced using key "52". A
     * non-English language with an id other than 0 or -1 uses that id; English, or an id of 0 or
     * -1, uses id 2. For example, English with id 5 fetches id 2, and any non-English language
     * with id 0 also fetches id 2. With no database, labels stays empty.
     */
    private void loadLanguage() {

        languageId = session.getLanguageId(getActivity());
        language = session.getLanguage(getActivity());

        if (labels != null) {

            labels.clear();
        }

        if (getDatabase() != null) {

            if (!language.equalsIgnoreCase("English")) {

                if (languageId != 0 && languageId != -1) {

                    labels = getDatabase().getLanguageLabels("52", languageId);

                } else {

                    labels = getDatabase().getLanguageLabels("52", 2);
                }

            } else {

                labels = getDatabase().getLanguageLabels("52", 2);

            }
        }
    }


    /**
     * Progress is hidden on every response. A failed or null response changes nothing else, so the
     * texts keep their layout values.
     */
    private void loadRatings() {

        showProgress(AppUtils.translate(getString(R.string.loading),labels) , false);

        getApiService().getRatingAndReviews(new ResponseCallback<RatingAndReviews>() {

            @Override
            public void onResponse(RatingAndReviews response, boolean success, String error) {

                hideProgress();

                if (success && response != null) {

                    if (adminRatings != null)
                        adminRatings.clear();
                    // Fills the existing list instead of replacing it, so the adapters built later
                    // in onClick see the same list object.
                    adminRatings.addAll(response.getAdmin_ratings());

                    // Attaching the admin adapter here makes admin the initially shown list. The
                    // header text still stays unset until a card is tapped.
                    if (adminRatings.size() > 0) {

                        adminAdapter = new AdminRatingAdapter(getActivity(), adminRatings, company);
                        ratingList.setAdapter(adminAdapter);

                    }

                    // A missing score shows "0" on its card but leaves the stored field unchanged.
                    // Before any earlier value, that field is "", so the header would then read
                    // "Overall Rating :" with no number.
                    if (response.getAdmin_overall_rating() != null) {
                        adminOverallRating = response.getAdmin_overall_rating();
                        adminRatingText.setText(adminOverallRating);
                    } else {
                        adminRatingText.setText("0");
                    }

                    if(response.getOverall_rating() != null)
                    {
                        overallRating = response.getOverall_rating();
                        orderRatingText.setText(overallRating);
                    }else
                    {
                        orderRatingText.setText("0");
                    }

                    if (orderRatings != null)
                        orderRatings.clear();
                    // Stored only; the order list is shown after the order card is tapped.
                    orderRatings.addAll(response.getOrder_ratings());
                }
            }

        });
    }

    public static RatingFragment newInstance() {

        RatingFragment ratingFragment = new RatingFragment();
        Bundle bundle = new Bundle();
        ratingFragment.setArguments(bundle);
        return ratingFragment;
    }

    /**
     * Color.parseColor throws on a malformed string, and nothing here catches it.
     */
    private void applyButtonsColour(CardView cv) {

        if (company != null && company.getButtonsBackgroundColour().length() > 0)
            cv.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
    }

    private void applyPrimaryColour(CardView cv) {

        if (company != null && company.getColorPrimary().length() > 0)
            cv.setCardBackgroundColor(Color.parseColor(company.getColorPrimary()));
    }


    private void applySecondaryTextColour(TextView textView) {

        if (company != null && company.getSecondaryTextColour().length() > 0)
            textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
    }

    /**
     * Matches the admin-selected state that onClick sets: the order card gets the primary colour,
     * and the admin card gets the button colour.
     */
    private void applyColours()
    {
        applyPrimaryColour(orderRatingCard);
        applyButtonsColour(adminRatingCard);
        applySecondaryTextColour(adminRatingText);
        applySecondaryTextColour(orderRatingText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_rating;
    }

    /**
     * The listener is cleared before the back press is forwarded, so this fragment stops receiving
     * back presses once it asks the activity to go back.
     */
    @Override
    public void onBackPressed2() {

        if (getActivity() != null) {
            getHostActivity().setBackPressListener(null);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // If the tapped list is empty, the list shows no rows. Before the first
        // response, the header shows an empty rating.
        if (v == adminRatingCard) {

            // The header prefix is a fixed English string and is not passed through the labels.
            overallRatingText.setText("Overall Rating : " +adminOverallRating + "  ");


            if (adminRatings.size() > 0) {
                adminAdapter = new AdminRatingAdapter(getActivity(), adminRatings, company);
                ratingList.setAdapter(adminAdapter);
            } else {
                ratingList.setAdapter(null);
            }

            // Swaps the card colours: the selected card takes the button colour and the other
            // takes the primary colour.
            applyPrimaryColour(orderRatingCard);
            applyButtonsColour(adminRatingCard);

        } else if (v == orderRatingCard) {

            // Each tap builds a new adapter over the same stored list and does not request data
            // again.
            overallRatingText.setText("Overall Rating : " +overallRating + "  ");

            if (orderRatings.size() > 0) {
                orderAdapter = new OrderRatingAdapter(getActivity(), orderRatings, company);
                ratingList.setAdapter(orderAdapter);

            } else {
                ratingList.setAdapter(null);
            }

            applyPrimaryColour(adminRatingCard);
            applyButtonsColour(orderRatingCard);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session must exist before loadLanguage, which reads the language from it. Loading
        // the company here leaves it set for the colour helpers and adapters used once the views
        // exist.
        super.onCreate(savedInstanceState);

        session = new AppPreferences(getActivity());
        loadLanguage();

        setHasOptionsMenu(true);

        loadCompany();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears the menu so this screen shows no inherited options; nothing is added back.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        getHostActivity().setBackPressListener(this);
        getActivity().setTitle("Rating & Reviews");

        orderRatingCard = view.findViewById(R.id.cvOrderRating);
        adminRatingCard = view.findViewById(R.id.cvAdminRating);

        overallRatingText = view.findViewById(R.id.overall_rating);

        adminRatingText = view.findViewById(R.id.txt_final_admin_rating);
        orderRatingText = view.findViewById(R.id.txt_final_order_rating);

        ratingList = view.findViewById(R.id.rating_list);

        // Keeps up to 20 off-screen rows cached and assumes the list's own size does not depend on
        // its content.
        ratingList.setHasFixedSize(true);
        ratingList.setItemViewCacheSize(20);
        ratingList.setDrawingCacheEnabled(true);
        ratingList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ratingList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Replaces the list created at field initialisation, so a rebuilt view starts with no
        // admin rows until the response arrives. orderRatings is not reset here and keeps any
        // earlier contents.
        adminRatings = new ArrayList<>();

        orderRatingCard.setOnClickListener(this);
        adminRatingCard.setOnClickListener(this);

        applyColours();
        // Runs last because the callback writes to ratingList and both score texts, which must
        // already be bound.
        loadRatings();

    }

}
