/*
 * Builds LoadHistoryEvents on demand by pulling a HistoryRepository from a stored provider and
 * passing it to the constructor. create() and the constructor make the factory, while
 * newInstance() skips providers entirely.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.HistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadHistoryEvents_Factory implements Factory<LoadHistoryEvents> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  public LoadHistoryEvents_Factory(Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  /**
   * The constructor stores the provider without checking it, so a null provider fails here with
   * NullPointerException rather than at construction.
   */
  @Override
  public LoadHistoryEvents get() {
    return newInstance(historyRepositoryProvider.get());
  }

  public static LoadHistoryEvents_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider) {
    return new LoadHistoryEvents_Factory(historyRepositoryProvider);
  }

  public static LoadHistoryEvents newInstance(HistoryRepository historyRepository) {
    return new LoadHistoryEvents(historyRepository);
  }
}
