/*
 * Supplies UnregisterPushes objects to Dagger. The constructor stores a NotificationRepository
 * provider, and get() pulls from it and hands the result to newInstance.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnregisterPushes_Factory implements Factory<UnregisterPushes> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public UnregisterPushes_Factory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public UnregisterPushes get() {
    // No instance is cached here. Every get() returns a new UnregisterPushes built around whatever
    // repository the provider yields at that moment.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static UnregisterPushes_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new UnregisterPushes_Factory(notificationRepositoryProvider);
  }

  public static UnregisterPushes newInstance(NotificationRepository notificationRepository) {
    return new UnregisterPushes(notificationRepository);
  }
}
