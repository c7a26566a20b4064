/*
 * Exposes the version code of the last shown what's-new screen.
 */
package com.jalberix.wialon.data.repository.whatsnew

import com.jalberix.wialon.domain.repository.WhatsNewRepository

/**
 * Implementation of [WhatsNewRepository] using Data layer.
 */
class WhatsNewDataRepository(
    private val whatsNewLocal: WhatsNewLocal
) : WhatsNewRepository {

    /**
     * Reads and writes go straight to the local store, with no copy kept here.
     */
    override var shownWhatsNewVersionCode: Long
        get() = whatsNewLocal.shownWhatsNewVersionCode
        set(value) { whatsNewLocal.shownWhatsNewVersionCode = value }
}
