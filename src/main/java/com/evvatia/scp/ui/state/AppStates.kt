/*
 * Holds the observable UI state that screens share: app data with settings and colours, the top
 * bar's buttons, and a single alert slot. Each property is Compose snapshot state, so writing it
 * redraws whoever reads it. Each remember function keeps one instance for its place in the
 * composition.
 */
package com.evvatia.scp.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class AppData(val settings: Settings = Settings(), val colors: Colors = Colors()) {

    class Settings(val isAdsActive: Boolean = true)

    class Colors(val main: Color = Color(0xFF6A1B9A))
}

class AppDataState {

    /** Set by Splash once the app data is loaded. */
    var isInitialized by mutableStateOf(false)

    var appData by mutableStateOf(AppData())
}

@Composable
fun rememberAppDataState() = remember { AppDataState() }

class AppTopBarState {

    var isBackButton by mutableStateOf(false)
        private set

    var isSettingsButton by mutableStateOf(false)
        private set

    var isEmpty by mutableStateOf(true)
        private set

    /**
     * Callers set all three flags at once; isEmpty true hides the whole bar whatever the button
     * flags say.
     */
    fun resetTopBar(isBackButton: Boolean, isSettingsButton: Boolean, isEmpty: Boolean) {
        this.isBackButton = isBackButton
        this.isSettingsButton = isSettingsButton
        this.isEmpty = isEmpty
    }
}

@Composable
fun rememberAppTopBarState() = remember { AppTopBarState() }

class AppAlertState {

    var isShowing by mutableStateOf(false)
        private set

    /** Whether a tap on the alert layer or a back press hides the alert. */
    var hideOnBackClick by mutableStateOf(false)
        private set

    var content by mutableStateOf<(@Composable () -> Unit)?>(null)
        private set

    /**
     * A later show replaces the earlier content and its hide rule.
     */
    fun show(hideOnBackClick: Boolean, content: @Composable () -> Unit) {
        this.hideOnBackClick = hideOnBackClick
        this.content = content
        isShowing = true
    }

    /**
     * Only isShowing is cleared; content and hideOnBackClick stay until the next show.
     */
    fun hide() {
        isShowing = false
    }
}

@Composable
fun rememberAppAlertState() = remember { AppAlertState() }
