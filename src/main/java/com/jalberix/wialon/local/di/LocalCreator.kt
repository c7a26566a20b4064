/*
 * Builds the app's local storage objects from one Android Context. A single Room database and a
 * single SessionPreferences are created once per LocalCreator and passed to every storage that
 * needs them, so all DAOs from one creator share the same database instance. Each make function
 * builds a new storage object on every call. The location provider is picked according to which
 * mobile services the device reports.
 */
package com.jalberix.wialon.local.di

import android.content.Context

import androidx.room.Room

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal
import com.jalberix.wialon.data.repository.gis.GisLocal
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.data.repository.migration.MigrationLocal
import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal
import com.jalberix.wialon.local.command.CommandStorage
import com.jalberix.wialon.local.database.AppDatabase
import com.jalberix.wialon.local.expiration.ExpirationStorage
import com.jalberix.wialon.local.geofences.GeoFenceStorage
import com.jalberix.wialon.local.gis.GisStorage
import com.jalberix.wialon.local.item.ItemStorage
import com.jalberix.wialon.local.location.GMSLocationService
import com.jalberix.wialon.local.location.HMSLocationService
import com.jalberix.wialon.local.migration.MigrationStorage
import com.jalberix.wialon.local.notifications.NotificationStorage
import com.jalberix.wialon.local.preferences.AppPreferences
import com.jalberix.wialon.local.preferences.SessionPreferences
import com.jalberix.wialon.local.reports.ReportsStorage
import com.jalberix.wialon.local.session.SessionStorage
import com.jalberix.wialon.local.usermessages.UserMessagesStorage
import com.jalberix.wialon.local.whatsnew.WhatsNewStorage
import com.huawei.hms.api.HuaweiApiAvailability

class LocalCreator(val context: Context) {
    /**
     * Room applies these steps one after another, so an installed database at any version from 26
     * to 32 is moved forward a step at a time. For example, 29 goes through 29→30, 30→31, 31→32
     * and 32→33, and a step missing from this chain leaves Room no path for that version.
     */
    private val db: AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "wialon.db")
            .addMigrations(
                AppDatabase.MIGRATION_26_27,
                AppDatabase.MIGRATION_27_28,
                AppDatabase.MIGRATION_28_29,
                AppDatabase.MIGRATION_29_30,
                AppDatabase.MIGRATION_30_31,
                AppDatabase.MIGRATION_31_32,
                AppDatabase.MIGRATION_32_33
            )
            .build()

    /**
     * The session, command and expiration storages below all read and write through this one
     * preferences object.
     */
    private val sessionPrefs = SessionPreferences(context)

    /**
     * Item storage also gets the command and monitoring DAOs, from the same database that the
     * command and session storages use.
     */
    fun makeItemLocal(): ItemLocal = ItemStorage(
        db.itemDao(), db.unitStateDao(), db.commandDao(), db.monitoringDao()
    )

    fun makeSessionLocal(): SessionLocal =
        SessionStorage(sessionPrefs, db.itemDao(), db.notificationMessageDao(), db.monitoringDao())

    fun makeAppSettingsLocal(): AppSettingsLocal = AppPreferences(context)

    /**
     * Holds no database or context, and its address cache lives only in the returned object, so
     * each call starts with an empty cache.
     */
    fun makeGisLocal(): GisLocal = GisStorage()

    fun makeGeoFenceLocal(): GeoFenceLocal = GeoFenceStorage(db.geoFenceDao())

    fun makeCommandsLocal(): CommandLocal =
        CommandStorage(sessionPrefs, db.commandDao())

    fun makeReportsLocal(): ReportsLocal = ReportsStorage(context)

    fun makeExpirationLocal(): ExpirationLocal = ExpirationStorage(sessionPrefs)

    /**
     * Google services win whenever they report SUCCESS, and Huawei services are used only when
     * Google's are not available but Huawei's are. When neither reports SUCCESS the Google service
     * is still returned, so callers always get a LocationProvider and never null.
     */
    fun makeLocationProvider(): LocationProvider {
        return when {
            isGmsAvailable() -> {
                GMSLocationService(context)
            }
            isHmsAvailable() -> {
                HMSLocationService(context)
            }
            else -> {
                GMSLocationService(context)
            }
        }
    }

    fun makeUserMessagesLocal(): UserMessagesLocal = UserMessagesStorage(db.userMessagesDao())

    fun makeNotificationsLocal(): NotificationLocal = NotificationStorage(db.notificationMessageDao())

    fun makeWhatsNewLocal(): WhatsNewLocal = WhatsNewStorage(context)

    fun makeMigrationLocal(): MigrationLocal {
        return MigrationStorage(context)
    }

    /**
     * Both availability checks run again on every makeLocationProvider call, and their results are
     * not cached.
     */
    private fun isGmsAvailable() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
        context
    ) == ConnectionResult.SUCCESS

    private fun isHmsAvailable() = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(
        context
    ) == ConnectionResult.SUCCESS
}
