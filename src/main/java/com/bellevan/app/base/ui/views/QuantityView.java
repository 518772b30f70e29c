/*
 * Inflates view_quantity into itself and wires up the text field and both buttons. Typed edits
 * reach the listener through the TextWatcher. Button presses go through step, which writes the new
 * value with setQuantity and then notifies the listener once itself.
 */
package com.bellevan.app.base.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milenow.app.R;

/**
 * A quantity field with minus and plus buttons. The listener hears every change the user makes,
 * typed or stepped by one; setQuantity does not notify it. The quantity never goes below 0.
 */
public class QuantityView extends LinearLayout {
    private final EditText valueText;
    private final View minusButton;
    private final View plusButton;
    private OnChangeListener listener;
    /**
     * True only while setQuantity writes the text, so afterTextChanged can tell the code's own
     * writes apart from the user's.
     */
    private boolean settingText;

    public interface OnChangeListener {
        void onChange(double quantity);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_quantity, this, true);
        valueText = findViewById(R.id.qv_value);
        minusButton = findViewById(R.id.qv_minus);
        plusButton = findViewById(R.id.qv_plus);
        minusButton.setOnClickListener(v -> step(-1));
        plusButton.setOnClickListener(v -> step(1));
        valueText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without the settingText check, each step would notify the listener twice: once
                // here and once in step.
                if (!settingText && listener != null) {
                    listener.onChange(getQuantity());
                }
            }
        });
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The typed quantity; 0 when the field is empty or not a number.
     */
    public double getQuantity() {
        try {
            // Parses the trimmed text, so " 2.5 " gives 2.5, while "" or "abc" throw and give 0.
            return Double.parseDouble(valueText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setQuantity(double quantity) {
        settingText = true;
        // Whole numbers are shown without a decimal part, so 3.0 becomes "3" while 2.5 stays
        // "2.5".
        valueText.setText(quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.valueOf(quantity));
        settingText = false;
    }

    public void disableEditing() {
        valueText.setEnabled(false);
        minusButton.setEnabled(false);
        plusButton.setEnabled(false);
    }

    private void step(int by) {
        // Minus on 0 computes max(0, -1) and stays at 0, yet the listener is still told 0. The
        // value is read back from the parsed text, so the listener gets what the field shows.
        setQuantity(Math.max(0, getQuantity() + by));
        if (listener != null) {
            listener.onChange(getQuantity());
        }
    }
}
