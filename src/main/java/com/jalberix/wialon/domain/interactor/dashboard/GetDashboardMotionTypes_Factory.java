/*
 * Yields GetDashboardMotionTypes interactors backed by item, command, reports and session
 * repositories, in the same order as the connection-states factory in this package: item first,
 * session last. Each provider is held in a final field, so the factory's wiring is fixed once it
 * is constructed. Each get call turns the four providers into four repository values and then
 * builds one new interactor through newInstance.
 */
package com.jalberix.wialon.domain.interactor.dashboard;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDashboardMotionTypes_Factory implements Factory<GetDashboardMotionTypes> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepoProvider;

  public GetDashboardMotionTypes_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepoProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.sessionRepoProvider = sessionRepoProvider;
  }

  @Override
  public GetDashboardMotionTypes get() {
    // Whatever each provider returns, including null, is passed on to the interactor unchanged,
    // since no check happens here.
    return newInstance(itemRepositoryProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get(), sessionRepoProvider.get());
  }

  /**
   * Static equivalent of the public constructor. It does not call any provider.
   */
  public static GetDashboardMotionTypes_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepoProvider) {
    return new GetDashboardMotionTypes_Factory(itemRepositoryProvider, commandRepositoryProvider, reportsRepositoryProvider, sessionRepoProvider);
  }

  public static GetDashboardMotionTypes newInstance(ItemRepository itemRepository,
      CommandRepository commandRepository, ReportsRepository reportsRepository,
      SessionRepository sessionRepo) {
    return new GetDashboardMotionTypes(itemRepository, commandRepository, reportsRepository, sessionRepo);
  }
}
