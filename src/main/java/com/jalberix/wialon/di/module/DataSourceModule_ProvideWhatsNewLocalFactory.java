/*
 * Supplies a WhatsNewLocal by taking a LocalCreator from its provider and passing it to
 * DataSourceModule.provideWhatsNewLocal. Each get() repeats both steps and keeps no result, and a
 * null from the module method becomes a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideWhatsNewLocalFactory implements Factory<WhatsNewLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideWhatsNewLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public WhatsNewLocal get() {
    // The LocalCreator is fetched here, at call time, not when the factory is built, so its
    // provider only has to be ready by the first get().
    return provideWhatsNewLocal(module, lcProvider.get());
  }

  public static DataSourceModule_ProvideWhatsNewLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideWhatsNewLocalFactory(module, lcProvider);
  }

  public static WhatsNewLocal provideWhatsNewLocal(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewLocal(lc));
  }
}
