/*
 * Supplies an AppSettingsLocal, the settings store that several repository factories in this
 * package take as input, by passing a LocalCreator from its provider to
 * DataSourceModule.provideappSettingsLocal. Each get() asks the provider and the module again, so
 * sharing one instance has to come from scoping outside this class.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideappSettingsLocalFactory implements Factory<AppSettingsLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideappSettingsLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public AppSettingsLocal get() {
    return provideappSettingsLocal(module, lcProvider.get());
  }

  public static DataSourceModule_ProvideappSettingsLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideappSettingsLocalFactory(module, lcProvider);
  }

  public static AppSettingsLocal provideappSettingsLocal(DataSourceModule instance,
      LocalCreator lc) {
    // A null result from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideappSettingsLocal(lc));
  }
}
