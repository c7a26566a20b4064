/*
 * Shows a locally stored PDF report and sends links tapped inside it either to the Google Maps app
 * as a map point or to any app that can open the link. The path comes in through the constructor
 * and is written into the args bundle, so the Bundle constructor can rebuild the controller with
 * the same path. On attach the path is copied into ReportViewerState. The state either hands it
 * back through onRestored, or the new-instance and restore callbacks call showReport directly, and
 * showReport loads the PDF once a view exists. While attached, the screen follows the sensor for
 * orientation, and back locks it again with NOSENSOR.
 */
package com.jalberix.wialon.presentation.reports

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.jalberix.wialon.databinding.ControllerReportViewerBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.visible
import java.io.File

class ReportViewerController : BaseViewStateController<ReportViewerContract.ContractView, ReportViewerContract.Presenter, ReportViewerState>,
        ReportViewerContract.ContractView {
    private lateinit var binding: ControllerReportViewerBinding
    var filePath: String? = null

    constructor(filePath: String) : super() {
        this.filePath = filePath
        // Stored under the same "filePath" key the Bundle constructor reads, so a recreated
        // controller gets the path back.
        this.args.putString("filePath", filePath)
    }

    constructor(args: Bundle) : super(args) {
        filePath = args.getString("filePath")
    }

    override fun createViewState() = ReportViewerState()

    override fun createPresenter() = component.reportViewerPresenter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerReportViewerBinding.inflate(inflater, container, false)

        // Needs a non-null filePath. The title is just the file name, e.g. /reports/trip.pdf shows
        // "trip.pdf".
        binding.toolbar.title = File(filePath!!).name
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.shareImageButton.setOnClickListener {
            presenter.postAnalyticsEvent("path_report_share")
            filePath?.let { presenter.shareReport(it) }
        }

        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Gives the view state the path so its saveInstanceState can write it to the saved bundle.
        filePath?.let { viewState?.setFilePath(it) }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * Called from ReportViewerState.apply with the restored path, which replaces the current one
     * before rendering.
     */
    override fun onRestored(fileUri: String?) {
        filePath = fileUri
        view?.let { showReport(it) }
    }

    private fun showReport(view: View) {
        val file = File(filePath!!)
        // If the file is missing, nothing is loaded and the viewer is left untouched.
        if (file.exists()) {
            try {
                binding.pdfView.visible()
                binding.pdfView.fromFile(file)
                        .spacing(10)
                        .scrollHandle(DefaultScrollHandle(view.context))
                        .linkHandler { event ->
                            val webUri = event.link.uri
                            // Links with no URI or an empty URI are ignored.
                            if (webUri != null && webUri.isNotEmpty()) {
                                handleWebUri(webUri)
                            }
                        }
                        .load()
            } catch (ex: Exception) {
                // Load errors are only printed, so the screen stays open with whatever the viewer
                // shows.
                ex.printStackTrace()
            }
        }
    }

    private fun handleWebUri(webUri: String) {
        // With Maps installed, only links whose q parameter is exactly two numbers separated by a
        // comma open anything. "?q=53.9,27.5" becomes geo:53.9,27.5?q=53.9,27.5(53.9, 27.5), and
        // any other link is dropped.
        if (isGoogleMapsInstalled()) {
            val pointOfInterestQuery = Uri.parse(webUri).getQueryParameter("q")

            val latLong = pointOfInterestQuery?.split(",")
            if (latLong != null && latLong.size == 2) {
                val lat = latLong[0].toDoubleOrNull()
                val lng = latLong[1].toDoubleOrNull()

                if (lat != null && lng != null) {
                    val geoUri = "geo:$lat,$lng" + "?q=" + lat + "," + lng + "(" + lat + ", " + lng + ")"
                    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(geoUri))
                    // Pins the intent to the Maps package so no other map app handles it.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    startActivity(mapIntent)
                }
            }
        } else {
            // Without Maps, the raw link goes to whatever app can view it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUri)))
        }
    }

    private fun isGoogleMapsInstalled(): Boolean {
        val packageManager = activity?.packageManager
        // Detects Maps by whether it has a launch intent. This returns false when no activity is
        // attached.
        return packageManager?.getLaunchIntentForPackage("com.google.android.apps.maps") != null
    }

    override fun handleBack(): Boolean {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        return super.handleBack()
    }

    /**
     * A fresh view state has no saved path to apply, so the controller renders straight from its
     * own filePath.
     */
    override fun onNewViewStateInstance() {
        view?.let { showReport(it) }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        showReport(view)
    }
}
