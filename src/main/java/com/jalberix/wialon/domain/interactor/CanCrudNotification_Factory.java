/*
 * Builds CanCrudNotification objects. get() pulls a SettingsRepository from the stored provider
 * and forwards it through newInstance to the constructor, returning a new object on each call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanCrudNotification_Factory implements Factory<CanCrudNotification> {
  private final Provider<SettingsRepository> appSettingsRepositoryProvider;

  public CanCrudNotification_Factory(Provider<SettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public CanCrudNotification get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  /**
   * Only stores the provider; the repository is first requested when get() is called, not here.
   */
  public static CanCrudNotification_Factory create(
      Provider<SettingsRepository> appSettingsRepositoryProvider) {
    return new CanCrudNotification_Factory(appSettingsRepositoryProvider);
  }

  public static CanCrudNotification newInstance(SettingsRepository appSettingsRepository) {
    return new CanCrudNotification(appSettingsRepository);
  }
}
