/*
 * Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX; not served by Maven Central): a loaded ad (none ever loads).
 */
package com.applovin.mediation;

public interface MaxAd {
}
