package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.NotificationRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link CheckPushes}.
 * Implements {@link Factory} to provide instances of CheckPushes with required dependencies.
 */
public final class CheckPushes_Factory implements Factory<CheckPushes> {
  /**
   * Provider for AppSettingsRepository dependency.
   */
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  /**
   * Provider for SessionRepository dependency.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Creates a new factory instance with the given repository providers.
   *
   * @param appSettingsRepositoryProvider The provider for app settings repository
   * @param sessionRepositoryProvider The provider for session repository
   * @param notificationRepositoryProvider The provider for notification repository
   */
  public CheckPushes_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // All three providers are kept unresolved. None is validated, so a null provider shows up only
    // at get().
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Creates and returns a new instance of CheckPushes with injected dependencies.
   *
   * @return New instance of CheckPushes
   */
  @Override
  public CheckPushes get() {
    // Providers are resolved in argument order: app settings, then session, then notifications. A
    // failure in an earlier provider skips the later ones. Every call builds a new CheckPushes.
    return newInstance(appSettingsRepositoryProvider.get(), sessionRepositoryProvider.get(),
        notificationRepositoryProvider.get());
  }

  /**
   * Factory method for creating CheckPushes_Factory instances.
   *
   * @param appSettingsRepositoryProvider The provider for app settings repository
   * @param sessionRepositoryProvider The provider for session repository
   * @param notificationRepositoryProvider The provider for notification repository
   * @return New instance of CheckPushes_Factory
   */
  public static CheckPushes_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // Passes the providers straight to the constructor in the same order. No dependency is
    // resolved here.
    return new CheckPushes_Factory(appSettingsRepositoryProvider, sessionRepositoryProvider,
        notificationRepositoryProvider);
  }

  /**
   * Factory method for creating CheckPushes instances with direct dependencies.
   *
   * @param appSettings The app settings repository
   * @param session The session repository
   * @param notifications The notification repository
   * @return New instance of CheckPushes
   */
  public static CheckPushes newInstance(AppSettingsRepository appSettings,
      SessionRepository session, NotificationRepository notifications) {
    // Parameter order must stay aligned with the CheckPushes constructor. The three types differ,
    // so a misordering is caught at compile time.
    return new CheckPushes(appSettings, session, notifications);
  }
}
