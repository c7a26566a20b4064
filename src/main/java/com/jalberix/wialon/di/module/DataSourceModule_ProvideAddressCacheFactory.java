/*
 * Supplies the GisLocal binding to Dagger by passing a LocalCreator, fetched through lcProvider,
 * to DataSourceModule.provideAddressCache.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideAddressCacheFactory implements Factory<GisLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideAddressCacheFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  /**
   * Resolves lcProvider on every call and invokes the module afresh; nothing is stored between
   * calls.
   */
  @Override
  public GisLocal get() {
    return provideAddressCache(module, lcProvider.get());
  }

  public static DataSourceModule_ProvideAddressCacheFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideAddressCacheFactory(module, lcProvider);
  }

  /**
   * Usable without a factory instance. A null from the module becomes a NullPointerException
   * through checkNotNullFromProvides.
   */
  public static GisLocal provideAddressCache(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddressCache(lc));
  }
}
