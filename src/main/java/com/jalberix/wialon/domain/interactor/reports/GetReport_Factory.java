/*
 * Produces GetReport objects for dependency injection, each wrapping the ReportsRepository that
 * the held provider returns at request time.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReport_Factory implements Factory<GetReport> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetReport_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetReport get() {
    return newInstance(reportsRepositoryProvider.get());
  }

  public static GetReport_Factory create(Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetReport_Factory(reportsRepositoryProvider);
  }

  /**
   * Constructs from a ready repository. get() uses this method after resolving the provider.
   */
  public static GetReport newInstance(ReportsRepository reportsRepository) {
    return new GetReport(reportsRepository);
  }
}
