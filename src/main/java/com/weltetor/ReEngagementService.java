package com.weltetor;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

/**
 * service that loads the re-engagement ad when it is started
 */
public class ReEngagementService extends Service {
    /**
     * loads the re-engagement ad for the zone passed in the intent
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            try {
                // get the extra
                Bundle b = intent.getExtras();
                String zone = b.getString(AdEncryption.I(""));
                AdLog.d("", AdEncryption.I("") + zone);
                
                SharedPreferences prefs = getApplicationContext().getSharedPreferences(AdEncryption.I(""), MODE_PRIVATE);
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean(AdEncryption.I(""), true);
                AdUtils.apply(ed);

                // fire the new controller
                new AdController(getApplicationContext(), zone).loadReEngagement();
            } catch (Exception e) {
                // something went horrible wrong, the wake lock is still
                // released below
            } finally {
                // ... release the wake lock after we are done
                AdWakeLock.release();
            }
        } else {
            // release the wake lock
            AdWakeLock.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // handle the new intent
        handleIntent(intent);
        // the work is done, so this start no longer keeps the service running
        stopSelf(startId);

        // should be restarted if the system kills this service for some reason
        return START_STICKY;
    }
}
