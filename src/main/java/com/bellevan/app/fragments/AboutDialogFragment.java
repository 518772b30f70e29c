/*
 * Shows a full-width, title-less dialog with the signed-in user's name, salesman, email and phone,
 * plus fixed version values, tinted with the first stored company's primary colour. onCreateView
 * runs the setup in a fixed order: the company and data source come first, then preferences and
 * translated labels, then the layout is inflated, the window styled and the views filled. Labels
 * live in a static list that every instance shares, and they are applied only when that list is
 * non-empty; otherwise the layout's own texts stay. The dialog is shown through a transaction that
 * tolerates a saved state.
 */
package com.bellevan.app.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milenow.app.R;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.User;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class AboutDialogFragment extends DialogFragment {
    private RealmHelper dataSource;
    private TextView  driverValue, salesmanValue, emailValue,
            contactNoValue, codeValue, versionValue, driverLabel, salesmanLabel, emailLabel, contactNoLabel, codeLabel, cancelLabel;
    private AppPreferences prefs;
    /**
     * Static, so each new dialog clears and refills the same shared field; loadLanguage may
     * replace the list object rather than fill it in place.
     */
    public static ArrayList<LanguageLabels> labels = new ArrayList<LanguageLabels>();
    private long languageId = 0;
    private String language = "";
    private Company company;

    /**
     * Takes the first company from the Realm helper; with a null or empty list, company stays null
     * and no colours are applied. Also creates dataSource, which loadLanguage needs, so it must
     * run first.
     */
    private void loadCompany() {

        dataSource = new RealmHelper();

        List<Company> companies = dataSource.getCompanies();
        if (companies != null) {
            if (companies.size() > 0) {
                company = companies.get(0);
            }
        }

    }

    /**
     * Only a non-English language with a set id (not 0 or -1) loads labels. Otherwise labels are
     * left empty.
     */
    private void loadLanguage() {
        // prefs must already exist; onCreateView creates it just before calling this.
        languageId = prefs.getLanguageId(getActivity());
        language = prefs.getLanguage(getActivity());
        if (labels != null) {
            labels.clear();
        }
        if (!language.equalsIgnoreCase("English")) {
            if (languageId != 0 && languageId != -1) {
                // If dataSource is null, the cleared list stays empty and updateLabels leaves the
                // layout text as is.
                if (dataSource != null) {
                    labels = dataSource.getLanguageLabels("6", languageId);
                }
            }
        }
    }

    /**
     * Styles the dialog's window with no title bar, a transparent background so the layout's own
     * shape shows, full screen width and a hidden keyboard. requestFeature only works before the
     * window receives content, which is why this runs from onCreateView before the view is
     * returned. Any failure is logged and the dialog still shows with default styling.
     */
    private void configureWindow() {
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            getDialog().getWindow().setAttributes(wmlp);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void bindViews(View view) {
        try {
            codeLabel = view.findViewById(R.id.tv_info_code);
            driverLabel = view.findViewById(R.id.tv_info_driver);
            salesmanLabel = view.findViewById(R.id.tv_info_saleman);
            emailLabel = view.findViewById(R.id.tv_info_email);
            contactNoLabel = view.findViewById(R.id.tv_contact_no);
            cancelLabel = view.findViewById(R.id.tv_info_report_cancel);

            versionValue = view.findViewById(R.id.tv_version);
            codeValue = view.findViewById(R.id.tv_info_code_value);
            driverValue = view.findViewById(R.id.tv_info_driver_value);
            salesmanValue = view.findViewById(R.id.tv_info_saleman_value);
            emailValue = view.findViewById(R.id.tv_info_email_value);
            contactNoValue = view.findViewById(R.id.tv_contact_no_value);

            // The user is read from the preferences store under the "user_pref" key; if it is
            // absent, the four value fields keep their layout text.
            User mUser = PreferencesManager.getObject("user_pref", User.class);

            versionValue.setText("81.0.5");
            codeValue.setText(String.valueOf(198));
            if (mUser != null) {
                driverValue.setText(mUser.getName());
                salesmanValue.setText(mUser.getSalesmanName());
                emailValue.setText(mUser.getEmail());
                contactNoValue.setText(mUser.getMobileNumber());
            }

            // Tapping cancel dismisses the dialog; a failure while dismissing is only logged.
            view.findViewById(R.id.tv_info_report_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dismiss();
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            });

            // Labels and values both take the company primary colour; the cancel label keeps its
            // layout colour.
            applyPrimaryColor(codeLabel);
            applyPrimaryColor(driverLabel);
            applyPrimaryColor(salesmanLabel);
            applyPrimaryColor(emailLabel);
            applyPrimaryColor(contactNoLabel);

            applyPrimaryColor(versionValue);
            applyPrimaryColor(codeValue);
            applyPrimaryColor(driverValue);
            applyPrimaryColor(salesmanValue);
            applyPrimaryColor(emailValue);
            applyPrimaryColor(contactNoValue);

            // Runs last, so translated text replaces the layout defaults only after every view is
            // bound.
            updateLabels();

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * An empty colour string keeps the layout colour; otherwise Color.parseColor expects a form
     * such as #RRGGBB and throws on anything else.
     */
    private void applyPrimaryColor(TextView textView) {
        if (company != null) {
            if (company.getColorPrimary().length() > 0) {
                textView.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }

    /**
     * Each label gets its translation plus " : ", so "Driver" shows as its translated text
     * followed by a colon; the cancel text has no suffix.
     */
    private void updateLabels() {
        if (labels != null && labels.size() > 0) {
            codeLabel.setText(AppUtils.translate("Version Code", labels) + " : ");
            driverLabel.setText(AppUtils.translate("Driver", labels) + " : ");
            salesmanLabel.setText(AppUtils.translate("Salesman", labels) + " : ");
            emailLabel.setText(AppUtils.translate("Email", labels) + " : ");
            contactNoLabel.setText(AppUtils.translate("Contact #", labels) + " : ");
            cancelLabel.setText(AppUtils.translate("Cancel",labels));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if setup throws before inflation, and the dialog then has no content view.
        View view = null;
        try {
            loadCompany();
            prefs = new AppPreferences(getActivity());
            loadLanguage();
            view = inflater.inflate(R.layout.about_and_log, container, false);
            configureWindow();
            bindViews(view);

        } catch (Exception error) {
            error.printStackTrace();
        }

        return view;

    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state, at
     * the cost that the add may be lost if that state is later restored; an IllegalStateException
     * from the manager is only logged.
     */
    @Override
    public void show(FragmentManager fragmentManager, String fragmentTag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, fragmentTag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            //Prevents from java.lang.IllegalStateException
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }
}
