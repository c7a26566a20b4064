/*
 * Builds GetTemplates instances for Dagger, resolving a ReportsRepository from a stored provider
 * on each get() call rather than at setup.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTemplates_Factory implements Factory<GetTemplates> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetTemplates_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetTemplates get() {
    return newInstance(reportsRepositoryProvider.get());
  }

  /**
   * Only stores the provider, so no repository is requested until get() is first called.
   */
  public static GetTemplates_Factory create(Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetTemplates_Factory(reportsRepositoryProvider);
  }

  public static GetTemplates newInstance(ReportsRepository reportsRepository) {
    return new GetTemplates(reportsRepository);
  }
}
