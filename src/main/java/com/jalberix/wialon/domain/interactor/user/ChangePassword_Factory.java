/*
 * Supplies ChangePassword objects to Dagger through the Factory interface. The session and user
 * repository providers are stored at construction, and each get() takes one value from each and
 * passes them to newInstance, which calls the ChangePassword constructor. newInstance can also be
 * called directly when both repositories are already at hand.
 */
package com.jalberix.wialon.domain.interactor.user;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePassword_Factory implements Factory<ChangePassword> {
  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ChangePassword_Factory(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ChangePassword get() {
    // Both providers are queried again on every call, so each get() returns a new ChangePassword;
    // whether the repositories it holds are shared depends on the providers.
    return newInstance(sessionRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static ChangePassword_Factory create(Provider<SessionRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ChangePassword_Factory(sessionRepositoryProvider, userRepositoryProvider);
  }

  public static ChangePassword newInstance(SessionRepository sessionRepository,
      UserRepository userRepository) {
    return new ChangePassword(sessionRepository, userRepository);
  }
}
