package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class for creating {@link DeleteNotificationTemplates} instances.
 * Implements {@link Factory} to provide dependency injection support.
 */
public final class DeleteNotificationTemplates_Factory implements Factory<DeleteNotificationTemplates> {
  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Constructs a new DeleteNotificationTemplates_Factory with the given repository provider.
   *
   * @param repositoryProvider Provider for NotificationRepository
   */
  public DeleteNotificationTemplates_Factory(
      Provider<NotificationRepository> repositoryProvider) {
    // Only the provider is stored, so the repository is looked up per get() call.
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Creates and returns a new instance of DeleteNotificationTemplates.
   *
   * @return New instance of DeleteNotificationTemplates
   */
  @Override
  public DeleteNotificationTemplates get() {
    // Creates a new DeleteNotificationTemplates on each call. Reuse of the repository depends on
    // the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static method to create a new DeleteNotificationTemplates_Factory.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @return New instance of DeleteNotificationTemplates_Factory
   */
  public static DeleteNotificationTemplates_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    // Equivalent to the constructor. The provider is not invoked.
    return new DeleteNotificationTemplates_Factory(repositoryProvider);
  }

  /**
   * Static method to create a new instance of DeleteNotificationTemplates.
   *
   * @param repository NotificationRepository dependency
   * @return New DeleteNotificationTemplates instance
   */
  public static DeleteNotificationTemplates newInstance(NotificationRepository repository) {
    // Path for callers holding a repository directly, such as tests.
    return new DeleteNotificationTemplates(repository);
  }
}
