// Stand-in for the ad network's wake lock: no lock is taken here, so there is nothing to release.
package com.weltetor;

public class AdWakeLock {
    public static void release() {
    }
}
