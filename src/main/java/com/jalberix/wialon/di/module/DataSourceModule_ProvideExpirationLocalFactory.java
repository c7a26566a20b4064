/*
 * Supplies ExpirationLocal to Dagger by giving a LocalCreator from lcProvider to
 * DataSourceModule.provideExpirationLocal.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationLocalFactory implements Factory<ExpirationLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideExpirationLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  /**
   * Every call fetches a LocalCreator from lcProvider and invokes the module once more; the
   * factory stores no result.
   */
  @Override
  public ExpirationLocal get() {
    return provideExpirationLocal(module, lcProvider.get());
  }

  public static DataSourceModule_ProvideExpirationLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideExpirationLocalFactory(module, lcProvider);
  }

  /**
   * A static path to the module method. checkNotNullFromProvides turns a null return into
   * NullPointerException rather than passing it on.
   */
  public static ExpirationLocal provideExpirationLocal(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNullFromProvides(instance.provideExpirationLocal(lc));
  }
}
