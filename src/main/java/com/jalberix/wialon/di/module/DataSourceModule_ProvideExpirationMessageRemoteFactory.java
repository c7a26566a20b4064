/*
 * Makes DataSourceModule.provideExpirationMessageRemote available to Dagger as a factory of
 * ExpirationRemote, with the RemoteCreator drawn from rcProvider.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationMessageRemoteFactory implements Factory<ExpirationRemote> {
  private final DataSourceModule module;

  private final Provider<RemoteCreator> rcProvider;

  public DataSourceModule_ProvideExpirationMessageRemoteFactory(DataSourceModule module,
      Provider<RemoteCreator> rcProvider) {
    this.module = module;
    this.rcProvider = rcProvider;
  }

  /**
   * Resolves rcProvider and calls the module on each invocation, so nothing from a previous call
   * is reused here.
   */
  @Override
  public ExpirationRemote get() {
    return provideExpirationMessageRemote(module, rcProvider.get());
  }

  /**
   * Only stores the module and provider; neither is called until get.
   */
  public static DataSourceModule_ProvideExpirationMessageRemoteFactory create(
      DataSourceModule module, Provider<RemoteCreator> rcProvider) {
    return new DataSourceModule_ProvideExpirationMessageRemoteFactory(module, rcProvider);
  }

  /**
   * Static, so callers with a module and a RemoteCreator can bypass the factory. A null result
   * throws NullPointerException through checkNotNullFromProvides.
   */
  public static ExpirationRemote provideExpirationMessageRemote(DataSourceModule instance,
      RemoteCreator rc) {
    return Preconditions.checkNotNullFromProvides(instance.provideExpirationMessageRemote(rc));
  }
}
