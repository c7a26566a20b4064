package com.jalberix.wialon.local.sensor

import androidx.room.Dao

/**
 * Sensors are read and written through ItemDao; the database still hands out this DAO.
 */
@Dao
abstract class SensorsDao
