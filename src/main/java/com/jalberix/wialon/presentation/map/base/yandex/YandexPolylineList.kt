/*
 * Wraps a list of MapKit polyline objects in one value.
 */
package com.jalberix.wialon.presentation.map.base.yandex

import com.yandex.mapkit.map.PolylineMapObject

data class YandexPolylineList(val polylineList: List<PolylineMapObject>)
