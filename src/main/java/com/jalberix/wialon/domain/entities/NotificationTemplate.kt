/*
 * A configured notification on a resource: trigger kind, watched items, flags, action text and
 * control parameters.
 */
package com.jalberix.wialon.domain.entities

data class NotificationTemplate(
    val id: Long,
    val name: String?,
    val text: String?,
    val flags: Int,
    val items: List<Item>,
    val actions: String,
    val controlType: NotificationType?,
    val resourceId: Long,
    val controlParameters: String,
    val userMeasureSistem: Int = 0
)
