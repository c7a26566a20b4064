package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link MarkNotificationsRemovedExcept}.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class MarkNotificationsRemovedExcept_Factory implements Factory<MarkNotificationsRemovedExcept> {
  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new factory with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public MarkNotificationsRemovedExcept_Factory(
          Provider<NotificationRepository> repositoryProvider) {
    // The provider is kept unresolved so each get() asks it again.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Returns a new instance of MarkNotificationsRemovedExcept with injected dependencies.
   *
   * @return new MarkNotificationsRemovedExcept instance
   */
  @Override
  public MarkNotificationsRemovedExcept get() {
    // Returns a new MarkNotificationsRemovedExcept each time. Repository sharing depends on the
    // provider.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new MarkNotificationsRemovedExcept_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return new instance of MarkNotificationsRemovedExcept_Factory
   */
  public static MarkNotificationsRemovedExcept_Factory create(
          Provider<NotificationRepository> repositoryProvider) {
    // Same as the constructor; no lookup happens here.
    return new MarkNotificationsRemovedExcept_Factory(repositoryProvider);
  }

  /**
   * Static method to create a new instance of MarkNotificationsRemovedExcept.
   *
   * @param repository NotificationRepository dependency
   * @return new instance of MarkNotificationsRemovedExcept
   */
  public static MarkNotificationsRemovedExcept newInstance(NotificationRepository repository) {
    // Direct construction for callers that already hold a repository.
    return new MarkNotificationsRemovedExcept(repository);
  }
}
