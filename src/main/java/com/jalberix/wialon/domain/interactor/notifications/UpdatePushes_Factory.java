/*
 * Builds UpdatePushes objects for dependency injection. The NotificationRepository is obtained
 * lazily from a stored provider rather than when the factory is constructed.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePushes_Factory implements Factory<UpdatePushes> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public UpdatePushes_Factory(Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public UpdatePushes get() {
    // The provider is queried inside get(), not in the constructor, so the repository is resolved
    // only once an UpdatePushes is actually requested.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static UpdatePushes_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new UpdatePushes_Factory(notificationRepositoryProvider);
  }

  public static UpdatePushes newInstance(NotificationRepository notificationRepository) {
    return new UpdatePushes(notificationRepository);
  }
}
