/*
 * A plain tree node filled by deserialization; items holds the children and is empty for a leaf.
 */
package com.jalberix.wialon.remote.item

/**
 * A node of the unit type library: a type key, its name and comment, and the child nodes.
 */
class ProfileType(
        var key: String = "",
        var name: String = "",
        var comment: String = ""
) {
    var items: List<ProfileType> = emptyList()
}
