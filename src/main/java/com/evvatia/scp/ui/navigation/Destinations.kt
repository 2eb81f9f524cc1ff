/*
 * Names the route strings of the navigation graph; nesting CategoryGames inside Categories only
 * groups the name, and its route stays flat.
 */
package com.evvatia.scp.ui.navigation

object Splash {
    const val route = "splash"
}

sealed class MainDestination(val route: String) {

    object Categories : MainDestination("categories") {
        object CategoryGames : MainDestination("category_games")
    }

    object Game : MainDestination("game")

    object Feedback : MainDestination("feedback")

    object Favorites : MainDestination("favorites")
}
