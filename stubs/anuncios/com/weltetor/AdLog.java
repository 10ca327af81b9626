// Stand-in for the ad network's log: hands on to android.util.Log.
package com.weltetor;

import android.util.Log;

public class AdLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
