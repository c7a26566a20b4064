/*
 * Supplies GenerateReport instances, keeping a ReportsRepository provider and passing its current
 * value to the constructor on every get().
 */
package com.jalberix.wialon.domain.interactor.reports;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateReport_Factory implements Factory<GenerateReport> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GenerateReport_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GenerateReport get() {
    return newInstance(reportsRepositoryProvider.get());
  }

  public static GenerateReport_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GenerateReport_Factory(reportsRepositoryProvider);
  }

  /**
   * Builds a GenerateReport straight from a repository, without a provider. get() relies on this
   * method after resolving its provider.
   */
  public static GenerateReport newInstance(ReportsRepository reportsRepository) {
    return new GenerateReport(reportsRepository);
  }
}
