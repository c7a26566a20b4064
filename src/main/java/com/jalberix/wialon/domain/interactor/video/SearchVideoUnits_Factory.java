/*
 * Builds SearchVideoUnits use cases for Dagger from an item repository provider and a command
 * repository provider. get() resolves both, item first, and passes them to newInstance, which
 * calls the SearchVideoUnits constructor in the same order.
 */
package com.jalberix.wialon.domain.interactor.video;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchVideoUnits_Factory implements Factory<SearchVideoUnits> {
  private final Provider<ItemRepository> repositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  public SearchVideoUnits_Factory(Provider<ItemRepository> repositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
  }

  @Override
  public SearchVideoUnits get() {
    // Both providers are queried on every call and a new SearchVideoUnits is returned each time.
    // If the item provider throws, the command provider is not called.
    return newInstance(repositoryProvider.get(), commandRepositoryProvider.get());
  }

  public static SearchVideoUnits_Factory create(Provider<ItemRepository> repositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider) {
    return new SearchVideoUnits_Factory(repositoryProvider, commandRepositoryProvider);
  }

  public static SearchVideoUnits newInstance(ItemRepository repository,
      CommandRepository commandRepository) {
    return new SearchVideoUnits(repository, commandRepository);
  }
}
