/*
 * Shows one unit's details as a list of expandable sections, driven by a per-user section
 * configuration (type, visibility, open state) and a unit model, both supplied by the presenter.
 * Loading starts from onNewViewStateInstance, onRestoreViewState or changeUnit, which show the
 * progress bar and call presenter.loadSections. The presenter answers with onSectionsLoaded, which
 * stores the configuration and builds or removes every section. Later callbacks (onUnitUpdated,
 * onHwLoaded, onUpdateSensorsInfo) refresh single sections against the same stored configuration.
 * A one-time tooltip over the section settings button is built in showTooltip and anchored in
 * showTooltipIfNeeded once content is laid out.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.InfoSectionType
import com.jalberix.wialon.databinding.ControllerUnitInfoBinding
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.main.units.UnitChangeable
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.settings.infosections.InfoSectionController
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.convertKmToMiles
import com.jalberix.wialon.presentation.support.convertMilesToKm
import com.jalberix.wialon.presentation.support.distanceFormat
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.PromoView
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayRect
import com.skydoves.balloon.showAlignTop

/**
 * Controller for a unit's info tab; unitId and unitName are vars so changeUnit can point the same
 * instance at another unit without recreating it.
 */
class UnitInfoController(
    private var unitId: Long,
    private var unitName: String?,
    isFromMap: Boolean = false
) :
    BaseViewStateController<UnitInfoContract.ContractView, UnitInfoContract.Presenter, UnitInfoState>(),
    UnitInfoContract.ContractView,
    UnitChangeable {
    /**
     * Rebuilds the controller from its saved args bundle; the keys must stay identical to those
     * written in init and changeUnit.
     */
    constructor(args: Bundle) : this(
        args.getLong("UnitId"),
        args.getString("UnitName"),
        args.getBoolean("IsFromMap")
    )

    /**
     * Section configuration from the presenter; every update method looks entries up by
     * InfoSectionType.fromString(type). While empty, onUnitUpdated changes nothing, and onHwLoaded
     * and onUpdateSensorsInfo remove their sections.
     */
    var section: List<InfoSectionItem> = emptyList()
    /**
     * Balloon created by showTooltip and shown by showTooltipIfNeeded; reset to null by
     * dismissPromo.
     */
    private var promoForInfo: Balloon? = null

    /**
     * Assigned in onCreateView; methods that may run without a view check view == null before
     * touching it.
     */
    private lateinit var binding: ControllerUnitInfoBinding

    /**
     * Created once per controller, so it outlives view recreation; the first listener copies an
     * item's value, the second reports section expand and collapse.
     */
    private val sectionsAdapter = SectionsAdapter(
        object : OnItemClickListener<Any> {
            override fun onItemClick(item: Any, v: View, position: Int) {
                // Items that are neither SectionChild nor Section yield an empty title and value,
                // which are still copied.
                val (value, title) = when (item) {
                    is SectionChild -> item.value to item.title
                    is Section -> item.value to item.name
                    else -> "" to ""
                }
                // Without an activity the clipboard is null and nothing is copied, but the message
                // below is still shown.
                val clipboard: ClipboardManager? =
                    activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip: ClipData = ClipData.newPlainText(title, value)
                clipboard?.setPrimaryClip(clip)
                showMessageAlert("\"" + value + "\" " + activity?.getString(R.string.copied)?.lowercase())
            }
        },
        { item, isOpen ->
            val section = when (item.name) {
                getString(R.string.item_name_custom_fields) -> "custom_fields"
                getString(R.string.item_name_sensors) -> "sensors"
                getString(R.string.item_name_profile) -> "profile"
                getString(R.string.item_name_hardware_device) -> "hardware"
                getString(R.string.item_name_counters) -> "counters"
                getString(R.string.item_name_parameters) -> "parameters"
                getString(R.string.item_name_trailer) -> "trailers"
                getString(R.string.item_name_drivers) -> "drivers"
                else -> ""
            }
            // Analytics are sent only when a recognized section is opened, never on collapse.
            if (section.isNotBlank() && isOpen) {
                presenter.postAnalyticsSectionEvent(section)
            }
            // The open state is stored on every toggle, including collapses and the empty key of
            // an unmatched title.
            presenter.updateOpenStateSections(section, isOpen)
        }
    )

    /**
     * Writes the constructor values into args so the secondary constructor can restore them after
     * recreation.
     */
    init {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putBoolean("IsFromMap", isFromMap)
    }

    /**
     * Retargets to another unit: args and fields are updated first so later reloads use the new
     * id, old section items are cleared, and the update subscription is disabled before
     * subscribing to the new unit.
     */
    override fun changeUnit(unitId: Long, unitName: String) {
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        this.unitId = unitId
        this.unitName = unitName
        showProgressBar(true)
        sectionsAdapter.sectionsItems.clear()
        presenter.loadSections(unitId)
        presenter.disableUnitsUpdateNotification()
        presenter.receiveUnitsUpdateNotification(unitId)
    }

    override fun createPresenter(): UnitInfoContract.Presenter = component.getUnitInfoPresenter()

    override fun createViewState(): UnitInfoState = UnitInfoState()

    /**
     * First creation: load sections for the id stored in args.
     */
    override fun onNewViewStateInstance() {
        showProgressBar(true)
        presenter.loadSections(args.getLong("UnitId"))
    }

    /**
     * On restore the sections are reloaded from the presenter rather than taken from the saved
     * state.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        showProgressBar(true)
        presenter.loadSections(args.getLong("UnitId"))
    }

    /**
     * Toggles live unit updates as the tab becomes active or inactive; ignored while detached from
     * an activity.
     */
    override fun update(isActive: Boolean) {
        if (activity == null) return
        if (isActive) {
            presenter.receiveUnitsUpdateNotification(args.getLong("UnitId"))
        } else {
            presenter.disableUnitsUpdateNotification()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // A new binding is made for every view; the adapter instance is reused.
        binding = ControllerUnitInfoBinding.inflate(inflater, container, false)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = sectionsAdapter
        }

        // Opens section settings full screen and logs the event.
        binding.sectionSettings.setOnClickListener {
            showFullScreen(InfoSectionController())
            presenter.logShowInfoSectionEvent()
        }

        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // On each attach the presenter decides whether the tooltip is due and may then call
        // showTooltip.
        presenter.checkIsNeedToShowTooltip()
    }

    /**
     * Set true in showTooltip and false only when the user closes the tooltip; gates
     * showTooltipIfNeeded. Detaching leaves it set.
     */
    private var isNeedToShowTooltip = false

    override fun onDetach(view: View) {
        super.onDetach(view)
        dismissPromo()
    }

    /**
     * The balloon is dismissed and dropped even without a view; scrollDisabler is touched only
     * while a view exists.
     */
    private fun dismissPromo() {
        promoForInfo?.dismiss()
        promoForInfo = null
        if (view == null) return
        binding.scrollDisabler.gone()
    }

    /**
     * Progress bar and content are shown exclusively of each other.
     */
    override fun showProgressBar(show: Boolean) {
        if (view == null) return
        setVisible(show, binding.progressBar)
        setVisible(!show, binding.content)
    }

    private var unitModel: UnitModel? = null

    /**
     * Live refresh touches only counters, profile and parameters, through the adapter's update
     * methods; other sections keep what prepareSection built.
     */
    override fun onUnitUpdated(unitModel: UnitModel) {
        val countersSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.COUNTERS
        }
        if (countersSection != null && countersSection.isVisible) {
            sectionsAdapter.updateCounters(
                getFormattedDistance(unitModel, resources!!),
                "${unitModel.engineHoursCounter} ${activity?.getString(R.string.unit) ?: "h"}",
                "${unitModel.gprsCounter} KB",
                countersSection.isOpen
            )
        }
        val profileSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.PROFILE
        }
        if (profileSection != null && profileSection.isVisible) {
            // A null profile list is passed as empty here, whereas prepareSection skips empty
            // profiles.
            sectionsAdapter.updateProfile(unitModel.profileFields.orEmpty(), profileSection.isOpen)
        }

        val paramsSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.PARAMETERS
        }
        if (paramsSection != null && paramsSection.isVisible) {
            sectionsAdapter.updateParameters(unitModel, paramsSection.isOpen)
        }
    }

    /**
     * With a null unit model the sections stay untouched, but the progress bar is still hidden and
     * the tooltip check still runs.
     */
    override fun onSectionsLoaded(unitModel: UnitModel?, sections: List<InfoSectionItem>) {
        this.section = sections
        unitModel?.let {
            prepareSection(it)
            sectionsAdapter.setData(emptyList())
        }
        showProgressBar(false)
        showTooltipIfNeeded()
    }

    /**
     * The hardware device type arrives separately from the section load; a hidden or unconfigured
     * hardware section is removed.
     */
    override fun onHwLoaded(hw: String) {
        val hwSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.HARDWARE
        }
        if (hwSection != null && hwSection.isVisible) {
            sectionsAdapter.setHardwareDeviceType(hw, hwSection.isOpen)
        } else {
            sectionsAdapter.removeHwSection()
        }
    }

    /**
     * For each section type, a visible configured section is added or updated and any other is
     * removed. For custom fields, parameters, trailers, profile and drivers, a visible section
     * with no data is neither updated nor removed, so earlier content stays.
     */
    private fun prepareSection(unitModel: UnitModel) {
        val customFieldsSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.CUSTOM_FIELDS
        }

        if (customFieldsSection != null && customFieldsSection.isVisible) {
            // Nothing is shown when the unit has neither custom nor admin fields
            if (!unitModel.adminFields.isNullOrEmpty() || !unitModel.customFields.isNullOrEmpty()) {
                // Custom fields come before admin fields; only each map value's pair of first and
                // second strings is used, the map keys are ignored.
                val list = mutableListOf<Pair<String, String>>()
                if (!unitModel.customFields.isNullOrEmpty())
                    unitModel.customFields!!.forEach(action = {
                        list.add(Pair(it.value.first, it.value.second))
                    })

                if (!unitModel.adminFields.isNullOrEmpty())
                    unitModel.adminFields!!.forEach(action = {
                        list.add(Pair(it.value.first, it.value.second))
                    })

                sectionsAdapter.addCustomFieldSection(list, customFieldsSection.isOpen)
            }
        } else {
            sectionsAdapter.removeCustomFieldSection()
        }

        // Builds the hardware section from the unit model; the device type is filled in later by
        // onHwLoaded.
        val hwParamsSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.HARDWARE
        }
        if (hwParamsSection != null && hwParamsSection.isVisible) {
            sectionsAdapter.setHwParameters(unitModel, hwParamsSection.isOpen)
        } else {
            sectionsAdapter.removeHwSection()
        }

        val countersSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.COUNTERS
        }
        if (countersSection != null && countersSection.isVisible) {
            sectionsAdapter.setCounters(
                getFormattedDistance(unitModel, resources!!),
                "${unitModel.engineHoursCounter} ${activity?.getString(R.string.unit) ?: "h"}",
                "${unitModel.gprsCounter} KB",
                countersSection.isOpen
            )
        } else {
            sectionsAdapter.removeCountersSection()
        }

        val paramsSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.PARAMETERS
        }
        if (paramsSection != null && paramsSection.isVisible) {
            if (!unitModel.parameters.isNullOrEmpty()) {
                sectionsAdapter.updateParameters(unitModel, paramsSection.isOpen)
            }
        } else {
            sectionsAdapter.removeParametersSection()
        }

        val trailerSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.TRAILERS
        }
        if (trailerSection != null && trailerSection.isVisible) {
            if (!unitModel.trailer.isNullOrEmpty()) {
                // Only the first element of each trailer pair is passed to the adapter.
                sectionsAdapter.updateTrailers(unitModel.trailer!!.map { it.first }, trailerSection.isOpen)
            }
        } else {
            sectionsAdapter.removeTrailerSection()
        }

        val profileSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.PROFILE
        }
        if (profileSection != null && profileSection.isVisible) {
            if (!unitModel.profileFields.isNullOrEmpty()) {
                sectionsAdapter.updateProfile(
                    unitModel.profileFields,
                    profileSection.isOpen
                )
            }
        } else {
            sectionsAdapter.removeProfileSection()
        }

        val driversSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.DRIVERS
        }
        if (driversSection != null && driversSection.isVisible) {
            if (!unitModel.drivers.isNullOrEmpty()) {
                sectionsAdapter.updateDrivers(unitModel.drivers!!, driversSection.isOpen)
            }
        } else {
            sectionsAdapter.removeDriversSection()
        }

        val altitudeSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.ALTITUDE
        }
        if (altitudeSection != null && altitudeSection.isVisible) {
            // A missing measure system defaults to 0 and a missing position to altitude 0; the
            // altitude is truncated to an Int before formatting.
            val measure = unitModel.userMeasureSystem ?: 0
            val altitude = unitModel.position?.altitude?.toInt() ?: 0
            val result = distanceFormat(measure, altitude, activity!!.applicationContext)

            sectionsAdapter.setAltitude(result)
        } else {
            sectionsAdapter.removeAltitudeSection()
        }

        val satellitesSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.SATELLITES
        }
        if (satellitesSection != null && satellitesSection.isVisible) {
            // A unit without a position shows "0" satellites.
            val sat = unitModel.position?.satellitesCount ?: 0
            sectionsAdapter.setSatellites(sat.toString())
        } else {
            sectionsAdapter.removeSatelliteSection()
        }
    }

    /**
     * Sensor events arrive separately; the tooltip check runs again because the content height may
     * have changed.
     */
    override fun onUpdateSensorsInfo(events: List<UnitEvent>) {
        val sensorSection = section.firstOrNull {
            InfoSectionType.fromString(it.type) == InfoSectionType.SENSORS
        }
        if (sensorSection != null && sensorSection.isVisible) {
            sectionsAdapter.updateSensorsInfo(events, sensorSection.isOpen)
        } else {
            sectionsAdapter.removeSensorsSection()
        }
        showTooltipIfNeeded()
    }

    /**
     * The mileage is converted only when the unit's and the user's systems fall in different
     * families, where 0 and 3 count as metric and 1 and 2 as imperial. Example: measureSystem 0,
     * userMeasureSystem 1, mileage 100: 100 goes through convertKmToMiles, is truncated to Long
     * and gets the miles label. Systems 0 and 3 differ but share a family, so nothing is
     * converted. A null user system is neither metric nor imperial, so there is no conversion and
     * the label is miles. Null mileage counts as 0.
     */
    private fun getFormattedDistance(unitModel: UnitModel, resources: Resources): String {
        var distance = unitModel.mileageCounter ?: 0L
        val sb = StringBuilder()
        val metricsConst = unitModel.userMeasureSystem
        val wialonKm = unitModel.measureSystem
        val isMetric = metricsConst == 0 || metricsConst == 3
        val isImperial = metricsConst == 1 || metricsConst == 2
        val wialonKmImperial = wialonKm == 1 || wialonKm == 2
        val wialonKmMetric = wialonKm == 0 || wialonKm == 3
        val differentSystems = wialonKm != metricsConst
        val systemsAreNotSame =
            (isMetric && wialonKmImperial) || (wialonKmMetric && isImperial)
        // The mileage is stored in the unit's system and shown in the user's one
        if (differentSystems && systemsAreNotSame) {
            if (wialonKmMetric) {
                distance = convertKmToMiles(distance.toDouble()).toLong()
            } else {
                distance = convertMilesToKm(distance.toDouble()).toLong()
            }
        }
        sb.append(distance).append(" ")

        // The label follows the user's system only; any value other than 0 or 3 is labelled in
        // miles.
        sb.append(
            resources.getString(if (isMetric) R.string.kilometer else R.string.miles)
        )
        return sb.toString()
    }

    /**
     * Builds the balloon but does not show it; showTooltipIfNeeded anchors it once sections are
     * laid out, and scrolling stays blocked by scrollDisabler until then.
     */
    override fun showTooltip() {
        if (view == null) return
        activity?.let { activity ->
            promoForInfo = Balloon.Builder(activity)
                .setLayout(
                    PromoView(
                        text = "${getString(R.string.tooltip_section_settings)}\n",
                        context = activity
                    ) {
                        // Closing from the promo view tells the presenter not to show the tooltip
                        // again, clears the flag and dismisses the balloon.
                        presenter.doNotShowTooltip()
                        isNeedToShowTooltip = false
                        dismissPromo()
                    }
                )
                .setWidthRatio(1f)
                .setMarginLeft(activity.resources.getDimension(R.dimen.content_margin).toInt())
                .setMarginRight(activity.resources.getDimension(R.dimen.content_margin).toInt())
                .setHeight(BalloonSizeSpec.WRAP)
                .setIsVisibleOverlay(true)
                .setArrowColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .setOverlayColor(ContextCompat.getColor(activity, R.color.transparent_start))
                .setOverlayShape(BalloonOverlayRect)
                .setDismissWhenTouchOutside(false)
                .setDismissWhenOverlayClicked(false)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .build()
        }

        // Logging and the flag are set even when no activity was available and no balloon was
        // built.
        presenter.logTooltipShow()
        isNeedToShowTooltip = true

        binding.scrollDisabler.visible()
    }

    /**
     * Runs after sections or sensors load, so the anchor button sits at its final position before
     * the balloon is attached.
     */
    private fun showTooltipIfNeeded() {
        if (view == null) return
        if (isNeedToShowTooltip) {
            (parentController as UnitController).upInfoTabForTooltip()
            // Posted so the scroll checks run after the new content is laid out.
            binding.content.post {
                // If the content can still scroll down, it is scrolled to the bottom first and the
                // balloon is anchored when the bottom is reached.
                if (binding.content.canScrollVertically(130)) {
                    // The tooltip is shown once the content is scrolled to the bottom
                    binding.content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, i, i1, i2, i3 ->
                        if (i1 == (view.getChildAt(0).measuredHeight - view.measuredHeight)) {
                            // The listener is removed so the balloon is anchored only once.
                            binding.content.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                            promoForInfo?.let { balloon ->
                                if (balloon.isShowing) {
                                    // An already showing balloon is moved to the button instead of
                                    // being shown a second time.
                                    balloon.update(binding.sectionSettings)
                                } else {
                                    binding.sectionSettings.showAlignTop(balloon)
                                }
                            }
                            binding.scrollDisabler.gone()
                        }
                    })
                    // Starts the scroll that triggers the listener above.
                    binding.content.fullScroll(View.FOCUS_DOWN)
                } else {
                    // Nothing left to scroll: anchor the balloon right away and re-enable
                    // scrolling.
                    promoForInfo?.let { balloon ->
                        if (balloon.isShowing) {
                            balloon.update(binding.sectionSettings)
                        } else {
                            binding.sectionSettings.showAlignTop(balloon)
                        }
                    }
                    binding.scrollDisabler.gone()
                }
            }
        }
    }
}
