/*
 * Decides at startup whether the user goes straight in, is logged in again or must pick an
 * account, and tells the attached view which screen to show. Each interactor runs asynchronously
 * and returns an Either to its callback: the first lambda gets a Failure and the second gets the
 * result. The normal path is isFirstStart, then the migration check, then checkSession or a login
 * of the active account. A login by account goes from token lookup to token login to
 * post-initialization and ends in onSessionValid. Failures from logout, account loading, login and
 * post-initialization go to processLoginErrors, and view calls inside ifViewAttached are dropped
 * when no view is attached.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent
import com.jalberix.wialon.domain.interactor.auth.CheckSession
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

@ActivityContext
class SplashPresenter @Inject
constructor(
    private val getAccounts: GetAccounts,
    private val getActiveAccount: GetActiveAccount,
    private val getAccountToken: GetAccountToken,
    private val checkSession: CheckSession,
    private val postInitialization: PostInitialization,
    private val isFirstStart: IsFirstStart,
    private val login: Login,
    private val logout: Logout,
    private val isMigrationNeeded: IsMigrationNeeded,
    private val navigator: AppNavigator,
    private val isFontScaleEventSent: IsFontScaleEventSent,
    private val setScaleFactorEventSent: SetIsScaleFActorEventSent,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val loginWithAuthHash: LoginWithAuthHash
) : MvpBasePresenter<SplashContract.ContractView>(), SplashContract.Presenter {

    // A valid session goes straight to onSessionValid. If the check fails, the code logs out and
    // then logs the active account in again from scratch. The result of the first getActiveAccount
    // call is ignored.
    override fun checkSession() {
        getActiveAccount.execute {}
        checkSession.execute {
            it.either({
                logout.params(false)
                    .execute { it.either({ ifViewAttached { v -> processLoginErrors(v, it) } },
                        { loginActiveAccount() }) }
            }, { ifViewAttached { it.onSessionValid() } })
        }
    }

    // Posts the font scale event only when the stored flag is false and a scale factor was given.
    // The flag is set only after the post succeeds, so a failed post is tried again on a later
    // call. Failures while reading the flag are ignored.
    override fun checkFontScaleEventSent(scaleFactor: Float?) {
        isFontScaleEventSent.execute { result ->
            result.either({ }, {
                if (!it && scaleFactor != null) {
                    analyticsPostEvent.params(
                        AnalyticsEvent(
                            "font_scale_factor",
                            "scale_factor", scaleFactor.toString()
                        )
                    ).execute { result ->
                        result.either({ }, { setScaleFactorEventSent.execute {} })
                    }
                }
            })
        }
    }

    // Migration is checked before the first-start flag. So when migration is needed, the code logs
    // out and logs in again even on a first start. If either check fails, it falls back to
    // checkSession.
    override fun isFirstStart() {
        isFirstStart.execute {
            it.either({ checkSession() }, {
                isMigrationNeeded.execute { migrationResult ->
                    migrationResult.either({ checkSession() }, { isMigrationNeed ->
                        when {
                            isMigrationNeed -> {
                                logout.params(false).execute {
                                    it.either({ checkSession() }, {
                                        loginActiveAccount()
                                    })
                                }
                            }
                            // Here `it` is the boolean from isFirstStart, not the migration
                            // result.
                            it -> {
                                ifViewAttached { v -> v.onFirstStart() }
                            }
                            else -> checkSession()
                        }
                    })
                }
            })
        }
    }

    // With no active account, the account list is loaded so the view can offer a choice.
    private fun loginActiveAccount() =
        getActiveAccount.execute {
            it.either({ getAccounts() }, { login(it) })
        }

    // Runs for NoSidFailure. The active account is logged out and then logged in again. If logout
    // fails, the chain stops with no view update.
    private fun loginWithLogoutActiveAccount() =
        getActiveAccount.execute {
            it.either({ getAccounts() }, { account ->
                logout.params(false).execute { result ->
                    result.either({ }, { login(account) })
                }
            })
        }

    // Looks up the stored token by account name. If there is no token, the view shows the account
    // list in active-login mode.
    private fun login(account: AppAccount) {
        getAccountToken.params(account.name).execute {
            it.either({ ifViewAttached { it.showAccountsListActiveLogin() } }, { login(it) })
        }
    }

    override fun getAccounts() =
        getAccounts.execute {
            // An empty account list leads to the single-login screen. Otherwise the list is shown.
            it.either({ ifViewAttached { v -> processLoginErrors(v, it) } }) { accounts ->
                ifViewAttached { if (accounts.isEmpty()) it.showSingleLoginController() else it.showAccountsList() }
            }
        }

    private fun login(token: String) {
        login.params(token).execute {
            it.either({ ifViewAttached { v -> processLoginErrors(v, it) } }) { performPostLoginInit() }
        }
    }

    private fun performPostLoginInit() =
        postInitialization.execute {
            it.either({ ifViewAttached { v -> processLoginErrors(v, it) } }) {
                ifViewAttached { it.onSessionValid() }
            }
        }

    // Token and access failures send the user back to the account list. NoSidFailure triggers a
    // logout and a fresh login. Any other failure is reported as unknown.
    private fun processLoginErrors(v: SplashContract.ContractView, failure: Failure): Unit =
        when (failure) {
            is Failure.InvalidTokenFailure -> v.showAccountsListActiveLogin()
            is Failure.AccessDeniedFailure -> v.showAccountsListActiveLogin()
            is Failure.NoSidFailure -> loginWithLogoutActiveAccount()
            else -> v.onUnknownError()
        }

    override fun goToRoot() = navigator.goToRoot()

    override fun goToSingleLogin(useSso: Boolean) = navigator.goToSingleLogin(useSso)

    // If auth-hash login fails, the normal startup flow runs instead. On success,
    // post-initialization runs and then goes to root, and a post-initialization failure leaves the
    // view unchanged.
    override fun loginWithAuthHash(authHash: String) {
        loginWithAuthHash.params(authHash).execute {
            it.either({ isFirstStart() }, {
                postInitialization.execute {
                    it.either({ }, { goToRoot() })
                }
            })
        }
    }

    override fun goToAccountsList(useSso: Boolean) = navigator.goToAccountsList(useSso)

    override fun goToAccountsListActiveLogin() = navigator.goToAccountsListActiveLogin()

}
