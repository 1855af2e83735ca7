/*
 * Stand-in for com.facebook.ads.Ad of the ad SDK under com.facebook.ads, which no registry serves:
 * any ad of that SDK.
 */
package com.facebook.ads;

public interface Ad {

    void destroy();
}
