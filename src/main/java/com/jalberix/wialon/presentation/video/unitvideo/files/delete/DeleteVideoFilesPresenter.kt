/*
 * Bridges the delete screen and the DeleteVideoFile interactor. onNewViewStateInstance stores the
 * unit and echoes the list back to the view; deleteFiles turns the selected items into file ids,
 * calls the interactor with the unit id, and on success sends the view the unselected remainder.
 * Progress is shown before the request and hidden on either outcome.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.video.DeleteVideoFile
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import javax.inject.Inject

class DeleteVideoFilesPresenter @Inject constructor(private val subscriber: EventSubscriber,
                                                    private val deleteVideoFile: DeleteVideoFile) :
    BaseMvpPresenter<DeleteVideoFilesContract.ContractView>(subscriber), DeleteVideoFilesContract.Presenter {

    /**
     * Set in onNewViewStateInstance; deleteFiles reads its id, so calling deleteFiles first throws
     * for an uninitialized lateinit.
     */
    lateinit var unitModel: UnitModel

    override fun onNewViewStateInstance(unitModel: UnitModel,


                                        files: List<VideoFilesItem>?) {
        this.unitModel = unitModel
        ifViewAttached { view -> view.updateList(files) }
    }

    override fun deleteFiles(videoItems: List<VideoFilesItem>) {
        // With no view attached nothing runs, and no request is made.
        ifViewAttached { view ->
            view.showProgress(true)
            val selectedItems = videoItems.filter { it.isSelected }
            // An item can hold several video models; every one of them contributes an id.
            val selectedVideoItems = selectedItems.flatMap { it.videoModels }
            // The file id is the last segment of the file URL
            val filesIds = selectedVideoItems.map {
                // For example a url "a/b/c" yields the id "c".
                val parts = it.url.split("/")
                parts.last()
            }
            deleteVideoFile.params(filesIds, unitModel.id)
                .execute { deletionResult ->
                    deletionResult.either({ view.showProgress(false) }, {
                        view.updateList(videoItems.filter { !it.isSelected })
                        view.showProgress(false)
                    })
                }
        }
    }
}
