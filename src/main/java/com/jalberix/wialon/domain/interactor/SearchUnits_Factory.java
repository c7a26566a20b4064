/*
 * Builds SearchUnits on request by reading the stored ItemRepository provider and passing the
 * result to the constructor through newInstance().
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUnits_Factory implements Factory<SearchUnits> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public SearchUnits_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public SearchUnits get() {
    return newInstance(itemRepositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor; the provider is stored as given, including null.
   */
  public static SearchUnits_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new SearchUnits_Factory(itemRepositoryProvider);
  }

  public static SearchUnits newInstance(ItemRepository itemRepository) {
    return new SearchUnits(itemRepository);
  }
}
