/*
 * Builds CheckReport objects for Dagger from a ReportsRepository provider, resolving the
 * repository each time an instance is requested.
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckReport_Factory implements Factory<CheckReport> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public CheckReport_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public CheckReport get() {
    // Returns a fresh CheckReport per call. It is built through newInstance, so both construction
    // routes share the same constructor call.
    return newInstance(reportsRepositoryProvider.get());
  }

  public static CheckReport_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new CheckReport_Factory(reportsRepositoryProvider);
  }

  public static CheckReport newInstance(ReportsRepository reportsRepository) {
    return new CheckReport(reportsRepository);
  }
}
