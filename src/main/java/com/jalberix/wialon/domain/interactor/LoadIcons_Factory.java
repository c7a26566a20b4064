/*
 * Creates LoadIcons from two dependencies, the app settings repository and the session repository,
 * each fetched from its own provider at the moment get() is called. Both providers are stored once
 * at construction and read on every request, so each get() yields a new LoadIcons.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadIcons_Factory implements Factory<LoadIcons> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public LoadIcons_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the settings provider is asked first; if it throws,
   * the session provider is never called.
   */
  @Override
  public LoadIcons get() {
    return newInstance(appSettingsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static LoadIcons_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new LoadIcons_Factory(appSettingsRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * The argument order, settings first and session second, matches the LoadIcons constructor.
   */
  public static LoadIcons newInstance(AppSettingsRepository appSettingsRepository,
      SessionRepository sessionRepository) {
    return new LoadIcons(appSettingsRepository, sessionRepository);
  }
}
