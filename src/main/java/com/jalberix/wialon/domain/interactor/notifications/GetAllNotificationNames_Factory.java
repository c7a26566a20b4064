package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating {@link GetAllNotificationNames} instances.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class GetAllNotificationNames_Factory implements Factory<GetAllNotificationNames> {

  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new GetAllNotificationNames_Factory with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public GetAllNotificationNames_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Lookup is deferred, so the factory can be created before the repository is available.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of GetAllNotificationNames.
   *
   * @return New instance of GetAllNotificationNames
   */
  @Override
  public GetAllNotificationNames get() {
    // Each call resolves the provider and returns a new GetAllNotificationNames. Nothing is
    // cached.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static method to create a new GetAllNotificationNames_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New instance of GetAllNotificationNames_Factory
   */
  public static GetAllNotificationNames_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Delegates to the constructor; no side effects on the repository.
    return new GetAllNotificationNames_Factory(repositoryProvider);
  }

  /**
   * Static method to create a new instance of GetAllNotificationNames.
   *
   * @param repository NotificationRepository dependency
   * @return New instance of GetAllNotificationNames
   */
  public static GetAllNotificationNames newInstance(NotificationRepository repository) {
    // Direct construction used by get() and by callers with a ready repository.
    return new GetAllNotificationNames(repository);
  }
}
