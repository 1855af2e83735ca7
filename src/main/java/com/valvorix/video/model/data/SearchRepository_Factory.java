/*
 * Dagger factory that builds a SearchRepository from a provider of the remote search source; each
 * get call asks the provider again and constructs a new repository.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.SearchDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<SearchDataSource> srdsProvider;

  public SearchRepository_Factory(Provider<SearchDataSource> srdsProvider) {
    // Checked only with assertions enabled.
    assert srdsProvider != null;
    this.srdsProvider = srdsProvider;
  }

  @Override
  public SearchRepository get() {
    return new SearchRepository(srdsProvider.get());
  }

  public static Factory<SearchRepository> create(Provider<SearchDataSource> srdsProvider) {
    return new SearchRepository_Factory(srdsProvider);
  }
}
