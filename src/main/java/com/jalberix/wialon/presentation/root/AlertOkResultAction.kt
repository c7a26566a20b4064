/*
 * Success callback that asks RootPresenter to check messages once the Unit result arrives.
 */
package com.jalberix.wialon.presentation.root

class AlertOkResultAction(
    private val presenter: RootPresenter
) : (Unit) -> Unit {

    override fun invoke(value: Unit) = presenter.checkMessages()
}
