/*
 * Keeps the loaded group list across recreation of the groups view: setGroups stores the list and
 * marks data as shown, the Bundle methods save and reload both values, and apply hands the list
 * back to the view through onGroupsLoaded.
 */
package com.jalberix.wialon.presentation.main.groups

import android.os.Bundle
import com.jalberix.wialon.presentation.model.GroupModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GroupsState : RestorableViewState<GroupsContract.ContractView> {
    companion object {
        private val KEY_GROUPS = GroupsState::class.java.name + "KeyGroups"
        private val KEY_STATE = GroupsState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    private var groups: ArrayList<GroupModel> = ArrayList()
    /**
     * Starts at 0, which is STATE_DO_NOTHING, so apply does nothing until setGroups runs.
     */
    private var state = 0

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_GROUPS, groups)
        out.putInt(KEY_STATE, state)
    }

    override fun apply(groupsView: GroupsContract.ContractView?, retained: Boolean) {
        if (state == STATE_SHOW_DATA && groupsView != null) {
            groupsView.onGroupsLoaded(groups)
        }
    }

    fun setGroups(groups: ArrayList<GroupModel>) {
        this.groups = groups
        this.state = STATE_SHOW_DATA
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<GroupsContract.ContractView>? {
        if (bundle == null)
            return null
        // A missing list becomes empty and a missing state falls back to doing nothing.
        groups = bundle.getParcelableArrayList<GroupModel>(KEY_GROUPS) ?: ArrayList<GroupModel>()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }
}
