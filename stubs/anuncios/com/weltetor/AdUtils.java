// Stand-in for the ad network's utilities: only apply, which applies the editor.
package com.weltetor;

import android.content.SharedPreferences;

public class AdUtils {
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
