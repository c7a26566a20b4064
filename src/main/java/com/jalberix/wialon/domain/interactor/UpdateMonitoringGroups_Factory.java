/*
 * Supplies UpdateMonitoringGroups objects to Dagger from an ItemStateRepository provider and a
 * SessionRepository provider. get() resolves both at call time, item state first, and hands them
 * to newInstance, which builds a new UpdateMonitoringGroups.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemStateRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateMonitoringGroups_Factory implements Factory<UpdateMonitoringGroups> {
  private final Provider<ItemStateRepository> itemStateRepositoryProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Only stores the providers. A null one is not rejected here and would surface as a
   * NullPointerException on the first get().
   */
  public UpdateMonitoringGroups_Factory(Provider<ItemStateRepository> itemStateRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.itemStateRepositoryProvider = itemStateRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public UpdateMonitoringGroups get() {
    return newInstance(itemStateRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static UpdateMonitoringGroups_Factory create(
      Provider<ItemStateRepository> itemStateRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new UpdateMonitoringGroups_Factory(itemStateRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Constructs directly from ready repositories, bypassing the providers.
   */
  public static UpdateMonitoringGroups newInstance(ItemStateRepository itemStateRepository,
      SessionRepository sessionRepository) {
    return new UpdateMonitoringGroups(itemStateRepository, sessionRepository);
  }
}
