package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link GetNewNotificationMessages}.
 * Implements {@link Factory} to provide the required dependencies.
 */
public final class GetNewNotificationMessages_Factory implements Factory<GetNewNotificationMessages> {

  /**
   * Provider for the notification repository.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Creates a new factory instance with the given repository provider.
   *
   * @param repositoryProvider The provider for the notification repository
   */
  public GetNewNotificationMessages_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Only the provider is retained. Resolution happens per get() call.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of GetNewNotificationMessages.
   *
   * @return New instance of GetNewNotificationMessages
   */
  @Override
  public GetNewNotificationMessages get() {
    // Returns a distinct GetNewNotificationMessages each time. Whether they share one repository
    // is decided by the provider.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Factory method for creating GetNewNotificationMessages_Factory instances.
   *
   * @param repositoryProvider The provider for the notification repository
   * @return New instance of GetNewNotificationMessages_Factory
   */
  public static GetNewNotificationMessages_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Wraps the provider without invoking it.
    return new GetNewNotificationMessages_Factory(repositoryProvider);
  }

  /**
   * Factory method for creating GetNewNotificationMessages instances with direct dependencies.
   *
   * @param repository The notification repository
   * @return New instance of GetNewNotificationMessages
   */
  public static GetNewNotificationMessages newInstance(NotificationRepository repository) {
    // Skips the provider; the repository is passed straight to the constructor.
    return new GetNewNotificationMessages(repository);
  }
}
