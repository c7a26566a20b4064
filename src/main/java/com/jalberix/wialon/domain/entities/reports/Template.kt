/*
 * Report template record whose resourceId and nullable bindings stay reassignable after
 * construction.
 */
package com.jalberix.wialon.domain.entities.reports

import com.jalberix.wialon.domain.core.NamedItem

data class Template(
   val id: Long,
   val itemType: ItemType,
   override val name: String,
   var resourceId: Long,
   var bindings: Bindings?
) : NamedItem()
