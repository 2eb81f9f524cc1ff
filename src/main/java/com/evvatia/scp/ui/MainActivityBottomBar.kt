/*
 * Draws the bottom navigation bar for the three top-level screens and marks the item whose route
 * matches the current back-stack entry. Taps navigate so that at most one tab sits above
 * Categories. The screens opened under a tab are saved when another tab replaces it, and a tap on
 * the current tab pushes no copy.
 */
package com.evvatia.scp.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.evvatia.scp.ui.navigation.MainDestination
import com.evvatia.scp.ui.state.AppTopBarState

/** The top-level screens, those that the top bar shows without a settings button. */
private val bottomBarItems = listOf(
    Triple(MainDestination.Categories, "Categories", Icons.Filled.Home),
    Triple(MainDestination.Favorites, "Favorites", Icons.Filled.Favorite),
    Triple(MainDestination.Feedback, "Feedback", Icons.Filled.Email)
)

@Composable
internal fun MainActivityBottomBar(
    isBottomNavBarVisible: MutableState<Boolean>,
    navController: NavHostController,
    topBarState: AppTopBarState
) {
    // The caller owns this flag; when it is false nothing is composed, and the back stack is not
    // observed either.
    if (!isBottomNavBarVisible.value) return
    // Read as state, so the selection follows every navigation, back presses included.
    val backStackEntry by navController.currentBackStackEntryAsState()
    NavigationBar {
        bottomBarItems.forEach { (destination, label, icon) ->
            NavigationBarItem(
                selected = backStackEntry?.destination?.route == destination.route,
                onClick = {
                    // Categories stands at the bottom of the stack, since Splash removes itself.
                    navController.navigate(destination.route) {
                        // Popping to Categories removes the tab being left, and saveState keeps
                        // its screens so that restoreState can bring back what was saved for the
                        // tab being opened.
                        popUpTo(MainDestination.Categories.route) { saveState = true }
                        // Stops a tap on the tab already shown from pushing a second copy of it.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(label) }
            )
        }
    }
}
