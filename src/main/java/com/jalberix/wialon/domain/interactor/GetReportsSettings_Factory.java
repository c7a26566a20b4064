/*
 * Turns a ReportsRepository provider into GetReportsSettings instances: get() resolves the
 * repository and passes it to newInstance, which wraps the GetReportsSettings constructor.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReportsSettings_Factory implements Factory<GetReportsSettings> {
  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public GetReportsSettings_Factory(Provider<ReportsRepository> reportsRepositoryProvider) {
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public GetReportsSettings get() {
    return newInstance(reportsRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor. Both just keep the provider, so no repository is
   * requested until get() runs.
   */
  public static GetReportsSettings_Factory create(
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new GetReportsSettings_Factory(reportsRepositoryProvider);
  }

  public static GetReportsSettings newInstance(ReportsRepository reportsRepository) {
    return new GetReportsSettings(reportsRepository);
  }
}
