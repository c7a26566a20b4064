package com.jalberix.wialon.remote.model

/**
 * The login reply's "features": "unlim" and the service map "svcs" (service name to 0/1). Both stay
 * null when absent.
 */
class Features {
    var unlim: Boolean? = null
    var allowedServices: HashMap<String, Int>? = null
}
