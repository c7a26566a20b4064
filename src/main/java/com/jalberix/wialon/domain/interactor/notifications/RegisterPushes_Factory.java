/*
 * Builds RegisterPushes instances for a Dagger object graph. It holds a NotificationRepository
 * provider and resolves it only when an instance is requested.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPushes_Factory implements Factory<RegisterPushes> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public RegisterPushes_Factory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public RegisterPushes get() {
    // Each call asks the provider again and builds a new RegisterPushes, so whether calls share
    // one repository depends on how the provider is bound.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static RegisterPushes_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new RegisterPushes_Factory(notificationRepositoryProvider);
  }

  public static RegisterPushes newInstance(NotificationRepository notificationRepository) {
    return new RegisterPushes(notificationRepository);
  }
}
