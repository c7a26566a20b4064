package com.jalberix.wialon.presentation

import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.notifications.NotificationController
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignInAccountManager::class])
class DebugFlowProbe {
    private lateinit var server: StandInServer
    @After fun stop() = server.stop()

    private fun controllers(router: com.bluelinelabs.conductor.Router): List<com.bluelinelabs.conductor.Controller> =
        router.backstack.map { it.controller }.flatMap { c -> listOf(c) + c.childRouters.flatMap(::controllers) }

    private fun state(driver: AppDriver, tag: String) {
        val nc = controllers(driver.router).filterIsInstance<NotificationController>()
        println("PROBE $tag controllers=" + controllers(driver.router).map { it.javaClass.simpleName + "(view=" + (it.view != null) + ",attached=" + it.isAttached + ")" })
        nc.forEach { c ->
            val container = c.view?.findViewById<ViewGroup>(R.id.controllerContainer)
            println("PROBE $tag nc childRouters=" + c.childRouters.map { r -> r.backstack.map { it.controller.javaClass.simpleName } } + " container children=" + container?.childCount + " lazyRouter=" + (c.childRouter?.backstack?.map { it.controller.javaClass.simpleName }))
        }
        println("PROBE $tag " + driver.describe().replace("\n", " | "))
    }

    @Test
    fun probe() {
        server = AppDriver.serverFor()
        val driver = AppDriver().signedIn()
        driver.click("Notifications")
        driver.waitFor(2000) { false }
        state(driver, "start")
        driver.click(R.id.createNotificationTemplate)
        driver.click("Parameter in message")
        driver.waitForScreen(NotificationFlowController::class.java)
        state(driver, "flow")
        composeClick(driver, "Select items")
        composeClick(driver, "Truck 01")
        composeDone(driver)
        driver.waitFor { composeTexts(driver).count { it == "Select items" } == 1 }
        composeClick(driver, "Select items")
        composeClick(driver, "pwr_ext")
        composeDone(driver)
        driver.waitForScreen(RootController::class.java)
        driver.waitFor(2000) { false }
        state(driver, "back")
        driver.click("Templates")
        driver.waitFor(3000) { false }
        state(driver, "templates")
    }
}
