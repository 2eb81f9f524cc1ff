/*
 * Creates a new nullable Compose state that starts at null on each call, so no back stack entry id
 * is recorded yet.
 */
package com.evvatia.scp.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object LastNavBackStackEntryIdStateInitializer: () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
