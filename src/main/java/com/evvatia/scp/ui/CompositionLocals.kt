/*
 * Declares the composition locals through which screens reach the shared top bar, data and alert
 * states, the preferences manager and the activity. Each throws when read with no provider above
 * it. Being static, changing a provided value recomposes the whole subtree beneath it.
 */
package com.evvatia.scp.ui

import androidx.compose.runtime.staticCompositionLocalOf
import com.evvatia.scp.managers.SharedPrefsManager
import com.evvatia.scp.ui.state.AppAlertState
import com.evvatia.scp.ui.state.AppDataState
import com.evvatia.scp.ui.state.AppTopBarState

internal val LocalTopBarState = staticCompositionLocalOf<AppTopBarState> { error("Not provided") }
internal val LocalAppDataState = staticCompositionLocalOf<AppDataState> { error("Not provided") }
internal val LocalAppAlertState = staticCompositionLocalOf<AppAlertState> { error("Not provided") }
internal val LocalSpManager = staticCompositionLocalOf<SharedPrefsManager> { error("Not provided") }
internal val LocalActivity = staticCompositionLocalOf<MainActivity> { error("Not provided") }
