/*
 * Shows the driver's on/off duty state in a full-width dialog with no title bar, and saves every
 * change to preferences. onCreateView sets it up in order: loadCompany, then the session,
 * loadLanguage, inflation, configureWindow and bindViews. Each toggle change and the save card
 * store the state and, when BaseFragment.currentLocation is set, construct a LocationUpdater with
 * that location. Every step catches and prints its own exceptions, so a failed step leaves the
 * dialog partly set up, and onCreateView returns null if inflation failed.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.milenow.app.R;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.location.LocationUpdater;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;

import java.util.ArrayList;
import java.util.List;

public class DriverStatusDialogFragment extends DialogFragment {

    private TextView dutyStatusText;
    private TextView dutyHeadText;
    private ToggleButton dutyToggle;
    private CardView saveCard;
    private CardView cancelCard;
    private ImageView cancelImage;

    /**
     * Mirrors the toggle; every checked change rewrites it, and the save card stores its current
     * value.
     */
    private boolean onDuty = false;

    private AppPreferences session;

    private long languageId = 0;
    private String language = "";
    private Company company;

    /**
     * This field is static, so labels loaded by one instance remain for later ones. For an id of
     * 0 or -1, loadLanguage neither reloads nor clears it; for English it clears it.
     */
    public static ArrayList<LanguageLabels> labels = new ArrayList<>();
    /**
     * Created in loadCompany and read by loadLanguage, so loadCompany must run first; otherwise
     * companyRepo is null there and no labels are fetched.
     */
    private RealmHelper companyRepo;

    /**
     * Only the first stored company is used; a null or empty list leaves company null, and the
     * title keeps its layout colour.
     */
    private void loadCompany() {

        companyRepo = new RealmHelper();
        List<Company> companies = companyRepo.getCompanies();

        if (companies != null && companies.size() > 0) {

            company = companies.get(0);

        }
    }

    private void loadLanguage() {

        languageId = session.getLanguageId(getActivity());
        language = session.getLanguage(getActivity());

        // The comparison ignores case, so "english" also takes the clearing branch.
        if (!language.equalsIgnoreCase("English")) {

            if (languageId != 0 && languageId != -1) {
                if (companyRepo != null) {

                    if (labels != null) {

                        // The shared list is emptied in place before the field is pointed at the
                        // newly fetched list.
                        labels.clear();
                    }

                    labels = companyRepo.getLanguageLabels("7", languageId);

                }
            }
        } else if (labels != null) {

            labels.clear();
        }
    }

    /**
     * Runs from onCreateView because requestFeature must be called before the dialog's content is
     * set.
     */
    private void configureWindow() {

        try {

            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Hides the soft keyboard whenever the window gains focus.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            getDialog().getWindow().setAttributes(params);

            // With cancelling off, neither the back key nor an outside tap closes the dialog; only
            // the save card and the cancel image do.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindViews(View v) {

        try {

            dutyStatusText = (TextView) v.findViewById(R.id.tv_info_driver);
            dutyHeadText = (TextView) v.findViewById(R.id.tv_info_driver_head);
            dutyToggle = (ToggleButton) v.findViewById(R.id.toggle_duty);

            saveCard = (CardView) v.findViewById(R.id.cvSave);
            cancelCard = (CardView) v.findViewById(R.id.cvCancel);

            cancelImage = (ImageView) v.findViewById(R.id.img_cancel);

            // The listener is registered before setChecked below. When the stored state is on,
            // setChecked(true) changes the default unchecked state, so this callback fires and
            // writes the status again, possibly starting a LocationUpdater. When the state is off,
            // setChecked(false) changes nothing and the callback does not fire.
            dutyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // b is the toggle's new checked state.
                    if (b) {

                        dutyStatusText.setText(AppUtils.translate("On Duty",labels));
                        dutyStatusText.setTextColor(getResources().getColor(R.color.bg_color));
                        onDuty = true;

                        try {

                            session.setDutyStatus(getContext(), onDuty);

                            if (BaseFragment.currentLocation != null) {

                                // The new instance is not kept, so its effect comes only from its
                                // constructor.
                                new LocationUpdater(getContext(), BaseFragment.currentLocation);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {

                        dutyStatusText.setText(AppUtils.translate("Off Duty",labels));
                        dutyStatusText.setTextColor(getResources().getColor(R.color.reject));
                        onDuty = false;

                        try {

                            session.setDutyStatus(getContext(), onDuty);

                            if (BaseFragment.currentLocation != null) {

                                new LocationUpdater(getContext(), BaseFragment.currentLocation);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Text and colour are set here as well, because the listener does not fire when the
            // toggle stays unchecked.
            if (session.isOnDuty(getContext())) {

                dutyStatusText.setText(AppUtils.translate("On Duty",labels));
                dutyStatusText.setTextColor(getResources().getColor(R.color.bg_color));

                dutyToggle.setChecked(true);

                onDuty = true;

            } else {

                dutyStatusText.setText(AppUtils.translate("Off Duty",labels));
                dutyStatusText.setTextColor(getResources().getColor(R.color.reject));
                dutyToggle.setChecked(false);
                onDuty = false;

            }

            // Toggle changes are already stored by the listener, so cancel does not undo them.
            // Save writes the same value again, then closes the dialog.
            saveCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        session.setDutyStatus(getContext(), onDuty);

                        if (BaseFragment.currentLocation != null) {

                            new LocationUpdater(getContext(), BaseFragment.currentLocation);
                        }


                        dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            applyPrimaryTextColour(dutyHeadText);

            showDutyStatusTitle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A malformed colour string makes Color.parseColor throw; the exception reaches the catch in
     * bindViews, which skips the rest of setup.
     */
    private void applyPrimaryTextColour(TextView textView) {

        if (company != null && company.getColorPrimary().length() > 0)
            textView.setTextColor(Color.parseColor(company.getColorPrimary()));

    }

    /**
     * With no labels loaded, the heading keeps its layout text instead of the translated title.
     */
    private void showDutyStatusTitle()
    {
        if(labels != null && labels.size() > 0) {

            dutyHeadText.setText(AppUtils.translate("Duty Status!",labels));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = null;

        try {

            loadCompany();

            session = new AppPreferences(inflater.getContext());
            loadLanguage();

            v = inflater.inflate(R.layout.driver_status, container, false);

            configureWindow();

            bindViews(v);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }


    /**
     * Uses commitAllowingStateLoss so that showing after the host's state is saved does not throw.
     * In that case the dialog may be lost if the activity is recreated.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();

        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

}
