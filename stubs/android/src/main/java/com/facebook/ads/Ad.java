/*
 * Stand-in for com.facebook.ads.Ad of the audience-network ad SDK, which no registry serves: any
 * ad of that SDK.
 */
package com.facebook.ads;

public interface Ad {

    void destroy();
}
