/*
 * Supplies SetDateOfAccountExpirationAlertShown instances backed by an AppSettingsRepository. The
 * constructor only stores the provider; the repository is requested inside get(), and each request
 * yields a newly constructed object.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetDateOfAccountExpirationAlertShown_Factory implements Factory<SetDateOfAccountExpirationAlertShown> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public SetDateOfAccountExpirationAlertShown_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  /**
   * Under an unscoped binding, each resulting object may hold a different repository; under a
   * scoped binding they share one.
   */
  @Override
  public SetDateOfAccountExpirationAlertShown get() {
    return newInstance(appSettingsRepositoryProvider.get());
  }

  public static SetDateOfAccountExpirationAlertShown_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new SetDateOfAccountExpirationAlertShown_Factory(appSettingsRepositoryProvider);
  }

  /**
   * Builds one directly from a repository, without any provider.
   */
  public static SetDateOfAccountExpirationAlertShown newInstance(
      AppSettingsRepository appSettingsRepository) {
    return new SetDateOfAccountExpirationAlertShown(appSettingsRepository);
  }
}
