package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating instances of {@link MarkAllNotificationMessagesAsRead}.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class MarkAllNotificationMessagesAsRead_Factory implements Factory<MarkAllNotificationMessagesAsRead> {

  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new factory with the given repository provider.
   *
   * @param repositoryProvider The provider for NotificationRepository
   */
  public MarkAllNotificationMessagesAsRead_Factory(Provider<NotificationRepository> repositoryProvider) {
    // Only the provider is stored; a null provider fails at the first get().
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of MarkAllNotificationMessagesAsRead.
   *
   * @return New instance of MarkAllNotificationMessagesAsRead
   */
  @Override
  public MarkAllNotificationMessagesAsRead get() {
    // A fresh MarkAllNotificationMessagesAsRead is returned per call. The repository is resolved
    // from the provider each time.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static factory method to create a new factory instance.
   *
   * @param repositoryProvider The provider for NotificationRepository
   * @return New instance of MarkAllNotificationMessagesAsRead_Factory
   */
  public static MarkAllNotificationMessagesAsRead_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Wraps the provider without resolving it.
    return new MarkAllNotificationMessagesAsRead_Factory(repositoryProvider);
  }

  /**
   * Creates a new MarkAllNotificationMessagesAsRead instance with the given repository.
   *
   * @param repository The NotificationRepository to use
   * @return New instance of MarkAllNotificationMessagesAsRead
   */
  public static MarkAllNotificationMessagesAsRead newInstance(NotificationRepository repository) {
    // Bypasses the provider and constructs from the supplied repository.
    return new MarkAllNotificationMessagesAsRead(repository);
  }
}
