/*
 * Shows a unit's video files as a checkable list in delete mode and confirms before handing them
 * to the presenter for removal. The presenter pushes the list in through updateList, which keeps
 * it in files so the select-all switch can flip each item's isSelected and re-feed the adapter.
 * The adapter's selection-count callback drives the counter text and whether the delete button is
 * enabled. Only the unit is written to the arguments bundle, so a controller rebuilt from that
 * bundle starts with files null and gets null back from the presenter.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files.delete

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerVideoFilesDeleteBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.util.disable
import com.jalberix.wialon.presentation.util.enable
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoItemsAdapter

class DeleteVideoFilesController : BaseViewStateController<
        DeleteVideoFilesContract.ContractView,
        DeleteVideoFilesContract.Presenter,
        DeleteVideoFilesState>,
    DeleteVideoFilesContract.ContractView {

    private lateinit var binding : ControllerVideoFilesDeleteBinding
    /**
     * Held so onDestroyView can dismiss a confirmation still on screen.
     */
    private var videoFileDeletionDialog: AlertDialog? = null

    private var videoItemsAdapter: VideoItemsAdapter? = null
    private var unit: UnitModel? = null
    private var files: List<VideoFilesItem>? = null

    /**
     * The unit goes into the args bundle so the Bundle constructor can rebuild it; the file list
     * is not stored there.
     */
    constructor(unit: UnitModel?, files: List<VideoFilesItem>?) : super() {
        this.unit = unit
        this.files = files
        getArgs().putParcelable(ARG_UNIT, this.unit as Parcelable?)
    }

    /**
     * Rebuilds only the unit from the bundle; files start as null.
     */
    constructor(args: Bundle) : this(args.getParcelable<Parcelable>(ARG_UNIT) as? UnitModel, null)

    companion object {
        val ARG_UNIT = "unit"
    }

    /**
     * Null or empty input shows the no-data text and hides select-all and delete; null leaves
     * files and the adapter untouched, while an empty list replaces them.
     */
    override fun updateList(items: List<VideoFilesItem>?) {
        if (view == null) return

        binding.selectAll.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.noDataTextView.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.deleteSelected.visibility = if (!items.isNullOrEmpty()) View.VISIBLE else View.GONE

        items?.let {
            files = it
            videoItemsAdapter?.update(it)
        }
    }

    /**
     * Does nothing when unit is null, so the presenter never gets a list to echo back.
     */
    override fun onNewViewStateInstance() {
        unit?.let {
            presenter.onNewViewStateInstance(it, files)
        }
    }

    /**
     * Nothing is saved or restored here; state lives in the unit and files fields.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
    }

    /**
     * Same hand-off as a new instance, so a restored controller redisplays its files through the
     * presenter.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        unit?.let {
            presenter.onNewViewStateInstance(it, files)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerVideoFilesDeleteBinding.inflate(inflater, container, false)

        binding.toolbar.apply {
            setNavigationOnClickListener { activity?.onBackPressed() }
            title = unit?.name
        }

        // Stays disabled until the adapter reports at least one selected item.
        binding.deleteSelected.disable()
        binding.deleteSelected.setOnClickListener { deleteVideoFiles() }

        // Mutates the same item objects held in files, then resubmits them so the rows redraw with
        // the new checks.
        binding.selectAll.setOnCheckedChangeListener { _, isChecked ->
            files?.let { files ->
                files.forEach { file ->
                    file.isSelected = isChecked
                }
                videoItemsAdapter?.update(files)
            }
        }

        // The lambda receives the selected count: 3 shows "3" and enables delete, 0 hides the
        // counter and disables delete.
        videoItemsAdapter = VideoItemsAdapter(binding.filesRecycler, object : OnItemClickListener<VideoFilesItem> {
            override fun onItemClick(item: VideoFilesItem, v: View, position: Int) {}

        }, {
            binding.selectedCount.apply {
                visibility = if (it > 0) View.VISIBLE else View.GONE
                text = it.toString()
            }
            binding.deleteSelected.apply {
                if (it > 0) enable() else disable()
            }
        }, unit?.serverTimeZone).also {
            it.setDeleteMode(true)
        }

        binding.filesRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = videoItemsAdapter
        }

        return binding.root
    }

    override fun onDestroyView(view: View) {
        // Dismissed before the view goes, so the dialog does not outlive it.
        videoFileDeletionDialog?.dismiss()
        super.onDestroyView(view)
    }

    override fun showProgress(show: Boolean) {
        if (view == null) return

        binding.deleteFilesProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun createViewState() = DeleteVideoFilesState()

    override fun createPresenter(): DeleteVideoFilesContract.Presenter = component.getDeleteVideoFilesPresenter()

    private fun deleteVideoFiles() {
        // Does nothing when there is no adapter or no shown items.
        videoItemsAdapter?.shownItems?.takeIf { it.isNotEmpty() }?.let { videoItems ->
            val selectedItems = videoItems.filter { it.isSelected }

            // One selected item picks the single-file message; any other count picks the plural
            // one.
            val msg = if (selectedItems.size == 1) getString(R.string.delete_one_file_confirmation)
            else getString(R.string.delete_many_files_confirmation)

            videoFileDeletionDialog = MaterialAlertDialogBuilder(activity as Context)
                .setMessage(msg)
                .setNegativeButton(R.string.dialog_button_cancel) { dialog, _ -> }
                .setPositiveButton(R.string.dialog_button_ok) { dialog: DialogInterface, whichButton: Int ->
                    presenter.deleteFiles(videoItems)
                }
                .show()
        }
    }
}
