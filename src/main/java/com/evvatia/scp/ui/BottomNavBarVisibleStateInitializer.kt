/*
 * Creates a new Compose state holding false on each call, so the bottom bar flag starts hidden.
 */
package com.evvatia.scp.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object BottomNavBarVisibleStateInitializer: () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
