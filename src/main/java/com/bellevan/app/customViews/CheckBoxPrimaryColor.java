/*
 * A check box whose button tint and text colour both come from ViewStyler's primary colour, read
 * once when the view is built from layout attributes.
 */
package com.bellevan.app.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.bellevan.app.utils.ViewStyler;

public class CheckBoxPrimaryColor extends AppCompatCheckBox {

    public CheckBoxPrimaryColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The checked state and the empty catch-all state get the same colour, so the box keeps
        // the primary tint whether checked or not.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}
        };
        int primaryColor = ViewStyler.getPrimaryColor();
        int[] colors = new int[]{
                primaryColor,
                primaryColor
        };
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
        setTextColor(primaryColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
