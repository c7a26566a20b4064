/*
 * Opens NavigationAppsChooserFragment under its TAG for a coordinate and zoom level, and does
 * nothing when the activity is null.
 */
package com.jalberix.wialon.presentation.support

import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support.navichooser.NavigationAppsChooserFragment

/**
 * Offers the installed navigation apps for the point; nothing happens without an activity.
 */
fun showNavigationApps(activity: MainActivity?, latitude: Double, longitude: Double, zoom: Int) {
    activity ?: return
    NavigationAppsChooserFragment.newInstance(latitude, longitude, zoom)
        .show(activity.supportFragmentManager, NavigationAppsChooserFragment.TAG)
}
