/*
 * Supplies IsFontScaleEventSent instances: each get() resolves a stored AppSettingsRepository
 * provider and hands the repository to newInstance, which calls the IsFontScaleEventSent
 * constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsFontScaleEventSent_Factory implements Factory<IsFontScaleEventSent> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  /**
   * Keeps the provider without checking it. A null provider only fails later, inside get(), with a
   * NullPointerException.
   */
  public IsFontScaleEventSent_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public IsFontScaleEventSent get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static IsFontScaleEventSent_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new IsFontScaleEventSent_Factory(appSettingsRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider.
   */
  public static IsFontScaleEventSent newInstance(AppSettingsRepository appSettingsRepository) {
    return new IsFontScaleEventSent(appSettingsRepository);
  }
}
