/*
 * Supplies a PeriodicWorker from RepositoriesModule.providePeriodicWorker, which needs no other
 * dependencies.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.updater.PeriodicWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvidePeriodicWorkerFactory implements Factory<PeriodicWorker> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvidePeriodicWorkerFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public PeriodicWorker get() {
    // The module is called again on every get, and nothing is stored between calls.
    return providePeriodicWorker(module);
  }

  public static RepositoriesModule_ProvidePeriodicWorkerFactory create(RepositoriesModule module) {
    return new RepositoriesModule_ProvidePeriodicWorkerFactory(module);
  }

  public static PeriodicWorker providePeriodicWorker(RepositoriesModule instance) {
    // Raises an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePeriodicWorker());
  }
}
