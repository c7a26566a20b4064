/*
 * Builds GetIsNotificationEnabledByUser objects. get() resolves a NotificationRepository from the
 * stored provider, and newInstance passes it to the constructor, returning a new object per call.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIsNotificationEnabledByUser_Factory implements Factory<GetIsNotificationEnabledByUser> {
  /**
   * Holds a NotificationRepository provider; what it yields becomes the constructor's
   * notificationRepository argument.
   */
  private final Provider<NotificationRepository> sessionRepositoryProvider;

  public GetIsNotificationEnabledByUser_Factory(
      Provider<NotificationRepository> sessionRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public GetIsNotificationEnabledByUser get() {
    return newInstance(sessionRepositoryProvider.get());
  }

  public static GetIsNotificationEnabledByUser_Factory create(
      Provider<NotificationRepository> sessionRepositoryProvider) {
    return new GetIsNotificationEnabledByUser_Factory(sessionRepositoryProvider);
  }

  /**
   * Usable directly when a NotificationRepository is already available, with no provider involved.
   */
  public static GetIsNotificationEnabledByUser newInstance(
      NotificationRepository notificationRepository) {
    return new GetIsNotificationEnabledByUser(notificationRepository);
  }
}
