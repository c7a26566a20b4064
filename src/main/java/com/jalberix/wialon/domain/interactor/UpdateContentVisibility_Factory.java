/*
 * Supplies UpdateContentVisibility objects to Dagger from five providers: item, batch, item state,
 * session and analytics repositories. The constructor and create only store the providers, while
 * get() resolves all five and passes the results to newInstance. newInstance constructs a new
 * UpdateContentVisibility each time. Nothing is cached, so whether calls share a repository
 * depends solely on what each provider returns.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateContentVisibility_Factory implements Factory<UpdateContentVisibility> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<ItemStateRepository> itemStateRepositoryProvider;

  /**
   * Yields a SessionRepository; newInstance and the UpdateContentVisibility constructor receive it
   * under the name session.
   */
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public UpdateContentVisibility_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<ItemStateRepository> itemStateRepositoryProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.itemStateRepositoryProvider = itemStateRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public UpdateContentVisibility get() {
    // Arguments are evaluated left to right, so providers are queried in field order, item first
    // and analytics last. A failure in the batch provider, for example, leaves the item-state,
    // session and analytics providers uncalled.
    return newInstance(itemRepositoryProvider.get(), batchRepositoryProvider.get(), itemStateRepositoryProvider.get(), sessionProvider.get(), analyticsRepositoryProvider.get());
  }

  public static UpdateContentVisibility_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<ItemStateRepository> itemStateRepositoryProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new UpdateContentVisibility_Factory(itemRepositoryProvider, batchRepositoryProvider, itemStateRepositoryProvider, sessionProvider, analyticsRepositoryProvider);
  }

  /**
   * Callers holding the five repositories can call this directly to build an
   * UpdateContentVisibility without any providers.
   */
  public static UpdateContentVisibility newInstance(ItemRepository itemRepository,
      BatchRepository batchRepository, ItemStateRepository itemStateRepository,
      SessionRepository session, AnalyticsRepository analyticsRepository) {
    return new UpdateContentVisibility(itemRepository, batchRepository, itemStateRepository, session, analyticsRepository);
  }
}
