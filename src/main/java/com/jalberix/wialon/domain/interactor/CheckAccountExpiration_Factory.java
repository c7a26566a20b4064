/*
 * Supplies CheckAccountExpiration objects. get() resolves an ExpirationInfoRepository from the
 * held provider and hands it to newInstance, which runs the constructor. Nothing is cached, so
 * repeated get() calls give separate objects.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAccountExpiration_Factory implements Factory<CheckAccountExpiration> {
  private final Provider<ExpirationInfoRepository> expirationInfoRepositoryProvider;

  public CheckAccountExpiration_Factory(
      Provider<ExpirationInfoRepository> expirationInfoRepositoryProvider) {
    this.expirationInfoRepositoryProvider = expirationInfoRepositoryProvider;
  }

  @Override
  public CheckAccountExpiration get() {
    return newInstance(expirationInfoRepositoryProvider.get());
  }

  public static CheckAccountExpiration_Factory create(
      Provider<ExpirationInfoRepository> expirationInfoRepositoryProvider) {
    return new CheckAccountExpiration_Factory(expirationInfoRepositoryProvider);
  }

  /**
   * Constructs the object from a repository already in hand; get() delegates here, so both paths
   * build it the same way.
   */
  public static CheckAccountExpiration newInstance(
      ExpirationInfoRepository expirationInfoRepository) {
    return new CheckAccountExpiration(expirationInfoRepository);
  }
}
