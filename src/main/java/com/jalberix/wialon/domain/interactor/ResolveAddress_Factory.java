/*
 * Produces ResolveAddress objects wired to a GisRepository. On each get() call the stored provider
 * supplies the repository, and newInstance() then constructs the result.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.GisRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolveAddress_Factory implements Factory<ResolveAddress> {
  private final Provider<GisRepository> gisRepositoryProvider;

  public ResolveAddress_Factory(Provider<GisRepository> gisRepositoryProvider) {
    this.gisRepositoryProvider = gisRepositoryProvider;
  }

  @Override
  public ResolveAddress get() {
    return newInstance(gisRepositoryProvider.get());
  }

  public static ResolveAddress_Factory create(Provider<GisRepository> gisRepositoryProvider) {
    return new ResolveAddress_Factory(gisRepositoryProvider);
  }

  /**
   * Lets a caller construct one directly from a repository it already holds.
   */
  public static ResolveAddress newInstance(GisRepository gisRepository) {
    return new ResolveAddress(gisRepository);
  }
}
