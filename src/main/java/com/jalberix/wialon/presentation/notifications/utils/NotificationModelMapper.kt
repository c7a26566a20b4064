/*
 * Extension functions that convert notification templates between the domain entity and the
 * presentation model, one at a time or for whole collections by mapping each element.
 */
package com.jalberix.wialon.presentation.notifications.utils

import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.presentation.mapper.toDomain
import com.jalberix.wialon.presentation.mapper.toModel
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel

fun NotificationTemplate.toPresentationModel(): NotificationTemplateModel =
    NotificationTemplateModel(
        id, name ?: "Error", text ?: "Error",
        flags, items.toModel(),
        actions, controlType, controlParameters, userMeasureSistem
    )

fun Collection<NotificationTemplate>.toPresentationModels(): List<NotificationTemplateModel> =
    this.map { it.toPresentationModel() }

fun NotificationTemplateModel.toDomainModel(): NotificationTemplate =
    NotificationTemplate(
        id, name,
        text, flags,
        items.toDomain(), actions,
        controlType, 0L, controlParameters
    )

fun Collection<NotificationTemplateModel>.toDomainModels(): List<NotificationTemplate> =
    this.map { it.toDomainModel() }
