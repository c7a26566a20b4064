/*
 * Produces GetCommandsList interactors from two providers, one for CommandRepository and one for
 * ItemRepository. get pulls one value from each provider and hands both to newInstance, which
 * calls the constructor in the same order. create is a static way to build the factory around the
 * two providers.
 */
package com.jalberix.wialon.domain.interactor.commands;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCommandsList_Factory implements Factory<GetCommandsList> {
  private final Provider<CommandRepository> repositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetCommandsList_Factory(Provider<CommandRepository> repositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetCommandsList get() {
    // No instance is cached here, so two calls to get give two distinct GetCommandsList objects.
    // Each is built from the values the providers return during that call.
    return newInstance(repositoryProvider.get(), itemRepositoryProvider.get());
  }

  public static GetCommandsList_Factory create(Provider<CommandRepository> repositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new GetCommandsList_Factory(repositoryProvider, itemRepositoryProvider);
  }

  public static GetCommandsList newInstance(CommandRepository repository,
      ItemRepository itemRepository) {
    return new GetCommandsList(repository, itemRepository);
  }
}
