/*
 * Ties an AppResumeObserver to a lifecycle for as long as a DisposableEffect lasts; the test
 * checks that the observer count rises by one and falls back on dispose.
 */
package com.evvatia.scp.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.evvatia.scp.ui.state.AppDataState
import kotlinx.coroutines.CoroutineScope

/** Adds an AppResumeObserver to the lifecycle; the returned disposable removes it. */
internal fun MainActivityDisposableEffectBody(
    lifecycleOwner: LifecycleOwner,
    coroutineScope: CoroutineScope,
    activity: MainActivity,
    appDataState: AppDataState,
    navController: NavHostController
): DisposableEffectResult {
    val observer = AppResumeObserver(coroutineScope, activity, appDataState, navController)
    // A lifecycle already past CREATED replays the earlier events to a new observer, so it can see
    // ON_RESUME at once.
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(lifecycleOwner, observer)
}
