package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating instances of {@link MarkNotificationsRemoved}.
 * Implements {@link Factory} to provide dependency injection support.
 */
public final class MarkNotificationsRemoved_Factory implements Factory<MarkNotificationsRemoved> {
  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Creates a new factory instance with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public MarkNotificationsRemoved_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Stores the provider only, and performs no null check.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of MarkNotificationsRemoved.
   *
   * @return New instance of MarkNotificationsRemoved
   */
  @Override
  public MarkNotificationsRemoved get() {
    // Resolves the provider and builds a new MarkNotificationsRemoved on every call.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new factory instance.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New factory instance
   */
  public static MarkNotificationsRemoved_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Creates the factory without touching the repository.
    return new MarkNotificationsRemoved_Factory(repositoryProvider);
  }

  /**
   * Static factory method to create a new instance of MarkNotificationsRemoved.
   *
   * @param repository NotificationRepository dependency
   * @return New instance of MarkNotificationsRemoved
   */
  public static MarkNotificationsRemoved newInstance(NotificationRepository repository) {
    // Skips the provider and uses the given repository directly.
    return new MarkNotificationsRemoved(repository);
  }
}
