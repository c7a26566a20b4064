/*
 * Shows a searchable list of report items of one type (units, groups, geofences or geofence
 * groups), marks the currently selected one, and on a tap hands the chosen item to the listener
 * stored as target controller, then pops itself. The selected item, template and item type are
 * written into the args Bundle, so Conductor's Bundle constructor rebuilds the same state.
 * Whenever a view state is new or restored, the progress bar is shown and the presenter is asked
 * to load items. The presenter then answers through onItemsLoaded or onFailure, which fill the
 * adapter or show the empty message. Search text filters the adapter, and any scroll hides the
 * keyboard.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerReportsItemsBinding
import com.jalberix.wialon.databinding.ItemReportObjectBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.views.SearchView

/**
 * T must be both a Controller and an ItemsListener, so it can be stored as targetController and
 * later receive the picked item.
 */
class ItemsController<T> : BaseViewStateController<ItemsContract.ContractView, ItemsContract.Presenter, ItemsState>,
    ItemsContract.ContractView
        where T : Controller, T : ItemsController.ItemsListener {
    private lateinit var binding: ControllerReportsItemsBinding
    // One adapter per controller instance, attached to each new RecyclerView that onCreateView
    // inflates.
    private val itemsAdapter = ItemsAdapter()
    private var selectedItem: ItemModel? = null
    private var selectedTemplate: TemplateModel? = null
    // Held as the enum name so it fits in the Bundle; ItemType.valueOf turns it back and throws on
    // a name that is not a constant.
    private var itemType = ItemType.UNITS.name

    /**
     * A constructor intended to be invoked by Conductor only
     */
    constructor(args: Bundle) : super(args) {
        // These keys are only written by the other constructor; a missing item type falls back to
        // UNITS.
        selectedItem = args.getParcelable(KEY_SELECTED_ITEM_MODEL)
        selectedTemplate = args.getParcelable(KEY_SELECTED_TEMPLATE)
        itemType = args.getString(KEY_ITEM_TYPE, ItemType.UNITS.name)
    }

    constructor(selectedItem: ItemModel?, selectedTemplate: TemplateModel?, listener: T) : super() {
        this.selectedItem = selectedItem
        this.selectedTemplate = selectedTemplate
        // With no template, or a template without an item type, the list shows units, e.g.
        // selectedTemplate = null gives "UNITS".
        this.itemType = selectedTemplate?.itemType?.name ?: ItemType.UNITS.name
        with(args) {
            putParcelable(KEY_SELECTED_ITEM_MODEL, selectedItem)
            putParcelable(KEY_SELECTED_TEMPLATE, selectedTemplate)
            putString(KEY_ITEM_TYPE, itemType)
        }
        // The listener is kept as targetController rather than a field, and the row click reads it
        // back with a safe cast, so a missing or wrong target just gets no callback.
        targetController = listener
    }

    companion object {
        private const val KEY_SELECTED_ITEM_MODEL = "selectedItemModel"
        private const val KEY_SELECTED_TEMPLATE = "selectedTemplate"
        private const val KEY_ITEM_TYPE = "itemType"
    }

    interface ItemsListener {
        fun itemChanged(currentItem: ItemModel)
    }

    override fun createPresenter(): ItemsContract.Presenter = component.itemsPresenter

    override fun createViewState(): ItemsState = ItemsState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerReportsItemsBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.toolbar.title = when (ItemType.valueOf(itemType)) {
            ItemType.UNITS -> resources?.getString(R.string.select_objects)
            ItemType.GROUPS -> resources?.getString(R.string.group)
            ItemType.GEOFENCES -> resources?.getString(R.string.geofence)
            ItemType.GEOFENCES_GROUPS -> resources?.getString(R.string.geofence_group)
            else -> throw IllegalArgumentException("Invalid ItemType = $itemType")
        }

        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = itemsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any scroll state change, including the start of a drag, closes the keyboard
                    // so it does not cover the list.
                    hideKeyboard()
                }
            })
        }
        binding.searchView.setOnSearchQueryListener(object : SearchView.OnSearchQueryListener {
            override fun onQueryTextChanged(query: String) {
                // Each text change re-runs the adapter's Filter; android.widget.Filter does the
                // filtering asynchronously, so results can arrive after later keystrokes.
                itemsAdapter.filter.filter(query)
            }
        })
        return binding.root
    }

    // Restored and new view states both reload, because ItemsState keeps nothing between
    // instances.
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        showProgressBar(true)
        presenter.loadItems(selectedTemplate, selectedItem)
    }

    override fun onFailure() {
        // Presenter results can arrive after the view is destroyed, and binding would then point
        // at a detached layout, so the update is dropped.
        if (view == null) return
        binding.noObjectsTextView.visible()
        showProgressBar(false)
    }

    override fun onItemsLoaded(items: List<ItemModel>) {
        if (view == null) return
        // An empty result leaves the adapter's earlier data in place and only reveals the
        // empty-state text.
        if (items.isNotEmpty()) {
            itemsAdapter.setData(items)
        } else {
            binding.noObjectsTextView.visible()
        }
        showProgressBar(false)
    }

    override fun onNewViewStateInstance() {
        showProgressBar(true)
        presenter.loadItems(selectedTemplate, selectedItem)
    }

    fun showProgressBar(show: Boolean) {
        if (view == null) return
        // Progress bar and list are always shown alternately, never together.
        setVisible(show, binding.progressBar)
        setVisible(!show, binding.recyclerView)
    }

    inner class ItemsAdapter : FilterableRecyclerAdapter<ItemsAdapter.ViewHolder, ItemModel>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemReportObjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        inner class ViewHolder(private val itemBinding: ItemReportObjectBinding) :
            RecyclerView.ViewHolder(itemBinding.root), Bindable<ItemModel> {
            override val containerView: View get() = itemBinding.root
            lateinit var item: ItemModel

            init {
                // Registered once per holder; it uses whichever item was last bound, so bind must
                // have run before any click.
                itemBinding.root.setOnClickListener {
                    hideKeyboard()
                    itemBinding.checkImageView.visible()
                    (targetController as? ItemsListener)?.itemChanged(item)
                    router.popController(this@ItemsController)
                }
            }

            override fun bind(item: ItemModel, position: Int) {
                this.item = item
                // The check mark needs both id and geoFenceResourceId to match, e.g. id 5 with
                // resource 1 against a selection of id 5 with resource 2 stays unchecked; recycled
                // holders get the state set explicitly either way.
                if (selectedItem == null || item.id != selectedItem?.id || item.geoFenceResourceId != selectedItem?.geoFenceResourceId) {
                    itemBinding.checkImageView.invisible()
                } else {
                    itemBinding.checkImageView.visible()
                }
                // Geofences without an icon URL get a drawable chosen by their geofence type, with
                // a null type treated as 0.
                if (this.item.itemType == ItemType.GEOFENCES && this.item.iconUrl == null) {
                    itemBinding.unitIconImageView.setImageDrawable(itemBinding.root.context.getDrawable(GeoFenceWithVisibleState.getDrawableForGeoFenceType(item.geoFenceType ?: 0)))
                } else {
                    itemBinding.unitIconImageView.setUrlWithDefaultDrawable(
                        this.item.iconUrl,
                        R.drawable.img_default_icon,
                        itemBinding.root.context.getDimenPx(R.dimen.default_icon_size)
                    )
                }

                setVisible(
                    this.item.itemType != ItemType.GEOFENCES_GROUPS,
                    itemBinding.unitIconImageView
                )

                // Group kinds are shown in brackets, e.g. the name Trucks becomes "[ Trucks ]".
                if (this.item.itemType == ItemType.GROUPS || this.item.itemType == ItemType.GEOFENCES_GROUPS) {
                    itemBinding.unitNameTextView.text = "[ ${this.item.name} ]"
                } else {
                    itemBinding.unitNameTextView.text = this.item.name
                }
            }
        }
    }
}
