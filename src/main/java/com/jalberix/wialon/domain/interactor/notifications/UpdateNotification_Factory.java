/*
 * Dagger factory for UpdateNotification. It keeps a NotificationRepository provider and passes the
 * provider's current value into newInstance each time get() is called.
 */
package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateNotification_Factory implements Factory<UpdateNotification> {
  private final Provider<NotificationRepository> repositoryProvider;

  public UpdateNotification_Factory(Provider<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateNotification get() {
    // A new UpdateNotification is made per call. Nothing in this class caches it, so reuse of a
    // single instance is not handled here.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateNotification_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    return new UpdateNotification_Factory(repositoryProvider);
  }

  public static UpdateNotification newInstance(NotificationRepository repository) {
    return new UpdateNotification(repository);
  }
}
