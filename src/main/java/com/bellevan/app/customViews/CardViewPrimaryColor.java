/*
 * A CardView whose card background is set once, in the constructor used for layout inflation, to
 * the primary colour from ViewStyler.
 */
package com.bellevan.app.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.bellevan.app.utils.ViewStyler;

public class CardViewPrimaryColor extends CardView {

    public CardViewPrimaryColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCardBackgroundColor(ViewStyler.getPrimaryColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
