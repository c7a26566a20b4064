/*
 * Shows a bottom sheet grid of apps that can open a coordinate, ordered by how often each was
 * picked before. newInstance stores latitude, longitude and zoom in the arguments, and onCreate
 * injects the settings store and reads those values back. onCreateView then queries the package
 * manager twice, once for a geo URI and once for a street-view web URL, and wraps each resolved
 * activity in an IntentWrapper with its own explicit intent. Stored counts, keyed by
 * getUniqueName, set the order. A tap raises that count, writes it back, launches the app and
 * dismisses the sheet.
 */
package com.jalberix.wialon.presentation.support.navichooser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.presentation.MainActivity

import io.sentry.android.R

import javax.inject.Inject

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_LAT = "ARG_LAT"
private const val ARG_LON = "ARG_LON"
private const val ARG_Z = "ARG_Z"

class NavigationAppsChooserFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "NavigationAppsChooserFragment"

        @JvmStatic
        fun newInstance(lat: Double, lon: Double, z: Int) =
            NavigationAppsChooserFragment().apply {
                arguments = Bundle().apply {
                    putDouble(ARG_LAT, lat)
                    putDouble(ARG_LON, lon)
                    putInt(ARG_Z, z)
                }
            }
    }

    @Inject
    lateinit var appSettingsLocal: AppSettingsLocal

    /**
     * These stay null until onCreate reads the arguments; without arguments, the URIs built later
     * contain the text "null".
     */
    private var lat: Double? = null
    private var lon: Double? = null
    private var zoom: Int? = null

    /**
     * The host must be MainActivity, because appSettingsLocal is injected here and later used by
     * onCreateView and the click handler; any other host throws ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MainActivity).component.inject(this)

        // getDouble and getInt return 0 for a missing key, so an absent zoom becomes 0 rather than
        // null.
        arguments?.let {
            lat = it.getDouble(ARG_LAT)
            lon = it.getDouble(ARG_LON)
            zoom = it.getInt(ARG_Z)
        }
    }

    /**
     * On API 33 and above this uses the ResolveInfoFlags overload with MATCH_DEFAULT_ONLY; older
     * versions pass 0, so the default-category filter is not applied there.
     */
    private fun queryActivitiesWithActionView(context: Context, queryUri : Uri): List<ResolveInfo> {
        val queryIntent = Intent(Intent.ACTION_VIEW, queryUri)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.queryIntentActivities(
                queryIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            context.packageManager.queryIntentActivities(queryIntent, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_navigation_apps_chooser, container, false)
        // Entries from both queries go into this one list, so an app that resolves both URIs
        // appears twice.
        val targeIntents = mutableListOf<IntentWrapper>()

        // geo:LATITUDE,LONGITUDE?z=ZOOM
        val geoUri = "geo:$lat,$lon?z=$zoom".toUri()

        // With lat 55.75, lon 37.61 and zoom 12, the query URI is geo:55.75,37.61?z=12; each
        // matching activity gets its own intent.
        for (info in queryActivitiesWithActionView(view.context, geoUri)) {
            val appName = info.activityInfo.packageName
            val packageNameIntent = Intent(Intent.ACTION_VIEW).apply {
                when {
                    // Google Maps gets a google.navigation URI with q=55.75,37.61 instead of the
                    // geo URI.
                    TextUtils.equals(appName, "com.google.android.apps.maps") -> {
                        setData("google.navigation:q=$lat,$lon".toUri())
                    }
                    TextUtils.equals(appName, "ru.yandex.yandexnavi") -> {
                        val path = "yandexnavi://build_route_on_map".toUri().buildUpon().apply {
                            appendQueryParameter("lat_to", "$lat")
                            appendQueryParameter("lon_to", "$lon")
                        }.build()

                        setData(path)
                    }
                    else -> setData(geoUri)
                }
                // Setting both the package and the component ties the intent to the exact activity
                // that resolved the query.
                `package` = appName

                component = android.content.ComponentName(
                    appName,
                    info.activityInfo.name
                )
            }

            targeIntents.add(
                IntentWrapper(
                    iconDrawable = info.loadIcon(view.context.packageManager),
                    label = info.loadLabel(view.context.packageManager),
                    intent = packageNameIntent
                )
            )
        }

        // https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=LATITUDE,LONGITUDE
        val gvMapsPicUri = "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=$lat,$lon".toUri()

        // Every activity that resolves the street-view web URL, browsers included, receives that
        // same URL unchanged.
        for (info in queryActivitiesWithActionView(view.context, gvMapsPicUri)) {
            val appName = info.activityInfo.packageName
            val packageNameIntent = Intent(Intent.ACTION_VIEW).apply {
                setData(gvMapsPicUri)
                `package` = appName

                component = android.content.ComponentName(
                    appName,
                    info.activityInfo.name
                )
            }

            // Only the package com.google.android.street keeps its own label; every other handler
            // is shown as "Street View".
            targeIntents.add(
                IntentWrapper(
                    iconDrawable = info.loadIcon(view.context.packageManager),
                    label = if(appName == "com.google.android.street") info.loadLabel(view.context.packageManager) else "Street View",
                    intent = packageNameIntent
                )
            )
        }

        // Apps with no stored entry under their unique name start at a count of 0.
        val mostUsedAppsCounter = appSettingsLocal.mostUsedNavigationApps
        targeIntents.forEach { wrapper ->
            wrapper.appUsedCounter = mostUsedAppsCounter[wrapper.getUniqueName()] ?: 0
        }

        val list = view.findViewById<RecyclerView>(R.id.navigationAppsRecycler)
        // A vertical grid with four columns.
        list.layoutManager = GridLayoutManager(list.context, 4, RecyclerView.VERTICAL, false)
        // Entries are sorted by count, highest first, and ties are ordered by the first character
        // of the label. For example, counts A=3, Maps=0 and Browser=0 give A, Browser, Maps. The
        // sort is stable, so labels with the same first letter keep the order of the queries. An
        // empty label makes first() throw.
        val sortedAppsList = targeIntents.sortedWith(compareByDescending<IntentWrapper> {
            it.appUsedCounter
        }.thenBy {
            it.label.first()
        })
        val customAdapter = CustomAdapter(sortedAppsList)
        list.adapter = customAdapter

        return view
    }

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    inner class CustomAdapter(private val dataSet: List<IntentWrapper>) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        /**
         * Provide a reference to the type of views that you are using
         * (custom ViewHolder)
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val labelTexView: TextView = view.findViewById(R.id.navigationAppLabel)
            val icon: ImageView = view.findViewById(R.id.icon)

            init {
                // The handler reads the whole count map, increments this entry's key, and assigns
                // the map back through the property.
                view.setOnClickListener {
                    val packetNameCounter = appSettingsLocal.mostUsedNavigationApps
                    val dataSetItem =  dataSet[adapterPosition]
                    packetNameCounter[dataSetItem.getUniqueName()] = (packetNameCounter[dataSetItem.getUniqueName()] ?: 0) + 1
                    appSettingsLocal.mostUsedNavigationApps = packetNameCounter

                    // On API 33 and above, a new intent is built with only the action, data and
                    // package, so the stored component is dropped and the system resolves within
                    // that package. Below API 33, the stored intent is reused with its component
                    // and gains CATEGORY_LAUNCHER in place.
                    val intent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent(dataSetItem.intent.action, dataSetItem.intent.data).apply {
                            setPackage(dataSetItem.intent.`package`)
                        }
                    } else {
                        dataSetItem.intent.apply {
                            addCategory(Intent.CATEGORY_LAUNCHER)
                        }
                    }

                    // This assignment replaces any flags the intent already had.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    startActivity(intent)
                    // The sheet closes after the launch request.
                    dismiss()
                }
            }
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view, which defines the UI of the list item
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_navigation_app, viewGroup, false)

            return ViewHolder(view)
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // This binds the label and icon of the entry at this position in the sorted list.
            viewHolder.labelTexView.text = dataSet[position].label
            viewHolder.icon.setImageDrawable(dataSet[position].iconDrawable)
        }

        // Return the size of your dataset (invoked by the layout manager)
        override fun getItemCount() = dataSet.size
    }
}
