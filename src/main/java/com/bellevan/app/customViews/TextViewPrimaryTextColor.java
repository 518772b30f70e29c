/*
 * A text view whose text colour is set once, in the constructor used for layout inflation, to
 * ViewStyler's primary text colour.
 */
package com.bellevan.app.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bellevan.app.utils.ViewStyler;

public class TextViewPrimaryTextColor extends AppCompatTextView {

    public TextViewPrimaryTextColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ViewStyler.getPrimaryTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
