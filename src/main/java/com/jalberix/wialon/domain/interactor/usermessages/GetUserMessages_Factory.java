/*
 * Builds GetUserMessages use cases for Dagger. create or the constructor keeps a session provider
 * and a user-messages repository provider; get() resolves both and forwards them to newInstance,
 * which constructs the use case with the session first and the messages repository second, the
 * same order as the GetUserMessages constructor.
 */
package com.jalberix.wialon.domain.interactor.usermessages;

import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserMessages_Factory implements Factory<GetUserMessages> {
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<UserMessagesRepository> userMessagesRepositoryProvider;

  public GetUserMessages_Factory(Provider<SessionRepository> sessionProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.userMessagesRepositoryProvider = userMessagesRepositoryProvider;
  }

  @Override
  public GetUserMessages get() {
    // Java evaluates arguments left to right, so the session provider is read before the messages
    // provider. A null provider passed at construction is not checked and only fails here, with a
    // NullPointerException.
    return newInstance(sessionProvider.get(), userMessagesRepositoryProvider.get());
  }

  public static GetUserMessages_Factory create(Provider<SessionRepository> sessionProvider,
      Provider<UserMessagesRepository> userMessagesRepositoryProvider) {
    return new GetUserMessages_Factory(sessionProvider, userMessagesRepositoryProvider);
  }

  public static GetUserMessages newInstance(SessionRepository session,
      UserMessagesRepository userMessagesRepository) {
    return new GetUserMessages(session, userMessagesRepository);
  }
}
