/*
 * Builds the main activity's Compose UI: a scaffold whose top bar, bottom bar and main content
 * share one nav controller, plus a full-screen alert overlay. A launched effect feeds back stack
 * changes into the top bar state, the bottom bar visibility flag and the last entry id. A
 * disposable effect ties the activity to the lifecycle. The alert is drawn after the scaffold so
 * it sits on top.
 */
package com.evvatia.scp.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.evvatia.scp.R
import com.evvatia.scp.ui.state.AppAlertState
import com.evvatia.scp.ui.state.AppDataState
import com.evvatia.scp.ui.state.AppTopBarState
import com.evvatia.scp.ui.theme.AppColors
import com.evvatia.scp.utils.noRippleEffectClickable

internal class MainActivityOnCreateContent(
    private val appAlertState: AppAlertState,
    private val appDataState: AppDataState,
    private val activity: MainActivity,
    private val topBarState: AppTopBarState,
    private val lastNavBackStackEntryId: MutableState<String>,
    private val isBottomNavBarVisible: MutableState<Boolean>
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val systemUiController = rememberSystemUiController()
        val navController = rememberNavController()
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        // Remembered, so the string resource is read once and not again on recomposition; only the
        // exact value "tablet" selects the tablet layout.
        val isTablet = remember { context.getString(R.string.device_type) == "tablet" }

        // Keyed on Unit, so the collection starts once when this enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) { collectNavBackStack(navController, appDataState, activity, topBarState, systemUiController, lastNavBackStackEntryId, isBottomNavBarVisible) }

        // Keyed on the lifecycle, so the effect is disposed and set up again if the owner's
        // lifecycle object changes.
        DisposableEffect(lifecycleOwner.lifecycle) { MainActivityDisposableEffectBody(lifecycleOwner, coroutineScope, activity, appDataState, navController) }

        Scaffold(modifier = Modifier.fillMaxSize(), topBar = { MainActivityTopBar(topBarState, navController) }, bottomBar = {
            MainActivityBottomBar(
                isBottomNavBarVisible,
                navController,
                topBarState
            )
        }, content = { MainActivityMainContent(isTablet, navController) })

        if (appAlertState.isShowing) {
            // A tap on the backdrop hides the alert only when hideOnBackClick is set; otherwise
            // null is passed as the click action.
            val alertBoxModifier = Modifier.fillMaxSize().background(AppColors.alertBackground).noRippleEffectClickable(if (appAlertState.hideOnBackClick) remember(appAlertState) { MainActivityAlertHideAction(appAlertState) } else null)

            Box(modifier = alertBoxModifier, contentAlignment = Alignment.Center) {
                // Registered only while the alert shows; the action is remembered per alert state,
                // so the same instance is kept across recompositions.
                BackHandler(onBack = remember(appAlertState) { MainActivityAlertBackAction(appAlertState) })
                appAlertState.content?.invoke()
            }
        }
    }
}
