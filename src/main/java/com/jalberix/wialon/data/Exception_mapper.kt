/*
 * Data exceptions are copied into the domain types. A null message becomes an empty string, and
 * code and reason pass through unchanged.
 */
package com.jalberix.wialon.data

fun EnterpriseException.toDomain(): com.jalberix.wialon.domain.core.EnterpriseException =
    com.jalberix.wialon.domain.core.EnterpriseException(code, message ?: "")

fun PasswordChangeException.toDomain(): com.jalberix.wialon.domain.core.PasswordChangeException =
    com.jalberix.wialon.domain.core.PasswordChangeException(code, reason)
