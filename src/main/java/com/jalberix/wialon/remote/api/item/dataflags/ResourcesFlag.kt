/*
 * Resource data flag masks. The first seven repeat DataFlag's values, with IMAGE having no
 * counterpart, and the rest add resource bits such as drivers, notifications and report templates.
 */
package com.jalberix.wialon.remote.api.item.dataflags

enum class ResourcesFlag(val value: Long) {
        BASE(0x01),
        CUSTOM_PROPERTIES(0x02),
        BILLING_PROPERTIES(0x04),
        CUSTOM_FIELDS(0x08),
        MESSAGES(0x20),
        GUID(0x40),
        ADMIN_FIELDS(0x80),
        DRIVERS(0x100),
        JOBS(0x200),
        NOTIFICATIONS(0x400),
        POIS(0x800),
        GEOFENCES(0x1000),
        GEOFENCES_GROUPS(0x100000),
        REPORT_TEMPLATES(0x2000)
}
