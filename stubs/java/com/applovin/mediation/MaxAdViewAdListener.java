/*
 * Stand-in for com.applovin.mediation.MaxAdViewAdListener (AppLovin MAX; not served by Maven Central): the listener of a banner.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
