/*
 * Holds a unit's bound driver: a mutable, nullable id, name and phone.
 */
package com.jalberix.wialon.data.model.item

/**
 * A driver bound to a unit, as the unit's driver list gives it.
 */
class Driver {
    var id: String? = null
    var name: String? = null
    var phone: String? = null
}
