/*
 * Runs the command repository against one StandInServer shared by the whole class. Each test
 * instance signs in again and builds its own repositories. One test lists the commands of units
 * 101 and 102 and sends one of them. The other checks that the server refuses a command that unit
 * 103 lacks.
 */
package com.jalberix.wialon.data.repository.command

import android.app.Application
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.repository.item.ItemDataRepository
import com.jalberix.wialon.data.repository.signIn
import com.jalberix.wialon.data.repository.startStandIn
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.event.EventFactory
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList
import com.jalberix.wialon.local.io
import com.jalberix.wialon.local.localCreator
import com.jalberix.wialon.remote.di.RemoteCreator
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommandDataRepositoryTest {

    /**
     * The server starts once before all tests and stops after them; the fields below are rebuilt
     * for each test.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startStandIn() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val remote = RemoteCreator()
    private val local = localCreator()
    private val session = signIn(remote, local)
    private val items = ItemDataRepository(local.makeItemLocal(), remote.makeItemRemote(), session,
            EventFactory().eventManager)
    private val repository = CommandDataRepository(remote.makeCommandsRemote(), local.makeCommandsLocal(), session)

    @Test
    fun theUnitsCommandsAreListedWithTheirFormsAndOneRunsOnTheUnit() = io {
        // Loads the session's units first, since GetCommandsList is given the item repository as
        // well.
        items.updateSessionItems(isUnit = true, isHosting = false, isWithoutLoad = false)

        val commands = runBlocking { GetCommandsList(repository, items).params(longArrayOf(101, 102)).run() }
                .let { (it as Either.Right).r.associateBy { command -> command.name } }
        assertEquals(setOf("Block engine", "Unblock engine", "Send text"), commands.keys)
        // Block engine is listed, but it is not available for the unit named Van 02.
        assertEquals(listOf("Van 02"), commands.getValue("Block engine").notAvailableFor.map { it.name })
        assertEquals(listOf("msg"), commands.getValue("Send text").template!!.fields!!.map { it.id })

        // The parameters are the JSON text for the Send text form, which has the single field msg.
        assertTrue(runBlocking { ExecuteCommand(repository).params(longArrayOf(101), "Send text", "{\"msg\":\"hi\"}").run() }.isRight)
        // the stand-in keeps the last command in the unit's message parameters
        assertTrue(items.getParametersMessages(listOf(101L), session.sid).getValue("cmd_last").single().value.contains("hi"))
    }

    @Test
    fun aCommandTheUnitLacksIsRefusedByTheServer() = io {
        // runCatching keeps the thrown error so its code can be checked; the cast fails the test
        // if any other exception comes.
        val error = runCatching { runBlocking { ExecuteCommand(repository).params(longArrayOf(103), "Block engine", "").run() } }
        assertEquals(4, (error.exceptionOrNull() as EnterpriseException).code)
    }
}
