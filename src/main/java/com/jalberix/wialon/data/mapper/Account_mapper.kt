/*
 * Both directions copy name and type unchanged, so a round trip keeps the same pair.
 */
package com.jalberix.wialon.data.mapper

import android.accounts.Account
import com.jalberix.wialon.domain.entities.AppAccount

/**
 * A platform account and a domain account are the same name and type pair.
 */
fun AppAccount.toData(): Account = Account(name, type)

fun Account.toDomain(): AppAccount = AppAccount(name = name, type = type)
