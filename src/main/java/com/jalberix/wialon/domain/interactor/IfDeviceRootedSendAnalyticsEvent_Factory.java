/*
 * Creates IfDeviceRootedSendAnalyticsEvent interactors from an AnalyticsRepository provider and an
 * AppSettingsRepository provider. Construction only stores them. get() resolves both and passes
 * them to newInstance, which calls the IfDeviceRootedSendAnalyticsEvent constructor with analytics
 * first and settings second.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IfDeviceRootedSendAnalyticsEvent_Factory implements Factory<IfDeviceRootedSendAnalyticsEvent> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public IfDeviceRootedSendAnalyticsEvent_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the analytics provider is asked before the settings
   * provider. Each call returns a new interactor rather than a cached one.
   */
  @Override
  public IfDeviceRootedSendAnalyticsEvent get() {
    return newInstance(analyticsRepositoryProvider.get(), appSettingsRepositoryProvider.get());
  }

  public static IfDeviceRootedSendAnalyticsEvent_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new IfDeviceRootedSendAnalyticsEvent_Factory(analyticsRepositoryProvider, appSettingsRepositoryProvider);
  }

  /**
   * Callers that already hold both repositories can build the interactor here without providers.
   */
  public static IfDeviceRootedSendAnalyticsEvent newInstance(
      AnalyticsRepository analyticsRepository, AppSettingsRepository appSettingsRepository) {
    return new IfDeviceRootedSendAnalyticsEvent(analyticsRepository, appSettingsRepository);
  }
}
