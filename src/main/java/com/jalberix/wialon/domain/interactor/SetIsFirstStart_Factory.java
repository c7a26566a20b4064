/*
 * Creates SetIsFirstStart objects around the AppSettingsRepository that the held provider yields.
 * The provider is kept from construction and consulted once per get().
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIsFirstStart_Factory implements Factory<SetIsFirstStart> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetIsFirstStart_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * Two calls produce two different SetIsFirstStart objects.
   */
  @Override
  public SetIsFirstStart get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SetIsFirstStart_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetIsFirstStart_Factory(appSettingsRepositoryProvider);
  }

  /**
   * Bypasses the provider when the repository is already in hand.
   */
  public static SetIsFirstStart newInstance(AppSettingsRepository appSettingsRepository) {
    return new SetIsFirstStart(appSettingsRepository);
  }
}
