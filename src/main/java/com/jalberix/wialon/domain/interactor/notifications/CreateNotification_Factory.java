package com.jalberix.wialon.domain.interactor.notifications;

import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating {@link CreateNotification} instances.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class CreateNotification_Factory implements Factory<CreateNotification> {
  /**
   * Provider for NotificationRepository dependency.
   */
  private final Provider<NotificationRepository> repositoryProvider;

  /**
   * Provider for AnalyticsRepository dependency.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Constructs a new factory instance with repository providers.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @param analyticsRepositoryProvider Provider for AnalyticsRepository
   */
  public CreateNotification_Factory(Provider<NotificationRepository> repositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    // Stores the notification and analytics providers without resolving them.
    this.repositoryProvider = repositoryProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  /**
   * Creates a new instance of {@link CreateNotification}.
   *
   * @return New CreateNotification instance
   */
  @Override
  public CreateNotification get() {
    // The notification repository is resolved before the analytics repository. If the first
    // provider throws, analytics is never requested. A new CreateNotification is returned each
    // time.
    return newInstance(repositoryProvider.get(), analyticsRepositoryProvider.get());
  }

  /**
   * Creates a new factory instance with the given repository providers.
   *
   * @param repositoryProvider Provider for NotificationRepository
   * @param analyticsRepositoryProvider Provider for AnalyticsRepository
   * @return New factory instance
   */
  public static CreateNotification_Factory create(
      Provider<NotificationRepository> repositoryProvider,
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    // Same ordering as the constructor: notification provider, then analytics provider.
    return new CreateNotification_Factory(repositoryProvider, analyticsRepositoryProvider);
  }

  /**
   * Creates a new instance of {@link CreateNotification} with the given dependencies.
   *
   * @param repository Notification repository instance
   * @param analyticsRepository Analytics repository instance
   * @return New CreateNotification instance
   */
  public static CreateNotification newInstance(NotificationRepository repository,
      AnalyticsRepository analyticsRepository) {
    // Direct construction with already-resolved repositories; the providers are not involved.
    return new CreateNotification(repository, analyticsRepository);
  }
}
