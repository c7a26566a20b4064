package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class that creates instances of {@link RefreshNotificationMessages}.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class RefreshNotificationMessages_Factory implements Factory<RefreshNotificationMessages> {

  /**
   * Provider for the NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new factory with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public RefreshNotificationMessages_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Only the provider is kept. A null provider surfaces at get(), not here.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of RefreshNotificationMessages.
   *
   * @return New instance of RefreshNotificationMessages
   */
  @Override
  public RefreshNotificationMessages get() {
    // Returns a new RefreshNotificationMessages per call, with the repository fetched from the
    // provider each time.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new factory instance.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New factory instance
   */
  public static RefreshNotificationMessages_Factory create(Provider<NotificationRepository> repositoryProvider) {
    // Same as the constructor; the provider is not called.
    return new RefreshNotificationMessages_Factory(repositoryProvider);
  }

  /**
   * Static factory method to create a new instance of RefreshNotificationMessages.
   *
   * @param repository NotificationRepository dependency
   * @return New instance of RefreshNotificationMessages
   */
  public static RefreshNotificationMessages newInstance(NotificationRepository repository) {
    // Bypasses the provider, constructing from an already-resolved repository.
    return new RefreshNotificationMessages(repository);
  }
}
