/*
 * Drives the account picker screen: loading stored accounts, adding and removing them, logging out
 * and logging in. A login first looks up the account's stored token. Without a token the account
 * is added again; with one the login interactor runs, then the account is set active and
 * post-initialization decides between login success and the local-expiration screens. Every
 * interactor reports through an `execute` callback whose `either` takes the failure branch first
 * and the result second. View updates go through `ifViewAttached`, so results that arrive after
 * the view detaches are dropped without error.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.mapper.toData
import com.jalberix.wialon.data.mapper.toDomain
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

@ActivityContext
class AccountsListPresenter @Inject constructor(
    private val postInitialization: PostInitialization,
    private val getAccounts: GetAccounts,
    private val addAccount: AddAccount,
    private val login: Login,
    private val getActiveAccount: GetActiveAccount,
    private val removeAccount: RemoveAccount,
    private val getAccountToken: GetAccountToken,
    private val setActiveAccount: SetActiveAccount,
    private var logout: Logout,
    private var isFirstStart: IsFirstStart,
    private var navigator: AppNavigator,
    private var getLocalExpirationInfo: GetLocalExpirationInfo,
    private var analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<AccountsListContract.ContractView>(), AccountsListContract.Presenter {

    /**
     * Passes the flag straight to GetAccounts and converts each domain account with `toData`
     * before handing the list to the view. On failure only the progress indicator stops, and the
     * previously shown list stays as it was.
     */
    override fun getAccounts(showCurrentUser: Boolean) {
        getAccounts.param(showCurrentUser).execute {
            it.either(
                { ifViewAttached { view -> view.stopProgress() } },
                { accounts ->
                    ifViewAttached { view ->
                        view.onAccountsListLoaded(accounts.map { account -> account.toData() })
                    }
                }
            )
        }
    }

    /**
     * If the first-start check fails, navigation still happens through the argument-less
     * `goToRoot`. On success its result is forwarded, so the root screen can differ on first
     * launch.
     */
    override fun goToRoot() {
        isFirstStart.execute {
            it.either(
                fnL = {
                    navigator.goToRoot()
                },
                fnR = { navigator.goToRoot(it) }
            )
        }
    }


    /**
     * The interactor flag is the inverse of `isSilent`: a silent logout passes false and a visible
     * one passes true. Both outcomes notify the view in the same way, so a failed visible logout
     * still reports success.
     */
    override fun logout(isSilent: Boolean) {
        logout.params(!isSilent).execute { either ->
            either.either(
                {
                    if (!isSilent)
                        ifViewAttached { view ->
                            view.onLogoutSuccess()
                        }
                },
                {
                    if (!isSilent)
                        ifViewAttached { view ->
                            view.onLogoutSuccess()
                        }
                }
            )
        }
    }

    /**
     * Without an active account the progress indicator simply stops. Otherwise the account is
     * logged out with the silent flag and then logged in again through the public `login` with its
     * default `showCurrentUser`.
     */
    override fun loginByActiveAccountName() {
        getActiveAccount.execute { activeAccount ->
            activeAccount.either(
                { ifViewAttached { view -> view.stopProgress() } },
                { account ->
                    // the current session is closed silently before logging in again
                    logout.params(false).execute { result ->
                        result.either(
                            { },
                            { login(account.toData()) }
                        )
                    }
                }
            )
        }
    }

    /**
     * The account is removed whether or not an active account can be read. The only difference is
     * the flag passed to `removeSuccess`: it is true only when an active account exists and
     * matches the removed one by both name and type. A removal failure is reported through
     * `onAccountNotAdded`.
     */
    override fun remove(item: Account) {
        getActiveAccount.execute { activeAccount ->
            activeAccount.either(
                {
                    removeAccount.params(item.toDomain()).execute { either ->
                        either.either(
                            {
                                ifViewAttached { view -> view.onAccountNotAdded() }
                            },
                            {
                                ifViewAttached { view ->
                                    view.removeSuccess(false)
                                }
                            }
                        )
                    }
                },
                { activeAccountIsItem ->
                    removeAccount.params(item.toDomain()).execute { either ->
                        either.either(
                            {
                                ifViewAttached { view -> view.onAccountNotAdded() }
                            },
                            {
                                ifViewAttached { view ->
                                    view.removeSuccess(
                                        item.name == activeAccountIsItem.name && item.type == activeAccountIsItem.type
                                    )
                                }
                            }
                        )
                    }
                }
            )
        }
    }


    /**
     * If the token lookup fails, the account is added again under the same name, with
     * `addAccount`'s default `showCurrentUser` rather than the value passed in. A found token goes
     * to the private overload, which is chosen because its first argument is a String.
     */
    override fun login(account: Account, showCurrentUser: Boolean) {
        ifViewAttached { view ->
            val accountName = account.name
            if (!accountName.isNullOrEmpty()) {
                view.showProgress(accountName)
            }
        }
        getAccountToken.params(account.toDomain().name).execute { token ->
            token.either(
                { addAccount(account.name) },
                { th -> login(th, account.toDomain(), showCurrentUser) }
            )
        }
    }

    /**
     * An empty token is treated like a missing one and leads back to `addAccount`. Only after a
     * successful token login does `updateActiveAccount` run.
     */
    private fun login(token: String, account: AppAccount, showCurrentUser: Boolean = true) {
        ifViewAttached { view ->
            val accountName = account.name
            if (!accountName.isNullOrEmpty()) {
                view.showProgress(account.name)
            }
        }

        if (token.isEmpty()) {
            addAccount(account.name, showCurrentUser)
        } else {
            login.params(token, true).execute {
                it.either(
                    fnL = { onLoginWithTokenFail(it, account.name) },
                    fnR = { updateActiveAccount(account) }
                )
            }
        }
    }

    /**
     * When `showCurrentUser` is true, the new account is added, the list is reloaded with the flag
     * and the new account is logged in. When it is false and no active account can be read, the
     * same steps run with false. When an active account exists, the list is reloaded with true and
     * the previously active account is filtered out before the new account logs in.
     */
    override fun addAccount(accountName: String?, showCurrentUser: Boolean) {
        if (showCurrentUser) {
            addAccount.params(accountName).execute { either ->
                either.either(
                    {
                        ifViewAttached { view ->
                            view.onAccountNotAdded()
                            view.stopProgress()
                        }
                    },
                    { appAccount ->
                        getAccounts(showCurrentUser)
                        // Calls the public `login`, which fetches the new account's token before
                        // logging in.
                        login(appAccount.toData(), showCurrentUser)
                    }
                )
            }

        } else {
            getActiveAccount.execute { activeAccount ->
                activeAccount.either(
                    {
                        addAccount.params(accountName).execute { innerEither ->
                            innerEither.either(
                                {
                                    ifViewAttached { view ->
                                        view.onAccountNotAdded()
                                        view.stopProgress()
                                    }
                                },
                                { appAccount ->
                                    getAccounts(showCurrentUser)
                                    login(appAccount.toData(), showCurrentUser)
                                }
                            )
                        }
                    },
                    { account ->
                        addAccount.params(accountName).execute { innerEither ->
                            innerEither.either(
                                {
                                    ifViewAttached { view ->
                                        view.onAccountNotAdded()
                                        view.stopProgress()
                                    }
                                },
                                { appAccount ->
                                    getAccounts.param(true).execute {
                                        it.either(
                                            { ifViewAttached { view -> view.stopProgress() } },
                                            { list ->
                                                // the previously active account is left out of the shown list
                                                ifViewAttached { view ->
                                                    view.onAccountsListLoaded(
                                                        list.map { item -> item.toData() }.filter {
                                                            // The filter matches on both name and type. For
                                                            // example, an active account "a" of type t with a
                                                            // loaded list [a, b, new] displays [b, new], while
                                                            // an account "a" of a different type stays in the
                                                            // list.
                                                            !(
                                                                it.name == account.name &&
                                                                    it.type == account.type
                                                                )
                                                        }
                                                    )
                                                }
                                                // No flag is passed here, so the default of the
                                                // `login` declaration applies instead of
                                                // `showCurrentUser`.
                                                login(appAccount.toData())
                                            }
                                        )
                                    }
                                }
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * The view gets the expiration screen either way. Details are included only when the
     * expiration info loads, and a failed load falls back to the argument-less variant.
     */
    private fun localExpired() {
        getLocalExpirationInfo.execute {
            it.either(
                { ifViewAttached { view -> view.localExpired() } },
                { info -> ifViewAttached { view -> view.localExpired(info) } }
            )
        }
    }

    /**
     * Post-initialization runs only after the account has been stored as active. If that step
     * fails, progress stops and `onLoginSuccess` is never reached.
     */
    private fun updateActiveAccount(account: AppAccount) {
        setActiveAccount.params(account).execute {
            it.either(
                { ifViewAttached { view -> view.stopProgress() } },
                { doPostInitialization() }
            )
        }
    }

    /**
     * The failure type decides the recovery: an invalid token restarts the add-account flow,
     * access denied shows its own screen, and any other failure only stops progress.
     */
    private fun onLoginWithTokenFail(failure: Failure, accountName: String) {
        e("Error occurred with login by token")
        when (failure) {
            is Failure.InvalidTokenFailure -> {
                // The lambda ignores the view it receives. It only gates the call, so re-adding
                // the account happens only while a view is attached, and it uses the default
                // `showCurrentUser`.
                ifViewAttached { addAccount(accountName) }
            }
            is Failure.AccessDeniedFailure -> {
                ifViewAttached { view -> view.accessDenied() }
            }
            else -> {
                ifViewAttached { view -> view.stopProgress() }
            }
        }
    }

    private fun doPostInitialization() {
        postInitialization.execute {
            it.either(
                {
                    // Local expiration is the only failure that shows the expiration screen. It
                    // also sends an analytics event tagged with the main API URL, and that event's
                    // result is discarded by the empty callback.
                    if (it is Failure.LocalExpirationFailure) {
                        localExpired()
                        analyticsPostEvent.params(AnalyticsEvent("Local_block", "server_name", UrlSource.getMainApiUrl())).execute {}
                    } else {
                        // Any other post-initialization failure leaves the user on this screen
                        // with progress stopped and no error message.
                        ifViewAttached { view ->
                            view.stopProgress()
                        }
                    }
                },
                {
                    ifViewAttached { view ->
                        view.onLoginSuccess()
                    }
                }
            )
        }
    }
}
