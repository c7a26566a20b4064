/*
 * Lets Dagger build UpdateUnitProperties from an ItemRepository provider. create and the
 * constructor only store the provider, and nothing is resolved until get runs.
 */
package com.jalberix.wialon.domain.interactor.item;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUnitProperties_Factory implements Factory<UpdateUnitProperties> {
  private final Provider<ItemRepository> repositoryProvider;

  public UpdateUnitProperties_Factory(Provider<ItemRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateUnitProperties get() {
    // Resolving here rather than in the constructor delays the repository lookup until an object
    // is actually requested.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateUnitProperties_Factory create(
      Provider<ItemRepository> repositoryProvider) {
    return new UpdateUnitProperties_Factory(repositoryProvider);
  }

  public static UpdateUnitProperties newInstance(ItemRepository repository) {
    return new UpdateUnitProperties(repository);
  }
}
