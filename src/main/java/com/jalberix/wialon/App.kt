/*
 * Sets up the application process: on the first launch where a preference flag is missing, it
 * deletes four cached Maps SDK files from internal storage, then asks the Maps SDK for its latest
 * renderer and runs the dependency graph's app initializer. The Dagger component is built lazily
 * from an AppModule that holds this Application. The Maps callback stores the granted renderer in
 * Features for other code to read. Any Context can reach this instance through the companion's get
 * operator.
 */
package com.jalberix.wialon

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.jalberix.wialon.di.component.AppComponent
import com.jalberix.wialon.di.component.DaggerAppComponent
import com.jalberix.wialon.di.module.AppModule
import com.jalberix.wialon.domain.Features
import java.io.File

class App : Application(), OnMapsSdkInitializedCallback {

    /**
     * Built on first access, which happens in onCreate at the latest, so later callers share one
     * graph.
     */
    val component: AppComponent by lazy {
        DaggerAppComponent
            .builder()
            .appModule(AppModule(this))
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // One-time removal of corrupted Maps SDK cache files (Google issue 154855417)
        try {
            val prefs = getSharedPreferences(
                "google_bug_154855417",
                Context.MODE_PRIVATE
            )
            // The flag is written only after all four deletions, so if anything throws first, the
            // cleanup runs again on the next launch.
            if (!prefs.contains("fixed")) {
                val corruptedZoomTablesFile = File(
                    filesDir,
                    "ZoomTables.data"
                )
                val corruptedCachedClientParametersFile = File(
                    filesDir,
                    "SavedClientParameters.data.cs"
                )
                val corruptedCachedServerParametersFile = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data.$packageName"
                )
                val corruptedCachedV1ServerParametersFile = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data.v1.$packageName"
                )
                corruptedZoomTablesFile.delete()
                corruptedCachedClientParametersFile.delete()
                corruptedCachedServerParametersFile.delete()
                corruptedCachedV1ServerParametersFile.delete()
                // apply writes to disk asynchronously and does not block startup.
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (ignore: Exception) {
        }
        // LATEST is only a request; the callback reports the renderer actually in use, which may
        // be LEGACY.
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST,
            this
        )
        component.appInitializer().initialize()
    }

    companion object {
        operator fun get(context: Context): App {
            // Throws ClassCastException if the manifest's application class is not App.
            return context.applicationContext as App
        }
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST -> {
                Features.newGoogleMapRendererAvailable = true
                Log.d("MapsDemo", "The latest version of the renderer is used.")
            }
            MapsInitializer.Renderer.LEGACY -> {
                Features.newGoogleMapRendererAvailable = false
                Log.d("MapsDemo", "The legacy version of the renderer is used.")
            }
        }

    }
}
