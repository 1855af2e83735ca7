/*
 * Stand-in for com.duapps.ad.base.AdLoadCallback of the ad SDK under com.duapps, which no registry
 * serves: the events of one AdLoader request.
 */
package com.duapps.ad.base;

public interface AdLoadCallback<T> {

    void onStart();

    void onError(int placementId, String errorMessage);

    void onSuccess(int placementId, T data);
}
