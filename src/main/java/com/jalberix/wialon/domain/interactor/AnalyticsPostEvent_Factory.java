/*
 * Supplies AnalyticsPostEvent objects through Dagger's Factory interface. get() asks the held
 * provider for an AnalyticsRepository and hands it to newInstance, which runs the constructor, so
 * every get() returns a fresh object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsPostEvent_Factory implements Factory<AnalyticsPostEvent> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public AnalyticsPostEvent_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public AnalyticsPostEvent get() {
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static AnalyticsPostEvent_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new AnalyticsPostEvent_Factory(analyticsRepositoryProvider);
  }

  /**
   * Builds the object directly from a repository already in hand, skipping the provider; get()
   * also goes through here.
   */
  public static AnalyticsPostEvent newInstance(AnalyticsRepository analyticsRepository) {
    return new AnalyticsPostEvent(analyticsRepository);
  }
}
