/*
 * Makes GetGroupedUnitsWithState objects from four repositories. The constructor stores a provider
 * for each. get() resolves the item, session, command and reports providers in that order and
 * passes the results to newInstance, which hands them unchanged to the GetGroupedUnitsWithState
 * constructor. create() wraps providers without resolving them, and each get() returns a new
 * object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGroupedUnitsWithState_Factory implements Factory<GetGroupedUnitsWithState> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  /**
   * Session sits second in every parameter list here, while GetAllUnitsWithState_Factory takes it
   * last, so the two argument orders are not interchangeable.
   */
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetGroupedUnitsWithState_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetGroupedUnitsWithState get() {
    // Evaluated left to right; an exception from one provider leaves the rest unqueried and no
    // object is built.
    return newInstance(itemRepositoryProvider.get(), sessionProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static GetGroupedUnitsWithState_Factory create(
      Provider<ItemRepository> itemRepositoryProvider, Provider<SessionRepository> sessionProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetGroupedUnitsWithState_Factory(itemRepositoryProvider, sessionProvider, commandRepositoryProvider, reportsRepositoryProvider);
  }

  /**
   * Order must track the constructor: item, session, command, reports.
   */
  public static GetGroupedUnitsWithState newInstance(ItemRepository itemRepository,
      SessionRepository session, CommandRepository commandRepository,
      ReportsRepository reportsRepository) {
    return new GetGroupedUnitsWithState(itemRepository, session, commandRepository, reportsRepository);
  }
}
