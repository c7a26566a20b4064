package com.jalberix.wialon.data.repository.gis

/**
 * Remote datasource contract for address resolution.
 */
interface GisRemote
