/*
 * Builds its whole layout in code: a toolbar, a radio group of link durations, a hidden progress
 * bar and a share button. A tap reads the checked duration from the button's tag and converts
 * hours to seconds. It then asks the presenter for a link and disables the button meanwhile. The
 * url callback enables the button again and either shows an error or opens the share chooser. The
 * unit ids are kept in the arguments, so the Bundle constructor can rebuild the controller.
 */
package com.jalberix.wialon.presentation.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController

/**
 * Makes a locator link for the given units: the user picks how long the link stays valid, the
 * server makes the link and the system share sheet sends it.
 */
class ShareLocationController(private val unitsIds: LongArray) :
    BaseController<ShareLocationContract.ContractView, ShareLocationContract.Presenter>(),
    ShareLocationContract.ContractView {

    /**
     * A bundle without ids gives an empty array.
     */
    constructor(args: Bundle) : this(args.getLongArray(KEY_UNITS_IDS) ?: LongArray(0))

    init {
        // Writing the ids here puts them in args whichever constructor ran, so a recreated
        // controller has them.
        args.putLongArray(KEY_UNITS_IDS, unitsIds)
    }

    private var durationGroup: RadioGroup? = null
    private var shareButton: Button? = null
    private var progressBar: ProgressBar? = null

    override fun createPresenter(): ShareLocationContract.Presenter = component.getShareLocationPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A clickable root consumes taps so they don't reach views below it.
            isClickable = true
            setBackgroundColor(android.graphics.Color.WHITE)
        }
        val toolbar = Toolbar(context).apply {
            setTitle(R.string.menu_unit_locator)
            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener { router.popController(this@ShareLocationController) }
        }
        root.addView(toolbar)
        val group = RadioGroup(context)
        DURATIONS_IN_HOURS.forEachIndexed { index, hours ->
            group.addView(RadioButton(context).apply {
                id = View.generateViewId()
                text = "$hours ${context.getString(R.string.duration_hours)}"
                // The tag carries the hour count that onShareClick reads back.
                tag = hours
                // The first duration, 1 hour, is checked by default.
                isChecked = index == 0
            })
        }
        root.addView(group)
        val progress = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progress)
        val button = Button(context).apply {
            setText(R.string.menu_unit_locator)
            setOnClickListener { onShareClick() }
        }
        root.addView(button)
        durationGroup = group
        shareButton = button
        progressBar = progress
        return root
    }

    override fun onDestroyView(view: View) {
        durationGroup = null
        shareButton = null
        progressBar = null
        super.onDestroyView(view)
    }

    private fun onShareClick() {
        val group = durationGroup ?: return
        // Returns quietly when no button is checked.
        val checked = group.findViewById<RadioButton>(group.checkedRadioButtonId) ?: return
        val hours = checked.tag as Int
        shareButton?.isEnabled = false
        progressBar?.visibility = View.VISIBLE
        // Example: 12 hours gives 12 × 60 × 60 = 43200 seconds; the Long factors make the product
        // a Long.
        presenter.createLocatorUrl(hours * 60L * 60L, unitsIds)
    }

    override fun onLocatorUrlCreated(url: String) {
        shareButton?.isEnabled = true
        progressBar?.visibility = View.GONE
        // An empty url is how the presenter reports that the link could not be made.
        if (url.isEmpty()) {
            activity?.let { showErrorAlert(it.getString(R.string.failed)) }
            return
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // The chooser title reuses the locator string; with no activity nothing is sent.
        activity?.startActivity(Intent.createChooser(send, activity?.getString(R.string.menu_unit_locator)))
    }

    companion object {
        private const val KEY_UNITS_IDS = "UnitsIds"
        /**
         * The order here is the order of the radio buttons, and the first one is checked by
         * default.
         */
        private val DURATIONS_IN_HOURS = listOf(1, 3, 12, 24, 72)
    }
}
