/*
 * Creates GetUnitsForBindings objects from an ItemRepository provider, keeping the provider and
 * looking up the repository only when an instance is requested.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitsForBindings_Factory implements Factory<GetUnitsForBindings> {
  private final Provider<ItemRepository> repositoryProvider;

  public GetUnitsForBindings_Factory(Provider<ItemRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUnitsForBindings get() {
    // Returns a new object per call, because neither the factory nor this method keeps a
    // previously built instance.
    return newInstance(repositoryProvider.get());
  }

  public static GetUnitsForBindings_Factory create(
      Provider<ItemRepository> repositoryProvider) {
    return new GetUnitsForBindings_Factory(repositoryProvider);
  }

  public static GetUnitsForBindings newInstance(ItemRepository repository) {
    return new GetUnitsForBindings(repository);
  }
}
