package com.jalberix.wialon.domain.repository

/**
 * Repository contract for what's new.
 */
interface WhatsNewRepository {
    /**
     * Version code of the app whose what's-new screen was shown last; 0 when none was.
     */
    var shownWhatsNewVersionCode: Long
}
