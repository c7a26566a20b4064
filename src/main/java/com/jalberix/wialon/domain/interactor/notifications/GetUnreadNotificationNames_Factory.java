package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class that creates instances of {@link GetUnreadNotificationNames}.
 * Implements {@link Factory} interface to provide dependency injection functionality.
 */
public final class GetUnreadNotificationNames_Factory implements Factory<GetUnreadNotificationNames> {

  /**
   * Provider for the NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new GetUnreadNotificationNames_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public GetUnreadNotificationNames_Factory(
      Provider<NotificationRepository> repositoryProvider) {
    // Provider kept as is. Nothing here validates it.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of {@link GetUnreadNotificationNames}.
   *
   * @return New instance of GetUnreadNotificationNames
   */
  @Override
  public GetUnreadNotificationNames get() {
    // Produces a new GetUnreadNotificationNames on every call, after resolving the provider again.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new GetUnreadNotificationNames_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New instance of GetUnreadNotificationNames_Factory
   */
  public static GetUnreadNotificationNames_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Delegates to the constructor; the repository is not requested.
    return new GetUnreadNotificationNames_Factory(repositoryProvider);
  }

  /**
   * Static method to create a new instance of GetUnreadNotificationNames.
   *
   * @param repository NotificationRepository dependency
   * @return New instance of GetUnreadNotificationNames
   */
  public static GetUnreadNotificationNames newInstance(NotificationRepository repository) {
    // Constructs directly from the given repository, bypassing the provider.
    return new GetUnreadNotificationNames(repository);
  }
}
