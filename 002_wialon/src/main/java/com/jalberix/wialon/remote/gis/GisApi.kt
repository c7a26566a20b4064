package com.jalberix.wialon.remote.gis

/**
 * Address service calls. The app makes none yet; the service holds one for its later use.
 */
interface GisApi
