/*
 * Builds AddUnitsIfMonitoringListIsEmpty objects for Dagger from four dependency providers, which
 * it resolves only when asked. create wraps the providers in a factory. get asks each provider for
 * a value and passes the four results to newInstance, which calls the constructor directly.
 * newInstance can also be called without providers when the dependencies are already at hand.
 */
package com.jalberix.wialon.domain.interactor.item;

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddUnitsIfMonitoringListIsEmpty_Factory implements Factory<AddUnitsIfMonitoringListIsEmpty> {
  /**
   * The four provider fields are set once in the constructor and never reassigned, so one factory
   * always resolves from the same sources.
   */
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  public AddUnitsIfMonitoringListIsEmpty_Factory(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
  }

  @Override
  public AddUnitsIfMonitoringListIsEmpty get() {
    // Each call resolves all four providers in argument order and constructs a new object, so two
    // calls never return the same instance. If a provider throws, no object is constructed.
    return newInstance(itemRepositoryProvider.get(), sessionRepositoryProvider.get(), batchRepositoryProvider.get(), analyticsPostEventProvider.get());
  }

  public static AddUnitsIfMonitoringListIsEmpty_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider) {
    return new AddUnitsIfMonitoringListIsEmpty_Factory(itemRepositoryProvider, sessionRepositoryProvider, batchRepositoryProvider, analyticsPostEventProvider);
  }

  public static AddUnitsIfMonitoringListIsEmpty newInstance(ItemRepository itemRepository,
      SessionRepository sessionRepository, BatchRepository batchRepository,
      AnalyticsPostEvent analyticsPostEvent) {
    return new AddUnitsIfMonitoringListIsEmpty(itemRepository, sessionRepository, batchRepository, analyticsPostEvent);
  }
}
