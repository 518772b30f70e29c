/*
 * Shows a chat screen with a message field and a send button, tinted with the first stored
 * company's colours. newInstance puts the order id in the arguments and stores the callback in a
 * static field. initViews reads the id back, binds the views and registers this fragment as the
 * host's back-press listener. On back press, the callback is told the chat closed only when the
 * order id is not "-1" and a callback is set; the listener is then cleared and the activity's back
 * handling runs. Sending clears the field and hides the keyboard, or shows a toast when the field
 * is empty.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.milenow.app.R;
import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.interfaces.ChatCallback;
import com.bellevan.app.interfaces.MapListener;
import com.bellevan.app.models.Company;

import java.util.List;

/**
 * Use the {@link ChatFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChatFragment2 extends BaseFragment implements View.OnClickListener, MapListener {

    /**
     * Static, so each newInstance call replaces the callback seen by every instance of this
     * fragment.
     */
    private static ChatCallback chatCallback;
    private Typeface regularFont;
    private Typeface boldFont;

    private EditText messageField;
    private CardView sendCard;
    private Company company;
    private Button sendButton;
    /**
     * "-1" marks that no order was given; it stays so when the fragment has no arguments.
     */
    private String orderId = "-1";


    /**
     * Takes the first stored company and leaves company null when the list is null or empty, in
     * which case the colour helpers below skip tinting.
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
     * Needs a focused view in the activity, because the keyboard is hidden through that view's
     * window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public ChatFragment2()
    {
        // Required empty public constructor
    }


    /**
     * The order id travels in the arguments, but the callback is kept only in the static field,
     * not in the Bundle.
     */
    public static ChatFragment2 newInstance(String orderId, ChatCallback callback) {
        ChatFragment2 fragment = new ChatFragment2();
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        chatCallback = callback;
        fragment.setArguments(args);
        return fragment;
    }

    private void applyButtonColor(CardView view)
    {
        // Tints only for a non-empty value; a non-empty string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        if (company !=null && company.getButtonsBackgroundColour().length() > 0)
        {
            view.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void applyTextColor(EditText view)
    {
        if (company !=null && company.getColorPrimary().length() > 0)
        {
            view.setTextColor(Color.parseColor(company.getColorPrimary()));
        }
    }
    /**
     * The view parameter is not read; tinting uses the bound fields, so this must run after
     * initViews has set sendCard and messageField.
     */
    private void applyColors(View view)
    {
        applyButtonColor(sendCard);
        applyTextColor(messageField);
    }

    @Override
    public void onBackPressed2() {
        if (!orderId.equalsIgnoreCase("-1"))
        {
            if (chatCallback != null)
            {
                chatCallback.onChatClosed();
            }
        }
        if (getActivity() != null) {
            // Unregisters this fragment before delegating, so the host stops routing back presses
            // here.
            getHostActivity().setBackPressListener(null);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton)
        {
            // Only an empty string counts as no message; text made only of spaces passes this
            // check.
            if (!messageField.getText().toString().isEmpty())
            {
                messageField.setText("");
                hideKeyboard(getActivity());
                if (orderId.equalsIgnoreCase("-1"))
                {

                }
                else
                {

                }
            }
            else
            {
                Toast.makeText(getActivity(),"Please enter message before send.",Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        loadCompany();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items added by the activity or earlier screens, so this screen shows no menu
        // options.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initViews(@NonNull View view, Bundle savedInstanceState) {
        // Back presses reach onBackPressed2 only after this registration.
        getHostActivity().setBackPressListener(this);
        getActivity().setTitle(getString(R.string.what_chat));
        regularFont = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Regular.ttf");
        boldFont = Typeface.createFromAsset(getResources().getAssets(), "Poppins-Bold.ttf");
        if (getArguments()!=null)
        {
            // Replaces the "-1" default with the id stored by newInstance.
            orderId = getArguments().getString("order_id");
        }
        messageField = (EditText) view.findViewById(R.id.ed_message);
        messageField.setTypeface(regularFont);
        sendCard = (CardView) view.findViewById(R.id.cvSend);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setTypeface(regularFont);
        sendButton.setOnClickListener(this);
        // Runs last, because the colour helpers need the views bound above.
        applyColors(view);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }
}
