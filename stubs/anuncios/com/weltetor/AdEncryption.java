// Stand-in for the ad network's AdEncryption: I hands its argument back unchanged; the hidden strings are not decoded.
package com.weltetor;

public class AdEncryption {
    public static String I(String s) {
        return s;
    }
}
