/*
 * Logs in with an auth hash and then runs post-initialization, navigating to the root screen at
 * the end. Post-initialization starts only from the second lambda given to the login result's
 * either. Navigation happens only from the second lambda of the post-initialization result.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class CommonLoginPresenter @Inject constructor(
        private val loginWithAuthHash: LoginWithAuthHash,
        private val postInitialization: PostInitialization,
        private val navigator: AppNavigator
) : MvpBasePresenter<CommonLoginContract.ContractView>(), CommonLoginContract.Presenter {

    override fun loginWithAuthHash(authHash: String) {
        // The hash is set through params before execute. The callbacks are nested, so
        // post-initialization never starts before the login call has delivered its result.
        loginWithAuthHash.params(authHash).execute { result ->
            result.either({
            }, {
                postInitialization.execute { result ->
                    result.either({

                    }, {
                        goToRoot()
                    })
                }
            })
        }
    }

    private fun goToRoot() {
        navigator.goToRoot()
    }
}
