/*
 * Holds the app's private SharedPreferences file named app_prefs.
 */
package com.evvatia.scp.managers

import android.content.Context

class SharedPrefsManager(context: Context) {

    val preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}
