/*
 * Produces SetIsNotificationEnabledByUser instances backed by a NotificationRepository. The
 * factory stores only the provider; each get() asks it for a repository and builds a new object
 * through newInstance(), which can also be called on its own.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIsNotificationEnabledByUser_Factory implements Factory<SetIsNotificationEnabledByUser> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public SetIsNotificationEnabledByUser_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Exceptions raised by the provider propagate unchanged, since none are caught or wrapped here.
   */
  @Override
  public SetIsNotificationEnabledByUser get() {
    return newInstance(notificationRepositoryProvider.get());
  }

  public static SetIsNotificationEnabledByUser_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new SetIsNotificationEnabledByUser_Factory(notificationRepositoryProvider);
  }

  public static SetIsNotificationEnabledByUser newInstance(
      NotificationRepository notificationRepository) {
    return new SetIsNotificationEnabledByUser(notificationRepository);
  }
}
