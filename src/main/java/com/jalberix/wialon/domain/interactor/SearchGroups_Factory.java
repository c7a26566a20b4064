/*
 * Supplies SearchGroups objects, each constructed around an ItemRepository fetched from the stored
 * provider when get() is invoked.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchGroups_Factory implements Factory<SearchGroups> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  public SearchGroups_Factory(Provider<ItemRepository> itemRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  /**
   * Provider exceptions pass straight through, and a null provider raises NullPointerException
   * here.
   */
  @Override
  public SearchGroups get() {
    return newInstance(itemRepositoryProvider.get());
  }

  public static SearchGroups_Factory create(Provider<ItemRepository> itemRepositoryProvider) {
    return new SearchGroups_Factory(itemRepositoryProvider);
  }

  public static SearchGroups newInstance(ItemRepository itemRepository) {
    return new SearchGroups(itemRepository);
  }
}
