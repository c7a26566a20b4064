/*
 * Holds the reports screen's selections (template, item, interval bounds, server time,
 * orientation) and a loading flag so they survive recreation. Setters fill the fields while the
 * screen runs, saveInstanceState writes them into a Bundle, and restoreInstanceState reads them
 * back. apply then pushes everything to the view in one onRestored call, whose loading argument
 * comes from the flag. Server time goes into the Bundle as a ServerTimeModel in milliseconds and
 * is rebuilt in seconds.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import com.jalberix.wialon.domain.entities.ServerTime
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class ReportsState : RestorableViewState<ReportsContract.ContractView> {

    companion object Companion {

        /**
         * Values for state. 0 is also the default when the Bundle has no state key, so a restore
         * without it counts as not loading.
         */
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1

        /**
         * Each key is the class's full name with its suffix appended directly, with no separator,
         * e.g. com.jalberix.wialon.presentation.reports.ReportsStateKeyTemplates.
         */
        private val KEY_TEMPLATES = ReportsState::class.java.name + "KeyTemplates"
        private val KEY_OBJECTS = ReportsState::class.java.name + "KeyObjects"
        private val KEY_INTERVAL_FROM = ReportsState::class.java.name + "KeyIntervalFrom"
        private val KEY_INTERVAL_TO = ReportsState::class.java.name + "KeyIntervalTo"
        private val KEY_STATE = ReportsState::class.java.name + "KeyState"
        private val KEY_SERVER_TIME = ReportsState::class.java.name + "KeyServerTime"
        private val KEY_SERVER_TIME_ZONE = ReportsState::class.java.name + "KeyServerTimeZone"
        private val KEY_ORIENTATION = ReportsState::class.java.name + "KeyOrientation"

    }

    var currentTemplate: TemplateModel? = null
    var currentItem: ItemModel? = null
    var intervalFrom: Long? = null
    var intervalTo: Long? = null

    /**
     * apply only handles the two constants; any other value makes it call nothing on the view.
     */
    private var state: Int = 0

    var serverTime: ServerTime? = null

    var currentOrientation: OrientationDialogController.Companion.Orientation? = null

    fun setIntervalFrom(from: Long){
        this.intervalFrom = from
    }

    fun setIntervalTo(to: Long){
        this.intervalTo = to
    }

    fun setServerTimes(serverTime: ServerTime){
       this.serverTime = serverTime
    }

    fun setTemplate(template: TemplateModel?) {
        this.currentTemplate = template
    }

    fun setItem(item: ItemModel?) {
        this.currentItem = item
    }

    /**
     * The retained flag is not read. With a null view, both branches do nothing.
     */
    override fun apply(view: ReportsContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> {
                view?.onRestored(currentTemplate, currentItem, intervalFrom, intervalTo, serverTime, true, currentOrientation)
            }
            STATE_DO_NOTHING -> {
                view?.onRestored(currentTemplate, currentItem, intervalFrom, intervalTo, serverTime, false, currentOrientation)
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    /**
     * A null Bundle returns null and leaves every field untouched; otherwise the fields are read
     * from the Bundle and this instance is returned.
     */
    override fun restoreInstanceState(state: Bundle?): RestorableViewState<ReportsContract.ContractView>? {
        state?.let {
            currentTemplate = it.getParcelable(KEY_TEMPLATES)
            currentItem = it.getParcelable(KEY_OBJECTS)
            // Missing interval keys read back as null.
            intervalFrom = if (it.containsKey(KEY_INTERVAL_FROM)) it.getLong(KEY_INTERVAL_FROM) else null
            intervalTo = if (it.containsKey(KEY_INTERVAL_TO)) it.getLong(KEY_INTERVAL_TO) else null
            this.state = it.getInt(KEY_STATE, 0)

            val serverTimeModel: ServerTimeModel? = it.getParcelable(KEY_SERVER_TIME)
            serverTimeModel?.let {serverTimeModel ->
                // saved in milliseconds, ServerTime takes seconds
                val serverTime = ServerTime(serverTimeModel.time.div(1000), serverTimeModel.timeZone)
                this.serverTime = serverTime
            }
            val name = it.getString(KEY_ORIENTATION)
            // A missing orientation falls back to LANDSCAPE. A stored name that matches no
            // constant makes valueOf throw IllegalArgumentException.
            currentOrientation = OrientationDialogController.Companion.Orientation.valueOf(name ?: OrientationDialogController.Companion.Orientation.LANDSCAPE.name)

            return this
        } ?: return null
    }

    override fun saveInstanceState(out: Bundle) {
        out.apply {
            putParcelable(KEY_TEMPLATES, currentTemplate)
            putParcelable(KEY_OBJECTS, currentItem)
        }
        // Skipped when serverTime is unset, so a later restore keeps whatever serverTime this
        // instance already holds.
        serverTime?.let {
            val serverTimeModel = ServerTimeModel(it.timeInMs, it.timeZone)
            out.putParcelable(KEY_SERVER_TIME, serverTimeModel)
        }
        // Intervals are written only when set; a restore then reads null for them.
        if (intervalFrom != null) {
            out.putLong(KEY_INTERVAL_FROM, intervalFrom!!)
        }
        if (intervalTo != null) {
            out.putLong(KEY_INTERVAL_TO, intervalTo!!)
        }
        out.putInt(KEY_STATE, state)

        // Written only when set; a restore then gets LANDSCAPE rather than null.
        currentOrientation?.let {
            out.putString(KEY_ORIENTATION, it.name)
        }
    }

}
