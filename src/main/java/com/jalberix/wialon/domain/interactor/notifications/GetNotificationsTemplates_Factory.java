package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating {@link GetNotificationsTemplates} instances.
 * Implements {@link Factory} to provide dependency injection support.
 */
public final class GetNotificationsTemplates_Factory implements Factory<GetNotificationsTemplates> {
  /**
   * Provider for the notification repository dependency.
   */
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Constructs a new factory with the given notification repository provider.
   *
   * @param notificationRepositoryProvider Provider for the notification repository
   */
  public GetNotificationsTemplates_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // The repository is looked up only when get() runs, not when the factory is built.
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Creates and returns a new instance of {@link GetNotificationsTemplates}.
   *
   * @return New instance of GetNotificationsTemplates
   */
  @Override
  public GetNotificationsTemplates get() {
    // Each call returns a new GetNotificationsTemplates. Any state held by one instance is not
    // shared with the next unless the repository itself is shared.
    return newInstance(notificationRepositoryProvider.get());
  }

  /**
   * Static factory method to create a new factory instance.
   *
   * @param notificationRepositoryProvider Provider for the notification repository
   * @return New factory instance
   */
  public static GetNotificationsTemplates_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // Creates the factory without calling the provider.
    return new GetNotificationsTemplates_Factory(notificationRepositoryProvider);
  }

  /**
   * Static factory method to create a new instance of GetNotificationsTemplates.
   *
   * @param notificationRepository The notification repository dependency
   * @return New instance of GetNotificationsTemplates
   */
  public static GetNotificationsTemplates newInstance(
      NotificationRepository notificationRepository) {
    // Used when a NotificationRepository is already resolved, for example in tests.
    return new GetNotificationsTemplates(notificationRepository);
  }
}
