/*
 * Provides a CommandLocal for Dagger: get obtains a LocalCreator from lcProvider and passes it,
 * with the module, to provideCommandLocal.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandLocalFactory implements Factory<CommandLocal> {
  private final DataSourceModule module;

  private final Provider<LocalCreator> lcProvider;

  public DataSourceModule_ProvideCommandLocalFactory(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    this.module = module;
    this.lcProvider = lcProvider;
  }

  @Override
  public CommandLocal get() {
    return provideCommandLocal(module, lcProvider.get());
  }

  /**
   * Returns a new factory on each call, storing the module and provider as given.
   */
  public static DataSourceModule_ProvideCommandLocalFactory create(DataSourceModule module,
      Provider<LocalCreator> lcProvider) {
    return new DataSourceModule_ProvideCommandLocalFactory(module, lcProvider);
  }

  /**
   * A null from DataSourceModule.provideCommandLocal is rejected with NullPointerException by
   * checkNotNullFromProvides, so callers never receive null.
   */
  public static CommandLocal provideCommandLocal(DataSourceModule instance, LocalCreator lc) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommandLocal(lc));
  }
}
