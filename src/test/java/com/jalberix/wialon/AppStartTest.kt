/*
 * Starts the real application under Robolectric and checks the results of its start-up steps.
 */
package com.jalberix.wialon

import com.jalberix.faq.data.FaqAnalytics
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * The manifest's application builds its component and runs the start-up steps: the build's
     * addresses and flags, and the FAQ module's analytics routed to the app's.
     */
    @Test
    fun appStartsThroughItsComponentAndRunsTheInitializers() {
        // The cast fails the test if the manifest's application is not App.
        val app = RuntimeEnvironment.getApplication() as App
        assertNotNull(app.component)
        // Holds only in a build whose whitelabel flag is true.
        assertTrue(BuildConfigProperties.whitelabel)
        assertTrue(UrlSource.getMainApiUrl().isNotEmpty())
        // A null observer means the FAQ analytics were not connected.
        assertNotNull(FaqAnalytics.observer)
    }
}
