/*
 * Dagger members injector that fills WatchMeApplication's mDispatchingAndroidInjector field with a
 * value from the held provider. create wraps the provider, and injectMembers rejects a null
 * instance before writing the field. The static injectMDispatchingAndroidInjector does the same
 * write from any given provider without that check.
 */
package com.valvorix.video;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class WatchMeApplication_MembersInjector
    implements MembersInjector<WatchMeApplication> {
  private final Provider<DispatchingAndroidInjector<Fragment>> mDispatchingAndroidInjectorProvider;

  public WatchMeApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingAndroidInjectorProvider) {
    // The assert only runs when JVM assertions are enabled; otherwise a null provider is stored
    // and fails at the first injection.
    assert mDispatchingAndroidInjectorProvider != null;
    this.mDispatchingAndroidInjectorProvider = mDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<WatchMeApplication> create(
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingAndroidInjectorProvider) {
    return new WatchMeApplication_MembersInjector(mDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(WatchMeApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDispatchingAndroidInjector = mDispatchingAndroidInjectorProvider.get();
  }

  public static void injectMDispatchingAndroidInjector(WatchMeApplication instance,
      Provider<DispatchingAndroidInjector<Fragment>> mDispatchingAndroidInjectorProvider) {
    instance.mDispatchingAndroidInjector = mDispatchingAndroidInjectorProvider.get();
  }
}
