/*
 * Supplies a WhatsNewRepository by taking a WhatsNewLocal from its provider and passing it to the
 * module method whatsNewRepository. Construction only stores the module and the provider, and
 * every get repeats the lookup and the module call.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_WhatsNewRepositoryFactory implements Factory<WhatsNewRepository> {
  private final RepositoriesModule module;

  private final Provider<WhatsNewLocal> whatsNewLocalProvider;

  public RepositoriesModule_WhatsNewRepositoryFactory(RepositoriesModule module,
      Provider<WhatsNewLocal> whatsNewLocalProvider) {
    this.module = module;
    this.whatsNewLocalProvider = whatsNewLocalProvider;
  }

  @Override
  public WhatsNewRepository get() {
    // The provider is consulted on each call, so no WhatsNewLocal is held here.
    return whatsNewRepository(module, whatsNewLocalProvider.get());
  }

  public static RepositoriesModule_WhatsNewRepositoryFactory create(RepositoriesModule module,
      Provider<WhatsNewLocal> whatsNewLocalProvider) {
    return new RepositoriesModule_WhatsNewRepositoryFactory(module, whatsNewLocalProvider);
  }

  public static WhatsNewRepository whatsNewRepository(RepositoriesModule instance,
      WhatsNewLocal whatsNewLocal) {
    // A null result from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(instance.whatsNewRepository(whatsNewLocal));
  }
}
