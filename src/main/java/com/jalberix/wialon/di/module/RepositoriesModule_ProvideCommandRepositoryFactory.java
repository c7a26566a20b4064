/*
 * Builds a CommandRepository for the dependency graph by passing a CommandRemote, a CommandLocal
 * and a SessionLocal, each taken from its own Provider, to the module's provideCommandRepository
 * method. The constructor or the static create method stores the providers, and get() resolves
 * them and forwards to the static provideCommandRepository. A null result from the module is
 * turned into an exception instead of being handed to the caller.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.repository.CommandRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideCommandRepositoryFactory implements Factory<CommandRepository> {
  private final RepositoriesModule module;

  private final Provider<CommandRemote> remoteProvider;

  private final Provider<CommandLocal> localProvider;

  private final Provider<SessionLocal> sessionProvider;

  public RepositoriesModule_ProvideCommandRepositoryFactory(RepositoriesModule module,
      Provider<CommandRemote> remoteProvider, Provider<CommandLocal> localProvider,
      Provider<SessionLocal> sessionProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public CommandRepository get() {
    // Java evaluates the arguments left to right, so the providers run as remote, then local, then
    // session. If one throws, the later ones are not called. Nothing is cached here, so each get()
    // asks the module again.
    return provideCommandRepository(module, remoteProvider.get(), localProvider.get(), sessionProvider.get());
  }

  public static RepositoriesModule_ProvideCommandRepositoryFactory create(RepositoriesModule module,
      Provider<CommandRemote> remoteProvider, Provider<CommandLocal> localProvider,
      Provider<SessionLocal> sessionProvider) {
    return new RepositoriesModule_ProvideCommandRepositoryFactory(module, remoteProvider, localProvider, sessionProvider);
  }

  /**
   * Callers that already hold resolved dependencies can use this static method and skip the
   * providers.
   */
  public static CommandRepository provideCommandRepository(RepositoriesModule module,
      CommandRemote remote, CommandLocal local, SessionLocal session) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(module.provideCommandRepository(remote, local, session));
  }
}
