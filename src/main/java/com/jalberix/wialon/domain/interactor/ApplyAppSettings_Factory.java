/*
 * Produces ApplyAppSettings objects that need two repositories. get() resolves the
 * SettingsRepository provider and then the AnalyticsRepository provider, and passes both to
 * newInstance in that order. newInstance forwards them to the constructor, and each get() builds a
 * new object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyAppSettings_Factory implements Factory<ApplyAppSettings> {
  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public ApplyAppSettings_Factory(Provider<SettingsRepository> repositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public ApplyAppSettings get() {
    // Java evaluates arguments left to right, so the settings provider is always queried before
    // the analytics one.
    return newInstance(repositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  public static ApplyAppSettings_Factory create(Provider<SettingsRepository> repositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new ApplyAppSettings_Factory(repositoryProvider, analyticsRepositoryProvider);
  }

  /**
   * Takes repositories that are already resolved, so code holding its own instances can build the
   * object without providers.
   */
  public static ApplyAppSettings newInstance(SettingsRepository repository,
      AnalyticsRepository analyticsRepository) {
    return new ApplyAppSettings(repository, analyticsRepository);
  }
}
