/*
 * Supplies AreNewMonitoringItemsAvailable to Dagger from a single ItemRepository provider. get
 * resolves the provider and hands the repository to newInstance, which calls the constructor.
 */
package com.jalberix.wialon.domain.interactor.item;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreNewMonitoringItemsAvailable_Factory implements Factory<AreNewMonitoringItemsAvailable> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public AreNewMonitoringItemsAvailable_Factory(
      Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public AreNewMonitoringItemsAvailable get() {
    // The provider is asked on every call, and a fresh object is built each time, even when the
    // provider hands back the same repository.
    return newInstance(itemRepositoryProvider.get());
  }

  public static AreNewMonitoringItemsAvailable_Factory create(
      Provider<ItemRepository> itemRepositoryProvider) {
    return new AreNewMonitoringItemsAvailable_Factory(itemRepositoryProvider);
  }

  public static AreNewMonitoringItemsAvailable newInstance(ItemRepository itemRepository) {
    return new AreNewMonitoringItemsAvailable(itemRepository);
  }
}
