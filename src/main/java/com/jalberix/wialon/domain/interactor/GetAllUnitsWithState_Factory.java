/*
 * Builds GetAllUnitsWithState objects from four repositories: item, command, reports and session.
 * Each has its own provider field, set once in the constructor. get() resolves them in that order,
 * and newInstance passes the four results, unchanged and in the same order, to the
 * GetAllUnitsWithState constructor. Each get() call yields a new object, while create() only wraps
 * providers and resolves nothing.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllUnitsWithState_Factory implements Factory<GetAllUnitsWithState> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  /**
   * Session comes last in this factory, unlike GetGroupedUnitsWithState_Factory, where it is the
   * second argument.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetAllUnitsWithState_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetAllUnitsWithState get() {
    // Providers are queried left to right; if one throws, the later ones are not called and no
    // object is made.
    return newInstance(itemRepositoryProvider.get(), commandRepositoryProvider.get(),
        reportsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetAllUnitsWithState_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetAllUnitsWithState_Factory(itemRepositoryProvider, commandRepositoryProvider, reportsRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Keep this parameter order in step with the GetAllUnitsWithState constructor.
   */
  public static GetAllUnitsWithState newInstance(ItemRepository itemRepository,
      CommandRepository commandRepository, ReportsRepository reportsRepository,
      SessionRepository sessionRepository) {
    return new GetAllUnitsWithState(itemRepository, commandRepository, reportsRepository, sessionRepository);
  }
}
