/*
 * Drives the notification-template use cases against a FakeNotifications subclass that records
 * each repository call as a string in calls, so each test checks both the use case result and
 * which calls were made. JUnit builds a new instance per test, so calls starts empty every time.
 */
package com.jalberix.wialon.domain.interactor.notifications

import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.interactor.FakeNotifications
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationTemplatesTest {

    private val calls = mutableListOf<String>()

    private val repository = object : FakeNotifications() {
        override fun enableNotification(notificationTemplate: NotificationTemplate, isEnable: Boolean) {
            calls += "enable ${notificationTemplate.id} $isEnable"
        }
        override fun deleteNotification(template: NotificationTemplate) { calls += "delete ${template.id}" }
        override fun deleteNotifications(templates: List<NotificationTemplate>) { calls += "delete ${templates.map { it.id }}" }
    }

    /**
     * The 40L is the resource id that EnableNotification is expected to return as the third member
     * of its triple.
     */
    private fun template(id: Long) = NotificationTemplate(id, "n", "t", 0, emptyList(), "", null, 40L, "")

    @Test
    fun deletingNoTemplatesCallsNothing() = runBlocking {
        // An empty list still yields right(true) and must reach neither delete method.
        assertEquals(right(true), DeleteNotificationTemplates(repository).params(emptyList()).run())
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun oneTemplateIsDeletedAloneAndSeveralTogether() = runBlocking {
        val useCase = DeleteNotificationTemplates(repository)
        useCase.params(listOf(template(1L))).run()
        // A single template goes through deleteNotification, two or more through one
        // deleteNotifications call carrying all their ids.
        useCase.params(listOf(template(2L), template(3L))).run()
        assertEquals(listOf("delete 1", "delete [2, 3]"), calls)
    }

    @Test
    fun enableNotificationReturnsTheStateWithTheTemplateAndResourceIds() = runBlocking {
        assertEquals(right(Triple(false, 5L, 40L)), EnableNotification(repository).params(template(5L), false).run())
        assertEquals(listOf("enable 5 false"), calls)
    }
}
