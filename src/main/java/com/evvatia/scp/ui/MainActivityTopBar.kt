package com.evvatia.scp.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.evvatia.scp.ui.state.AppTopBarState

/** Nothing while the state is empty. The settings button opens the settings panel as the app's alert. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MainActivityTopBar(topBarState: AppTopBarState, navController: NavHostController) {
    if (topBarState.isEmpty) return
    val appAlertState = LocalAppAlertState.current
    TopAppBar(
        title = {},
        navigationIcon = {
            if (topBarState.isBackButton) {
                IconButton(onClick = { navController.navigateUp() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            }
        },
        actions = {
            if (topBarState.isSettingsButton) {
                IconButton(onClick = { appAlertState.show(hideOnBackClick = true, content = settingsPanel) }) {
                    Icon(Icons.Filled.Settings, contentDescription = "Settings")
                }
            }
        }
    )
}

/** The app has no settings screen: its settings show as a plain panel in the app's alert. */
private val settingsPanel = @Composable { Surface { Text("Settings", Modifier.padding(24.dp)) } }
