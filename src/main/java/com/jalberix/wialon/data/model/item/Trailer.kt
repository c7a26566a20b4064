/*
 * Holds a unit's bound trailer: a mutable, nullable id and name.
 */
package com.jalberix.wialon.data.model.item

/**
 * A trailer bound to a unit, as the unit's trailer list gives it.
 */
class Trailer {
    var id: String? = null
    var name: String? = null
}
