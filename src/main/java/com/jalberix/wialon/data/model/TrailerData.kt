package com.jalberix.wialon.data.model

/**
 * A trailer bound to a unit.
 */
class TrailerData
