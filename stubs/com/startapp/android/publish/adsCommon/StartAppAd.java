/*
 * Stand-in for the StartApp ad SDK, which no registry here serves and whose ad service is not
 * rebuilt: there is never an ad to show, so showAd tells its listener that none was displayed.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
