package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating {@link EnableNotification} instances.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class EnableNotification_Factory implements Factory<EnableNotification> {

  /**
   * Provider for the NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new factory with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public EnableNotification_Factory(Provider<NotificationRepository> repositoryProvider) {
    // The provider is not called or checked here; a null provider fails at get().
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of {@link EnableNotification}.
   *
   * @return New instance of EnableNotification
   */
  @Override
  public EnableNotification get() {
    // A fresh EnableNotification is returned on every call, with the repository fetched again from
    // the provider.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New factory instance
   */
  public static EnableNotification_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Builds the factory without resolving any dependency.
    return new EnableNotification_Factory(repositoryProvider);
  }

  /**
   * Static method to construct a new EnableNotification instance.
   *
   * @param repository NotificationRepository dependency
   * @return New instance of EnableNotification
   */
  public static EnableNotification newInstance(NotificationRepository repository) {
    // Bypasses the provider, constructing from the given repository.
    return new EnableNotification(repository);
  }
}
