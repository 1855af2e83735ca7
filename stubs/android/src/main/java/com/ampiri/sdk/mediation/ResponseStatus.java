/*
 * Stand-in for com.ampiri.sdk.mediation.ResponseStatus of the ad SDK under com.ampiri, which no
 * registry serves: why an ad failed. The stand-in never fills an ad, so only NO_FILL occurs.
 */
package com.ampiri.sdk.mediation;

public enum ResponseStatus {
    NO_FILL
}
