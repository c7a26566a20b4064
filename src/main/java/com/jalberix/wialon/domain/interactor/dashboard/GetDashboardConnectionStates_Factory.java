/*
 * Constructs GetDashboardConnectionStates interactors from four repositories: items, commands,
 * reports and session. The factory keeps four providers, set once in the constructor and never
 * changed; get resolves all four and passes them to newInstance. Because newInstance and the
 * interactor constructor take the repositories by position, the order item, command, reports,
 * session must stay the same in the constructor, create, get and newInstance. The four types
 * differ, so swapped arguments fail to compile instead of being wired to the wrong place.
 */
package com.jalberix.wialon.domain.interactor.dashboard;

import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDashboardConnectionStates_Factory implements Factory<GetDashboardConnectionStates> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<CommandRepository> commandRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  /**
   * Supplies the SessionRepository, which is passed last to the interactor.
   */
  private final Provider<SessionRepository> sessionRepoProvider;

  public GetDashboardConnectionStates_Factory(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepoProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.commandRepositoryProvider = commandRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.sessionRepoProvider = sessionRepoProvider;
  }

  @Override
  public GetDashboardConnectionStates get() {
    // All four providers are queried on every call, left to right. If any provider throws, the
    // remaining ones are not asked and no interactor is built.
    return newInstance(itemRepositoryProvider.get(), commandRepositoryProvider.get(), reportsRepositoryProvider.get(), sessionRepoProvider.get());
  }

  public static GetDashboardConnectionStates_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<CommandRepository> commandRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepoProvider) {
    return new GetDashboardConnectionStates_Factory(itemRepositoryProvider, commandRepositoryProvider, reportsRepositoryProvider, sessionRepoProvider);
  }

  public static GetDashboardConnectionStates newInstance(ItemRepository itemRepository,
      CommandRepository commandRepository, ReportsRepository reportsRepository,
      SessionRepository sessionRepo) {
    return new GetDashboardConnectionStates(itemRepository, commandRepository, reportsRepository, sessionRepo);
  }
}
