package com.jalberix.wialon.presentation.model

/**
 * One row of the video files list: the files recorded for one event (one per channel), and whether
 * the row is selected for deletion.
 */
class VideoFilesItem(
    val videoModels: List<VideoFilesModel>,
    var isSelected: Boolean = false
)
