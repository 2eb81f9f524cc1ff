/*
 * Follows the current back stack entry for as long as the calling coroutine lives. Each new entry
 * is logged to analytics, may trigger an interstitial ad, and resets the top bar, bottom bar
 * visibility and status bar colour. The entry id is recorded last, and the next emission compares
 * against it to decide whether the entry is new.
 */
package com.evvatia.scp.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.evvatia.scp.ui.navigation.MainDestination
import com.evvatia.scp.ui.navigation.Splash
import com.evvatia.scp.ui.state.AppDataState
import com.evvatia.scp.ui.state.AppTopBarState
import com.evvatia.scp.ui.theme.AppColors
import io.appmetrica.analytics.AppMetrica

internal suspend fun collectNavBackStack(
    navController: NavHostController,
    appDataState: AppDataState,
    activity: MainActivity,
    topBarState: AppTopBarState,
    systemUiController: SystemUiController,
    lastNavBackStackEntryId: MutableState<String>,
    isBottomNavBarVisible: MutableState<Boolean>
) {
    // collect does not return on its own; cancelling the caller's scope is what stops this loop.
    navController.currentBackStackEntryFlow.collect { backStackEntry ->
        listOf(
            MainDestination.Game.route,
            MainDestination.Categories.CategoryGames.route
        ).also { list ->
            if (!list.contains(backStackEntry.destination.route)) {
                // Game and CategoryGames screens are left out of this screen-opened log.
                AppMetrica.reportEvent("Открыт экран - ${backStackEntry.destination.route}")
            }
        }

        // No ad is shown on Splash, or at all while ads are turned off in the app settings.
        if (backStackEntry.destination.route != Splash.route && appDataState.appData.settings.isAdsActive) {
            when {
                // The first Categories visit shows an ad and sets the flag, so later Categories
                // visits fall through to the id check. AppResumeObserver sets the same flag, which
                // skips this branch after its restart.
                backStackEntry.destination.route == MainDestination.Categories.route
                        && !activity.adManager.isMainScreenWasShowed -> {
                    activity.adManager.isMainScreenWasShowed = true
                    activity.adManager.showInterAd(
                        activity = activity,
                    )
                }

                // An entry whose id matches the one recorded on the previous emission gets no ad.
                // An example is the same entry re-emitted with id "abc" after "abc" was stored.
                backStackEntry.id != lastNavBackStackEntryId.value -> {
                    activity.adManager.showInterAd(
                        activity = activity,
                    )
                }
            }
        }
        // The settings button is hidden on Feedback, Categories and Favorites and shown on every
        // other route.
        val isSettingsButtonForTopBar = listOf(
            MainDestination.Feedback.route,
            MainDestination.Categories.route,
            MainDestination.Favorites.route
        ).contains(backStackEntry.destination.route).not()

        // The back button is hidden on Splash and Categories, the two starting points.
        val isBackButtonForTopBar = listOf(
            Splash.route,
            MainDestination.Categories.route
        ).contains(backStackEntry.destination.route).not()

        //isVisible for BottomNavBar
        isBottomNavBarVisible.value = listOf(
            Splash.route
        ).contains(backStackEntry.destination.route).not()

        // For Splash, isEmpty is true, alongside no back button.
        topBarState.resetTopBar(
            isBackButton = isBackButtonForTopBar,
            isSettingsButton = isSettingsButtonForTopBar,
            isEmpty = backStackEntry.destination.route == Splash.route
        )

        systemUiController.setStatusBarColor(
            color = when {
                // Splash uses a black status bar, Categories takes the main colour from app data,
                // and all other routes use white.
                backStackEntry.destination.route == Splash.route -> {
                    AppColors.black
                }

                backStackEntry.destination.route == MainDestination.Categories.route -> {
                    appDataState.appData.colors.main
                }

                else -> {
                    AppColors.white
                }
            }
        )

        // This must stay the last step, so that the ad check above compared against the previous
        // entry and not this one.
        lastNavBackStackEntryId.value = backStackEntry.id
    }
}
