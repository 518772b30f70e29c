/*
 * Shows a shift calendar screen made of a collapsible calendar and a horizontal date strip, tinted
 * with the first stored company's colours. onCreate loads the company. initViews binds the views,
 * sets the title, registers this fragment as the host's back-press listener and attaches a
 * calendar listener. It then applies the colours and finally builds the horizontal strip. Of the
 * listener's callbacks, only f has a body; it reads the calendar's selected day and shows it in a
 * toast. The other callbacks, the strip's selection handler and onClick do nothing. Back press
 * unregisters the listener and hands off to the activity.
 */
package com.bellevan.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.milenow.app.R;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.interfaces.MapListener;
import com.bellevan.app.models.Company;
import com.shrikanthravi.collapsiblecalendarview.data.Day;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import java.util.Calendar;
import java.util.List;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

/**
 * Use the {@link ShiftsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShiftsFragment extends BaseFragment implements View.OnClickListener, MapListener {


    /**
     * Bound in initViews; applyColors reads these, so they must be set before it runs.
     */
    private CardView availableCard;
    private Company company;
    private LinearLayout calendarContainer;
    private CollapsibleCalendar calendar;


    /**
     * Leaves company null when no companies are stored, so the colour helpers keep the layout's
     * own colours or the fixed fallback.
     */
    private void loadCompany()
    {
        List<Company> companies = getDatabase().getCompanies();
        if (companies != null && companies.size() > 0)
        {
            company = companies.get(0);
        }
    }

    /**
     * Returns the company's primary colour, or a fixed fallback when there is no company or its
     * value is empty.
     */
    private int getPrimaryColor()
    {
        // Computed first so the method still returns a colour when the company check fails.
        int primaryColour = Color.parseColor("#7E57C2");
        if (company !=null && company.getColorPrimary().length() > 0)
        {
            primaryColour = Color.parseColor(company.getColorPrimary());
        }
        return primaryColour;
    }


    public ShiftsFragment()
    {
        // Required empty public constructor
    }


    /**
     * The Bundle is attached empty, so getArguments() is non-null but holds no keys.
     */
    public static ShiftsFragment newInstance() {
        ShiftsFragment fragment = new ShiftsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used for the plain LinearLayout container, which takes setBackgroundColor.
     */
    private void applyButtonsBackground(View view)
    {
        if (company !=null && company.getButtonsBackgroundColour().length() > 0)
        {
            view.setBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    /**
     * Cards use CardView's own background setter rather than setBackgroundColor, which keeps the
     * card's shape.
     */
    private void applyCardBackground(CardView view)
    {

        if (company !=null && company.getButtonsBackgroundColour().length() > 0)
        {
            view.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    /**
     * The view parameter is not read; this uses calendar, availableCard and calendarContainer, so
     * it must run after initViews binds them.
     */
    private void applyColors(View view)
    {
        // The same primary colour is used both for the calendar and for the selected item's text.
        calendar.setPrimaryColor(getPrimaryColor());
        calendar.setSelectedItemTextColor(getPrimaryColor());
        applyCardBackground(availableCard);
        applyButtonsBackground(calendarContainer);
    }

    /**
     * Builds a date strip over a window from one month before now to one month after, with five
     * dates visible at a time. The Builder looks up R.id.calendar_view inside the given view, so
     * the layout must already be inflated.
     */
    private void setupHorizontalCalendar(View view)
    {
        /** start 1 month before now */
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);
        /** end after 1 month from now */
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);
        /** set the startDate & endDate for the calendar */
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(view, R.id.calendar_view)
                .range(startDate, endDate)
                .datesNumberOnScreen(5)
                .build();
        /** listen to the user's date selection */
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
            }
        });
    }

    @Override
    public void onBackPressed2() {
        if (getActivity() != null) {
            getHostActivity().setBackPressListener(null);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initViews(@NonNull View view, Bundle savedInstanceState) {
        getHostActivity().setBackPressListener(this);
        getActivity().setTitle("Shifts");
        availableCard = (CardView) view.findViewById(R.id.cvAvailable);
        calendarContainer = (LinearLayout) view.findViewById(R.id.ll_calenderView);
        calendar = (CollapsibleCalendar) view.findViewById(R.id.calendarView);
        // Callbacks a through e are left empty, so only f reacts to the calendar.
        calendar.setCalendarListener(new CollapsibleCalendar.a() {
            @Override
            public void a() {

            }

            @Override
            public void b(View day) {

            }

            @Override
            public void c() {

            }

            @Override
            public void d(int position) {

            }

            @Override
            public void e() {

            }

            @Override
            public void f() {
                // Joins d(), c() plus one and a() with slashes; for example d()=5, c()=0, a()=7
                // gives "5/1/7". getSelectedDay() must return a day here, because its members are
                // read without a null check.
                Day currentDay = calendar.getSelectedDay();
                int day = currentDay.d();
                int month = currentDay.c()+1;
                int year = currentDay.a();
                String date = day+"/"+month+"/"+year;
                Toast.makeText(getActivity(), "Selected Day: " + date, Toast.LENGTH_LONG).show();
            }
        });

        // Colours are applied before the horizontal strip is built; neither step depends on the
        // other.
        applyColors(view);
        setupHorizontalCalendar(view);
    }


    /**
     * Layout inflated for this screen; initViews expects calendarView, cvAvailable,
     * ll_calenderView and calendar_view inside it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shifts;
    }
}
