/*
 * On each resume of the observed lifecycle, waits 100 ms and then checks two flags: the ad manager
 * says it was not initialized by its API, yet the app data state is already initialized. If both
 * hold and the screen is not Splash, it logs an analytics event, marks the main screen as already
 * shown and sends navigation back to Splash. The back stack is cleared on the way. Every other
 * lifecycle event is ignored.
 */
package com.evvatia.scp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.evvatia.scp.ui.navigation.Splash
import com.evvatia.scp.ui.state.AppDataState
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AppResumeObserver(
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
    private val appDataState: AppDataState,
    private val navController: NavHostController,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                coroutineScope.launch {
                    // The flags are read 100 ms after the resume event rather than at the moment
                    // it arrives.
                    delay(100)
                    if (!activity.adManager.isInitializedByApi && appDataState.isInitialized) {
                        // Without this guard, a resume while Splash is showing would push Splash
                        // again.
                        if (navController.currentDestination?.route != Splash.route) {
                            AppMetrica.reportEvent(
                                "Ручной перезапуск приложения: " +
                                        "adManagerIsInitByApi: ${activity.adManager.isInitializedByApi}, " +
                                        "appDataStateIsInit: ${appDataState.isInitialized}"
                            )
                            // Setting this before navigating stops the collector's
                            // first-Categories-visit branch from firing once the app restarts
                            // through Splash.
                            activity.adManager.isMainScreenWasShowed = true
                            navController.navigate(Splash.route) {
                                launchSingleTop = true
                                restoreState = true
                                // Pops every entry back to id 0, that entry included, so Splash is
                                // left alone on the stack.
                                popUpTo(0) {
                                    inclusive = true
                                }
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
