// Stand-in for the ad network's AdRequest: I hands its argument back unchanged; the hidden strings are not decoded.
package com.weltetor;

public class AdRequest {
    public static String I(String s) {
        return s;
    }
}
