package com.jalberix.wialon.data.model

/**
 * A command a unit accepts. linkType is the connection the command is sent over.
 */
data class CommandData(
        val name: String,
        val commandType: String,
        val params: String?,
        val accessLevel: Long,
        val linkType: String?)
