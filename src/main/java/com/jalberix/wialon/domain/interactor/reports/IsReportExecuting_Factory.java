/*
 * Supplies IsReportExecuting instances to Dagger, each built around the ReportsRepository that the
 * held provider yields when get() runs.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsReportExecuting_Factory implements Factory<IsReportExecuting> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public IsReportExecuting_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public IsReportExecuting get() {
    // No caching happens here, so repeated calls create separate IsReportExecuting objects.
    // Whether they see the same repository depends on the provider binding.
    return newInstance(reportsRepositoryProvider.get());
  }

  public static IsReportExecuting_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new IsReportExecuting_Factory(reportsRepositoryProvider);
  }

  public static IsReportExecuting newInstance(ReportsRepository reportsRepository) {
    return new IsReportExecuting(reportsRepository);
  }
}
