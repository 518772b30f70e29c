/*
 * Stand-in for the Android Toggle Switch library's base switch (its names are obfuscated here):
 * a row of toggle buttons, one checked at a time, that tells its listener which one changed.
 */
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class a extends LinearLayout {

    /** Told when a toggle is checked or unchecked. */
    public interface b {
        void a(int position, boolean isChecked);
    }

    private b listener;
    private int checked = -1;

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            ToggleButton toggle = new ToggleButton(getContext());
            toggle.setText(labels.get(i));
            toggle.setTextOn(labels.get(i));
            toggle.setTextOff(labels.get(i));
            toggle.setChecked(i == checked);
            toggle.setOnClickListener(v -> setCheckedTogglePosition(position));
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setCheckedTogglePosition(int position) {
        int previous = checked;
        checked = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((ToggleButton) getChildAt(i)).setChecked(i == position);
        }
        if (listener != null && previous != position) {
            if (previous >= 0) {
                listener.a(previous, false);
            }
            listener.a(position, true);
        }
    }

    public void setOnToggleSwitchChangeListener(b listener) {
        this.listener = listener;
    }
}
