/*
 * Converts remote driver records into DriverData, copying id, name, boundUnitId and resourceId
 * one-to-one; the list form maps each element in order.
 */
@file:JvmName("DriverRemoteDataKt")

package com.jalberix.wialon.remote.drivers

import com.jalberix.wialon.data.model.DriverData

fun List<DriverRemoteData>.toDataModels() : List<DriverData> {
    return map(DriverRemoteData::toDataModel)
}

fun DriverRemoteData.toDataModel() : DriverData {
    return DriverData(
        id = this.id,
        name = this.name,
        boundUnitId = this.boundUnitId,
        resourceId = this.resourceId
    )
}
