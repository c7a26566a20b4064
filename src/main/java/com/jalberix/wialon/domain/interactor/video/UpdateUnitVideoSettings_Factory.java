/*
 * Builds UpdateUnitVideoSettings use cases for Dagger from one item repository provider. get()
 * resolves it and passes the repository to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUnitVideoSettings_Factory implements Factory<UpdateUnitVideoSettings> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public UpdateUnitVideoSettings_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public UpdateUnitVideoSettings get() {
    // Each call returns a new UpdateUnitVideoSettings; the provider alone decides whether the
    // repository is shared between them.
    return newInstance(itemRepositoryProvider.get());
  }

  public static UpdateUnitVideoSettings_Factory create(
      Provider<ItemRepository> itemRepositoryProvider) {
    return new UpdateUnitVideoSettings_Factory(itemRepositoryProvider);
  }

  public static UpdateUnitVideoSettings newInstance(ItemRepository itemRepository) {
    return new UpdateUnitVideoSettings(itemRepository);
  }
}
