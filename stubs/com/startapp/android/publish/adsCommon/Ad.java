/*
 * Stand-in for the StartApp ad SDK, which no registry here serves and whose ad service is not
 * rebuilt: an ad that is never loaded.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
