/*
 * Stand-in for the Android Toggle Switch library's ToggleSwitch: a two-or-more-way switch whose
 * behaviour is its base's.
 */
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends a {

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
