/*
 * Creates GetUnitWithState interactors from three providers, for ItemRepository, ReportsRepository
 * and SessionRepository. create and the constructor store them. get() resolves all three and
 * delegates to newInstance, which calls the GetUnitWithState constructor with the repositories in
 * that fixed order.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUnitWithState_Factory implements Factory<GetUnitWithState> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public GetUnitWithState_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the item provider is queried first, then reports,
   * then session. If one provider throws, the later ones are not asked and no interactor is built.
   * Each successful call returns a new instance.
   */
  @Override
  public GetUnitWithState get() {
    return newInstance(itemRepositoryProvider.get(), reportsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static GetUnitWithState_Factory create(Provider<ItemRepository> itemRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new GetUnitWithState_Factory(itemRepositoryProvider, reportsRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Callers with ready repositories can build the interactor here without providers.
   */
  public static GetUnitWithState newInstance(ItemRepository itemRepository,
      ReportsRepository reportsRepository, SessionRepository sessionRepository) {
    return new GetUnitWithState(itemRepository, reportsRepository, sessionRepository);
  }
}
