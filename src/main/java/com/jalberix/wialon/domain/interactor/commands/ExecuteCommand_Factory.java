/*
 * Builds ExecuteCommand objects on demand from a provider of CommandRepository. create and the
 * constructor only store the provider; get asks it for a repository on each call and passes that
 * to newInstance, which constructs the interactor.
 */
package com.jalberix.wialon.domain.interactor.commands;

import com.jalberix.wialon.domain.repository.CommandRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecuteCommand_Factory implements Factory<ExecuteCommand> {
  private final Provider<CommandRepository> repositoryProvider;

  public ExecuteCommand_Factory(Provider<CommandRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ExecuteCommand get() {
    // Each call yields a new ExecuteCommand, built around whatever repository the provider returns
    // at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static ExecuteCommand_Factory create(
      Provider<CommandRepository> repositoryProvider) {
    return new ExecuteCommand_Factory(repositoryProvider);
  }

  public static ExecuteCommand newInstance(CommandRepository repository) {
    return new ExecuteCommand(repository);
  }
}
