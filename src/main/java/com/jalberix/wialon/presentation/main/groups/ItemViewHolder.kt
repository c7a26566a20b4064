/*
 * Binds a unit row in the groups list to its click, long-press and menu-button handlers. A plain
 * click reports the unit with action 0. Long press and the menu button each post an analytics
 * event with a different type value, then open the unit actions menu, and the chosen action is
 * reported with its menu item id. bind must run before any of these, since they read the lateinit
 * item.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.App
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.presentation.main.units.UnitView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.common.showUnitInfoActions
import com.jalberix.wialon.presentation.support.grouprecyclerview.ChildViewHolder
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer

class ItemViewHolder(
        override val containerView: UnitView,
        private val groupsPresenter: GroupsContract.Presenter,
        private val onClickListener: GroupsAdapter.OnClickListener
) : ChildViewHolder<UnitModel>(containerView), LayoutContainer {

    private lateinit var item: UnitModel

    @Inject
    lateinit var analyticsPostEvent: AnalyticsPostEvent

    private var isClickable: Boolean = true

    val component: ViewComponent by lazy {
        App[containerView.context].component.createViewComponent().build()
    }
    init {
        // Injection runs first so analyticsPostEvent is set before any listener can fire.
        component.inject(this)
        containerView.setOnClickListener {
            if (isClickable) {
                onClickListener.onItemClick(item, 0)
            }
        }
        containerView.setOnLongClickListener {
            analyticsPostEvent
                    .params(AnalyticsEvent("unit_menu_open", parameter = "type", value = "longtap_list"))
                    .execute {}
            showMenu()
            // Returning true consumes the long press, so it does not also trigger the click.
            true
        }
        containerView.setMenuClickListener {
            analyticsPostEvent
                    .params(AnalyticsEvent("unit_menu_open", parameter = "type", value = "button_list"))
                    .execute {}
            showMenu()
        }
    }

    private fun showMenu() {
        // Reports are offered only when the unit has templates and the presenter says no report is
        // executing.
        showUnitInfoActions(containerView, item.hasCommands,
                item.hasReportTemplates && !groupsPresenter.isReportExecuting(),
                item.position != null) { menu ->
            onClickListener.onItemClick(item, menu.itemId)
            true
        }
    }

    override fun bind(item: UnitModel, position: Int) {
        (itemView as UnitView).apply {
            this@ItemViewHolder.item = item
            unitModel = item
            this@ItemViewHolder.isClickable = true
        }
    }
}
