/*
 * Supplies a MapLayersRepository from RepositoriesModule.provideMapLayersRepository, which takes
 * no dependencies, so the factory holds only the module.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.domain.repository.MapLayersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvideMapLayersRepositoryFactory implements Factory<MapLayersRepository> {
  private final RepositoriesModule module;

  public RepositoriesModule_ProvideMapLayersRepositoryFactory(RepositoriesModule module) {
    this.module = module;
  }

  @Override
  public MapLayersRepository get() {
    // Each call reaches the module method again, and no instance is kept here.
    return provideMapLayersRepository(module);
  }

  public static RepositoriesModule_ProvideMapLayersRepositoryFactory create(RepositoriesModule module) {
    return new RepositoriesModule_ProvideMapLayersRepositoryFactory(module);
  }

  public static MapLayersRepository provideMapLayersRepository(RepositoriesModule instance) {
    // Throws if the module method returns null, so callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideMapLayersRepository());
  }
}
