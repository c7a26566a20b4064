/*
 * Builds SetMessageRead use cases for Dagger by holding a session provider and a user-messages
 * repository provider. Every get() resolves both providers in that order and passes the results to
 * newInstance, which runs the SetMessageRead constructor. create is a static shortcut for the
 * constructor.
 */
package com.jalberix.wialon.domain.interactor.usermessages;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetMessageRead_Factory implements Factory<SetMessageRead> {
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<UserMessagesRepository> userMessagesRepositoryProvider;

  public SetMessageRead_Factory(Provider<SessionRepository> sessionProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.userMessagesRepositoryProvider = userMessagesRepositoryProvider;
  }

  @Override
  public SetMessageRead get() {
    return newInstance(sessionProvider.get(), userMessagesRepositoryProvider.get());
  }

  public static SetMessageRead_Factory create(Provider<SessionRepository> sessionProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    return new SetMessageRead_Factory(sessionProvider, userMessagesRepositoryProvider);
  }

  /**
   * Has no provider involved, so code that already holds both repositories can build the use case
   * directly; nothing here checks either argument for null.
   */
  public static SetMessageRead newInstance(SessionRepository session,
      UserMessagesRepository userMessagesRepository) {
    return new SetMessageRead(session, userMessagesRepository);
  }
}
