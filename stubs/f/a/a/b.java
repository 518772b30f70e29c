/*
 * Stand-in for an unidentified outside library that the app initialises at start (its name is
 * obfuscated). Nothing in the app calls it afterwards, so initialising it does nothing here.
 */
package f.a.a;

import android.content.Context;

public class b {

    public static void c(Context context) {
    }
}
