/*
 * Supplies a UserRepository from a SessionLocal and a UserRemote, which get pulls from their
 * providers and passes to RepositoriesModule.provideUserRepository. Each get repeats the lookups
 * and the module call, and a null result becomes an exception.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.user.UserRemote;
import com.jalberix.wialon.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final RepositoriesModule module;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<UserRemote> userRemoteProvider;

  public RepositoriesModule_ProvideUserRepositoryFactory(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider, Provider<UserRemote> userRemoteProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.userRemoteProvider = userRemoteProvider;
  }

  @Override
  public UserRepository get() {
    // The session is fetched first and then the remote, matching the order the module method
    // expects.
    return provideUserRepository(module, sessionLocalProvider.get(), userRemoteProvider.get());
  }

  public static RepositoriesModule_ProvideUserRepositoryFactory create(RepositoriesModule module,
      Provider<SessionLocal> sessionLocalProvider, Provider<UserRemote> userRemoteProvider) {
    return new RepositoriesModule_ProvideUserRepositoryFactory(module, sessionLocalProvider, userRemoteProvider);
  }

  /**
   * The local session source goes before the remote, and the arguments are forwarded to the module
   * in that order.
   */
  public static UserRepository provideUserRepository(RepositoriesModule instance,
      SessionLocal local, UserRemote remote) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(local, remote));
  }
}
