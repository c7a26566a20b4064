/*
 * Supplies GetCommand interactors wired to a CommandRepository and an ItemRepository. The two
 * providers are stored at construction and are only queried inside get, so creating the factory
 * does not resolve either repository. newInstance does the actual construction and can also be
 * called directly with ready repositories.
 */
package com.jalberix.wialon.domain.interactor.commands;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCommand_Factory implements Factory<GetCommand> {
  private final Provider<CommandRepository> repositoryProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  public GetCommand_Factory(Provider<CommandRepository> repositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
  }

  @Override
  public GetCommand get() {
    // Java evaluates arguments left to right, so the command repository is fetched before the item
    // repository on every call. Each call returns a fresh GetCommand.
    return newInstance(repositoryProvider.get(), itemRepositoryProvider.get());
  }

  public static GetCommand_Factory create(Provider<CommandRepository> repositoryProvider,
      Provider<ItemRepository> itemRepositoryProvider) {
    return new GetCommand_Factory(repositoryProvider, itemRepositoryProvider);
  }

  public static GetCommand newInstance(CommandRepository repository,
      ItemRepository itemRepository) {
    return new GetCommand(repository, itemRepository);
  }
}
