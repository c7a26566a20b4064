package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating {@link GetUnreadNotifications} instances.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class GetUnreadNotifications_Factory implements Factory<GetUnreadNotifications> {
  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Creates a new GetUnreadNotifications_Factory instance.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public GetUnreadNotifications_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Deferred lookup: the repository is fetched in get(), not here.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new GetUnreadNotifications instance.
   *
   * @return New GetUnreadNotifications instance
   */
  @Override
  public GetUnreadNotifications get() {
    // Every call builds a separate GetUnreadNotifications. The provider's scope decides whether
    // the repository is shared.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new GetUnreadNotifications_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New GetUnreadNotifications_Factory instance
   */
  public static GetUnreadNotifications_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Equivalent to the constructor and free of side effects.
    return new GetUnreadNotifications_Factory(repositoryProvider);
  }

  /**
   * Static method to create a new instance of GetUnreadNotifications.
   *
   * @param repository NotificationRepository dependency
   * @return New GetUnreadNotifications instance
   */
  public static GetUnreadNotifications newInstance(NotificationRepository repository) {
    // Direct construction path for a repository already in hand.
    return new GetUnreadNotifications(repository);
  }
}
