/*
 * Binds each SubmitRequest to a row_action row. The holder is built once per row view and adds its
 * own Submit button to the row's actions container. onBindViewHolder fills the texts and rewires
 * that button, so a reused row submits whichever request it now shows. Texts pass through
 * AppUtils.translate with the given labels.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.interfaces.SubmitListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.SubmitRequest;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's approved requests: type, date asked and "Approved", with a Submit button that
 * hands the request's id to the listener.
 */
public class ApprovedRequestAdapter extends RecyclerView.Adapter<ApprovedRequestAdapter.RequestHolder> {
    private final Context context;
    private final List<SubmitRequest> requests;
    private final Company company;
    private final ArrayList<LanguageLabels> labels;
    private final String language;
    /**
     * Gets the request's id when Submit is tapped; the adapter does nothing else on that tap.
     */
    private final SubmitListener listener;

    public ApprovedRequestAdapter(Context context, List<SubmitRequest> requests, Company company,
                                  ArrayList<LanguageLabels> labels, String language, SubmitListener listener) {
        this.context = context;
        this.requests = requests;
        this.company = company;
        this.labels = labels;
        this.language = language;
        this.listener = listener;
    }

    @Override
    public RequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(RequestHolder holder, int position) {
        final SubmitRequest request = requests.get(position);
        holder.titleText.setText(AppUtils.translate(request.getRequestType().getName(), labels));
        // A missing creation date leaves the detail blank. Otherwise the date is formatted with
        // the pattern dd-MM-yyyy and then passed through AppUtils.localizeText with the adapter's
        // language.
        holder.detailText.setText(request.getCreatedOn() == null ? ""
                : AppUtils.localizeText(DateFormat.format("dd-MM-yyyy", request.getCreatedOn().getDate()).toString(), language));
        holder.valueText.setText(AppUtils.translate(context.getString(R.string.adp_approved), labels));
        // The listener is set on every bind rather than in the holder, because a holder is reused
        // for different requests.
        holder.submitButton.setOnClickListener(v -> listener.onSubmitRequest(request.getId()));
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    class RequestHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final Button submitButton;

        RequestHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            // Created once per holder, so a recycled row never collects a second button.
            submitButton = new Button(context);
            submitButton.setText(AppUtils.translate(context.getString(R.string.adp_submit), labels));
            actions.addView(submitButton);
            // Set once per holder, since it depends only on the company. Without a primary colour
            // the title keeps the layout's colour, and a string Color.parseColor cannot read
            // throws IllegalArgumentException.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
