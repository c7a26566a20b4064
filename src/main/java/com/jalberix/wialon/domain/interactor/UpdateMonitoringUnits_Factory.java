/*
 * Supplies UpdateMonitoringUnits objects to Dagger from item, batch and session repository
 * providers. create and the constructor keep the providers, and each get() resolves them and
 * passes the repositories to newInstance, producing a new UpdateMonitoringUnits per call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateMonitoringUnits_Factory implements Factory<UpdateMonitoringUnits> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<SessionRepository> sessionProvider;

  public UpdateMonitoringUnits_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SessionRepository> sessionProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public UpdateMonitoringUnits get() {
    // Providers are queried in argument order: item, batch, then session. An exception from one
    // stops the remaining lookups, and no UpdateMonitoringUnits is returned.
    return newInstance(itemRepositoryProvider.get(), batchRepositoryProvider.get(), sessionProvider.get());
  }

  public static UpdateMonitoringUnits_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SessionRepository> sessionProvider) {
    return new UpdateMonitoringUnits_Factory(itemRepositoryProvider, batchRepositoryProvider, sessionProvider);
  }

  /**
   * The session parameter is the SessionRepository that get() obtains from sessionProvider.
   * Callers can pass repositories here directly without Dagger.
   */
  public static UpdateMonitoringUnits newInstance(ItemRepository itemRepository,
      BatchRepository batchRepository, SessionRepository session) {
    return new UpdateMonitoringUnits(itemRepository, batchRepository, session);
  }
}
