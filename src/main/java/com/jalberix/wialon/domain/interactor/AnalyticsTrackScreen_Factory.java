/*
 * Creates AnalyticsTrackScreen objects on demand. get() queries the stored AnalyticsRepository
 * provider and passes the result to newInstance, which calls the constructor. No object is cached
 * here, so each get() builds another.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackScreen_Factory implements Factory<AnalyticsTrackScreen> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public AnalyticsTrackScreen_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public AnalyticsTrackScreen get() {
    return newInstance(analyticsRepositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider; nothing is resolved until get() runs.
   */
  public static AnalyticsTrackScreen_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new AnalyticsTrackScreen_Factory(analyticsRepositoryProvider);
  }

  public static AnalyticsTrackScreen newInstance(AnalyticsRepository analyticsRepository) {
    return new AnalyticsTrackScreen(analyticsRepository);
  }
}
