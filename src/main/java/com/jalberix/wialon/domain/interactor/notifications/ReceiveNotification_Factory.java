package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class that creates instances of {@link ReceiveNotification}.
 * Implements {@link Factory} interface to provide dependency injection capabilities.
 */
public final class ReceiveNotification_Factory implements Factory<ReceiveNotification> {
  /**
   * Provider for the notifications repository dependency.
   * Used to inject NotificationRepository instances.
   */
  private final Provider<NotificationRepository> notificationsRepositoryProvider;

  /**
   * Constructs a new factory with the given notifications repository provider.
   *
   * @param notificationsRepositoryProvider Provider for NotificationRepository
   */
  public ReceiveNotification_Factory(
      Provider<NotificationRepository> notificationsRepositoryProvider) {
    // Lookup is deferred until get(), so creating this factory has no effect on the repository.
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  /**
   * Creates and returns a new instance of ReceiveNotification.
   *
   * @return New instance of ReceiveNotification
   */
  @Override
  public ReceiveNotification get() {
    // Each call produces a separate ReceiveNotification. Nothing is cached between calls.
    return newInstance(notificationsRepositoryProvider.get());
  }

  /**
   * Factory method to create a new factory instance.
   *
   * @param notificationsRepositoryProvider Provider for NotificationRepository
   * @return New factory instance
   */
  public static ReceiveNotification_Factory create(
      Provider<NotificationRepository> notificationsRepositoryProvider) {
    // Delegates to the constructor without invoking the provider.
    return new ReceiveNotification_Factory(notificationsRepositoryProvider);
  }

  /**
   * Factory method to create a new instance of ReceiveNotification.
   *
   * @param repository The notifications repository instance
   * @return New instance of ReceiveNotification
   */
  public static ReceiveNotification newInstance(NotificationRepository repository) {
    // Direct constructor path, used by get() and by callers with a ready repository.
    return new ReceiveNotification(repository);
  }
}
