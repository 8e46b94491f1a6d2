/*
 * Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX; not served by Maven Central): the configuration handed to the init listener.
 */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
