package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link GetNextNotificationMessages}.
 * Implements {@link Factory} to provide dependency injection support.
 */
public final class GetNextNotificationMessages_Factory implements Factory<GetNextNotificationMessages> {
  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Creates a new factory instance with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public GetNextNotificationMessages_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Stores the provider unresolved. A null provider is not rejected until get().
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of GetNextNotificationMessages with injected dependencies.
   *
   * @return new GetNextNotificationMessages instance
   */
  @Override
  public GetNextNotificationMessages get() {
    // A new GetNextNotificationMessages is built per call. The repository comes from a fresh
    // provider lookup each time.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new GetNextNotificationMessages_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return new GetNextNotificationMessages_Factory instance
   */
  public static GetNextNotificationMessages_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Same as the constructor, with no dependency resolved.
    return new GetNextNotificationMessages_Factory(repositoryProvider);
  }

  /**
   * Static method to create a new GetNextNotificationMessages instance.
   *
   * @param repository NotificationRepository dependency
   * @return new GetNextNotificationMessages instance
   */
  public static GetNextNotificationMessages newInstance(NotificationRepository repository) {
    // Direct path that avoids the provider entirely.
    return new GetNextNotificationMessages(repository);
  }
}
