// Stand-in for Yandex MapKit, which no registry serves: written from this project's callers (no map renderer).
package com.yandex.mapkit

/** The tile data version handed to a UrlProvider; the callers read nothing from it. */
class Version(val str: String = "")
