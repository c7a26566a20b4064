package com.jalberix.wialon.data.repository.whatsnew

/**
 * Local datasource contract for the what's-new screen.
 */
interface WhatsNewLocal {
    /**
     * Version code of the app whose what's-new screen was shown last; 0 when none was.
     */
    var shownWhatsNewVersionCode: Long
}
