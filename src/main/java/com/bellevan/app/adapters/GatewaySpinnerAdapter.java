/*
 * Feeds a spinner with gateway names. Each view keeps a holder in its tag, so reused views skip
 * the view lookups. getView loads the Poppins typeface from the app assets and stores it in a
 * field. getDropDownView applies that stored typeface, so drop-down rows use whatever the last
 * getView loaded. Text colour and the drop-down background come from the company settings and are
 * set only when a view is first inflated.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Gateway;

import java.util.ArrayList;
import java.util.List;

public class GatewaySpinnerAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the list it is given, kept by reference.
     */
    private List<Gateway> gateways = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Company company;
    /**
     * Written by getView and read by getDropDownView; it stays null until getView first runs.
     */
    private Typeface typeface;


    private static class GatewayViewHolder {
        TextView nameText;
        LinearLayout container;
    }

    public GatewaySpinnerAdapter(Context context, List<Gateway> gateways, Company company) {
        this.gateways = gateways;
        this.company = company;
        layoutInflater = LayoutInflater.from(context);
    }

    private void applyBackgroundColour(View  view) {
        if(company != null) {
            if(company.getButtonsBackgroundColour().length() > 0) {
                view.setBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }
    private void applyPrimaryTextColour(TextView  view) {
        if(company != null) {

            if(company.getPrimaryTextColour().length() > 0) {
                view.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
            }
        }
    }
    /**
     * Returns null for a negative position or one past the end; the views then show an empty name.
     */
    @Override
    public Gateway getItem(int position) {
        try {
            if (position >= 0 && position < gateways.size()) {
                return gateways.get(position);
            }
        }catch(Exception ex){}
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getCount() {
        return gateways.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        GatewayViewHolder holder;
        // Typeface and colours are set only on a new view; a reused view keeps the ones it got
        // when it was inflated.
        if (convertView == null) {
            holder = new GatewayViewHolder();
            convertView = layoutInflater.inflate(R.layout.spinner_dropdown_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_spinner);
            holder.nameText = (TextView) convertView.findViewById(R.id.spinner_name);
            holder.nameText.setTypeface(typeface);
            applyPrimaryTextColour(holder.nameText);
            convertView.setTag(holder);
            applyBackgroundColour(holder.container);
        } else {
            holder = (GatewayViewHolder) convertView.getTag();
        }
        holder.nameText.setText(getItem(position) != null ? getItem(position).getGateway_name() : "");
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GatewayViewHolder holder;
        AssetManager assets = parent.getContext().getResources().getAssets();
        // Loaded from the assets on every call and stored for the drop-down rows.
        typeface = Typeface.createFromAsset(assets,"Poppins-Regular.ttf");
        if (convertView == null) {
            holder = new GatewayViewHolder();
            convertView = layoutInflater.inflate(R.layout.spinner_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.spinner_name);
            holder.nameText.setTypeface(typeface);
            applyPrimaryTextColour(holder.nameText);
            convertView.setTag(holder);
        } else {
            holder = (GatewayViewHolder) convertView.getTag();
        }
        // An error while setting the name is printed, and the view is returned with its previous
        // text.
        try {
            holder.nameText.setText(getItem(position) != null ? getItem(position).getGateway_name() : "");
        }catch (Exception ex){
            ex.printStackTrace();
        }


        return convertView;
    }
}
