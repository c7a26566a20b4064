/*
 * Maps video file entities to presentation models, taking event time, type, channel, duration and
 * name from each file's first tag and turning a null url into an empty string.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.presentation.model.VideoFilesModel

fun Collection<VideoFilesDomain>.toPresentation(): List<VideoFilesModel> = map {
    it.toPresentationModel()
}

fun VideoFilesDomain.toPresentationModel(): VideoFilesModel = VideoFilesModel(
    url ?: "",
    tags.first().eventTime!!,
    tags.first().type!!,
    tags.first().channel!!,
    tags.first().duration!!,
    tags.first().name
)
