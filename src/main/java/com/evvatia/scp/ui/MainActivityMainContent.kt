/*
 * Hosts the navigation graph: Splash first, then Categories with its chain down to Game, plus the
 * Favorites and Feedback tabs. Splash waits, marks the app data initialized and replaces itself
 * with Categories, which then becomes the root of the stack. Every other screen is a placeholder
 * whose optional button pushes the next screen.
 */
package com.evvatia.scp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evvatia.scp.ui.navigation.MainDestination
import com.evvatia.scp.ui.navigation.Splash
import kotlinx.coroutines.delay

/** The tablet layout keeps the screens centred at a phone's width. */
internal val PHONE_WIDTH = 400.dp

/**
 * The test's passSplash advances 1500 ms and Start advances 2000 ms, both past this wait.
 */
private const val SPLASH_MILLIS = 1000L

@Composable
internal fun MainActivityMainContent(isTablet: Boolean, navController: NavHostController) {
    val modifier = Modifier.fillMaxSize()
    // On tablets wrapContentWidth centres the content and width caps it at PHONE_WIDTH; the tag
    // lets the test measure that width.
    NavHost(navController, Splash.route, (if (isTablet) modifier.wrapContentWidth().width(PHONE_WIDTH) else modifier).testTag("main content")) {
        composable(Splash.route) {
            val appDataState = LocalAppDataState.current
            // Keyed on Unit, so the wait runs once for each Splash entry and is cancelled if
            // Splash leaves composition first.
            LaunchedEffect(Unit) {
                delay(SPLASH_MILLIS)
                // Set before the navigation, so the data counts as initialized by the time
                // Categories appears.
                appDataState.isInitialized = true
                navController.navigate(MainDestination.Categories.route) {
                    // Inclusive removes Splash itself, so a back press on Categories finishes the
                    // activity instead of returning to Splash.
                    popUpTo(Splash.route) { inclusive = true }
                }
            }
            Screen("Splash")
        }
        composable(MainDestination.Categories.route) {
            Screen("Categories", "Category games") { navController.navigate(MainDestination.Categories.CategoryGames.route) }
        }
        composable(MainDestination.Categories.CategoryGames.route) {
            Screen("Category games", "Game") { navController.navigate(MainDestination.Game.route) }
        }
        composable(MainDestination.Game.route) { Screen("Game") }
        composable(MainDestination.Feedback.route) { Screen("Feedback") }
        composable(MainDestination.Favorites.route) { Screen("Favorites") }
    }
}

/** A placeholder that names its screen, with a button to the next screen where there is one. */
@Composable
private fun Screen(name: String, nextName: String? = null, onNext: () -> Unit = {}) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text("$name screen")
        if (nextName != null) {
            Button(onClick = onNext) { Text("Open $nextName") }
        }
    }
}
