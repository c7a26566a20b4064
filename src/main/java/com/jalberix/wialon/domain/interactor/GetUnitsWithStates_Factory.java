/*
 * Builds GetUnitsWithStates interactors from four providers: ItemRepository, CommandRepository,
 * ReportsRepository and SessionRepository. The constructor and create only keep the providers, so
 * no repository is touched until get(). get() then resolves the four in that order and passes them
 * to newInstance, which calls the GetUnitsWithStates constructor with the same argument order.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitsWithStates_Factory implements Factory<GetUnitsWithStates> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetUnitsWithStates_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so a failure in an earlier provider stops the later
   * ones from being queried. Nothing is cached, so every call yields a new interactor.
   */
  @Override
  public GetUnitsWithStates get() {
    return newInstance(itemRepositoryProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetUnitsWithStates_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetUnitsWithStates_Factory(itemRepositoryProvider, commandRepositoryProvider, reportsRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Direct path for callers that already hold all four repositories. The four parameters have
   * distinct types, so a misordered call does not compile.
   */
  public static GetUnitsWithStates newInstance(ItemRepository itemRepository,
      CommandRepository commandRepository, ReportsRepository reportsRepository,
      SessionRepository sessionRepository) {
    return new GetUnitsWithStates(itemRepository, commandRepository, reportsRepository, sessionRepository);
  }
}
