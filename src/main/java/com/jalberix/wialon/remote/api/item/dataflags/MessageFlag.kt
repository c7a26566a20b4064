/*
 * Long masks for message kinds; ALL_MESSAGES is zero, so or-ing it sets no bits.
 */
package com.jalberix.wialon.remote.api.item.dataflags

enum class MessageFlag(val value: Long) {
    ALL_MESSAGES(0x00),
    SMS(0x100),
    COMMANDS(0x200),
    EVENTS(0x600),
    NOTIFICATIONS(0x300)
}
