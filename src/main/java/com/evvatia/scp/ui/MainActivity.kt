/*
 * Hosts the Compose UI and owns two lazily created managers. The ad manager receives the activity
 * in onCreate. Remembered top bar, data and alert states are exposed through composition locals
 * and also passed straight to the screen content. Each onStart asks the ad manager for an open ad.
 */
package com.evvatia.scp.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.evvatia.scp.managers.AdManager
import com.evvatia.scp.managers.SharedPrefsManager
import com.evvatia.scp.ui.state.rememberAppAlertState
import com.evvatia.scp.ui.state.rememberAppDataState
import com.evvatia.scp.ui.state.rememberAppTopBarState
import com.evvatia.scp.ui.theme.TestTheme

class MainActivity : ComponentActivity() {

    /**
     * Internal so that AppResumeObserver and collectNavBackStack can read and set its flags
     * through the activity. It is created on first access, which is the setActivity call in
     * onCreate.
     */
    internal val adManager by lazy(AdManagerProvider(this, null, null))

    private val spManager by lazy(SharedPrefsManagerProvider(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent, so any composable or later onStart sees a manager that already
        // holds this activity.
        adManager.setActivity(this)

        setContent {
            val topBarState = rememberAppTopBarState()
            val appDataState = rememberAppDataState()
            val alertState = rememberAppAlertState()

            // Saveable so the bottom bar choice survives activity recreation.
            val isBottomNavBarVisible = rememberSaveable { mutableStateOf(true) }
            // Starts empty, so the first back stack entry the collector sees always counts as a
            // change of entry. Because it is saveable, an entry that is re-emitted after
            // recreation keeps its id and no longer counts as new.
            val lastNavBackStackEntryId = rememberSaveable { mutableStateOf("") }

            // The same state objects reach composables through composition locals and are also
            // passed directly to MainActivityOnCreateContent.
            TestTheme(
                LocalTopBarState provides topBarState,
                LocalAppDataState provides appDataState,
                LocalAppAlertState provides alertState,
                LocalSpManager provides spManager,
                LocalActivity provides this
            ) {
                MainActivityOnCreateContent(
                    appAlertState = alertState,
                    appDataState = appDataState,
                    activity = this,
                    topBarState = topBarState,
                    lastNavBackStackEntryId = lastNavBackStackEntryId,
                    isBottomNavBarVisible = isBottomNavBarVisible
                )()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, not only on first launch, so the open ad
        // is requested each time.
        adManager.showOpenAd(this)
    }
}
