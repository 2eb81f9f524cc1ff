/*
 * Drives MainActivity under Robolectric and checks its start, navigation, ads, analytics, status
 * bar colour, resume handling and alerts. Ads are counted from log lines under the AdNetwork tag.
 * AppMetrica is mocked statically so verify can count the events it reports. Koin is stopped after
 * each test so that the next launch can start it again.
 */
package com.evvatia.scp.ui

import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavHostController
import com.evvatia.scp.managers.AdManager
import com.evvatia.scp.managers.SharedPrefsManager
import com.evvatia.scp.ui.state.*
import com.evvatia.scp.ui.theme.TestTheme
import io.appmetrica.analytics.AppMetrica
import io.mockk.mockkStatic
import io.mockk.verify
import kotlinx.coroutines.MainScope
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun spyOnAppMetrica() = mockkStatic(AppMetrica::class)

    @After
    fun tearDown() = stopKoin()

    /**
     * Matches by message prefix, such as app open or interstitial, the format names AdManager
     * passes.
     */
    private fun ads(kind: String) = ShadowLog.getLogsForTag("AdNetwork").count { it.msg.startsWith(kind) }
    private fun see(text: String) = rule.onNodeWithText(text).assertExists()
    private fun tap(text: String) = rule.onNodeWithText(text).performClick()
    /**
     * 1500 ms passes the 1000 ms Splash wait with room to spare.
     */
    private fun passSplash() = rule.mainClock.advanceTimeBy(1500)
    private fun back() = rule.runOnIdle { rule.activity.onBackPressedDispatcher.onBackPressed() }
    private fun gone(text: String) = rule.onNodeWithText(text).assertDoesNotExist()
    /**
     * Going down to from and back to RESUMED makes the activity pass through ON_RESUME again; the
     * 100 ms lets the work started by the resume run.
     */
    private fun restart(from: State = State.STARTED) {
        rule.activityRule.scenario.moveToState(from).moveToState(State.RESUMED)
        rule.mainClock.advanceTimeBy(100)
    }
    private fun statusBar() = rule.activity.window.statusBarColor
    /**
     * Matched by exact name: the fixed prefix followed by the route.
     */
    private fun events(route: String, times: Int) = verify(exactly = times) { AppMetrica.reportEvent("Открыт экран - $route") }
    /**
     * Counts events whose name starts with this word, whatever follows it.
     */
    private fun restarts(times: Int) = verify(exactly = times) { AppMetrica.reportEvent(match { it.startsWith("Ручной") }) }

    /** The app's content with states that the test holds. */
    private fun compose(data: AppDataState, alert: AppAlertState) =
        rule.activity.setContent {
            TestTheme(LocalAppDataState provides data, LocalAppAlertState provides alert) {
                // MainActivityOnCreateContent returns a composable, invoked here at once with a
                // fresh top bar state and two new mutable states.
                MainActivityOnCreateContent(alert, data, rule.activity, AppTopBarState(), mutableStateOf(""), mutableStateOf(true))()
            }
        }

    @Test
    fun startsTheAdsWithTheActivityAndGoesFromSplashToCategories() {
        // Launching the activity initializes the ad network once, before any tap.
        assertEquals(1, ads("initialized with MainActivity"))
        see("Splash screen")
        passSplash()
        see("Categories screen")
    }

    @Test
    fun asksForAnOpenAdOnEachStart() {
        assertEquals(1, ads("app open"))
        // Dropping to CREATED and back stops and restarts the activity, which asks for a second
        // open ad.
        restart(State.CREATED)
        assertEquals(2, ads("app open"))
    }

    @Test
    fun barsSwitchAndGoBack() {
        // The bottom bar is hidden while Splash shows.
        gone("Favorites")
        passSplash()
        tap("Favorites")
        see("Favorites screen")
        tap("Feedback")
        see("Feedback screen")
        tap("Categories")
        tap("Open Category games")
        // Back from Category games returns to Categories.
        rule.onNodeWithContentDescription("Back").performClick()
        see("Categories screen")
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h900dp")
    fun tabletKeepsAPhoneWidth() {
        rule.onNodeWithTag("main content").assertWidthIsEqualTo(PHONE_WIDTH)
    }

    @Test
    fun reportsScreensShowsInterstitialsAndColoursTheStatusBar() {
        // Black during Splash, then the data's main colour once Categories shows.
        assertEquals(Color.BLACK, statusBar())
        passSplash()
        assertEquals(AppData().colors.main.toArgb(), statusBar())
        // Recreating the activity asks for no further interstitial; Category games and Game then
        // ask for one each, making three.
        assertEquals(1, ads("interstitial"))
        rule.activityRule.scenario.recreate()
        assertEquals(1, ads("interstitial"))
        tap("Open Category games")
        tap("Open Game")
        assertEquals(3, ads("interstitial"))
        // White on the screens below Categories.
        assertEquals(Color.WHITE, statusBar())
        // Categories is reported twice over the two creations, and the nested screens are never
        // reported.
        events("categories", 2)
        events("category_games", 0)
        events("game", 0)
    }

    @Test
    fun restartsToSplashOnResumeWhenTheAdsAreNotInitializedByTheirApi() {
        // With the ads initialized, a resume reports no manual restart and stays on Favorites.
        restart()
        passSplash()
        tap("Favorites")
        // From here the clock moves only when the test advances it.
        rule.mainClock.autoAdvance = false
        restart()
        restarts(0)
        // Clearing both ad flags makes the next resume report one manual restart and reopen
        // Splash, which sets isMainScreenWasShowed again.
        rule.activity.adManager.isInitializedByApi = false
        rule.activity.adManager.isMainScreenWasShowed = false
        restart()
        restarts(1)
        events("splash", 1)
        assertTrue(rule.activity.adManager.isMainScreenWasShowed)
        // A further resume with the flag set does not restart a second time.
        restart()
        restarts(1)
        passSplash()
        // Splash removed itself again, so back on Categories finishes the activity.
        back()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun resumeObserverIsRemovedOnDispose() {
        // The cast relies on the activity's lifecycle being a LifecycleRegistry, which exposes
        // observerCount.
        val lifecycle = rule.activity.lifecycle as LifecycleRegistry
        val count = lifecycle.observerCount
        val effect = MainActivityDisposableEffectBody(rule.activity, MainScope(), rule.activity, AppDataState(), NavHostController(rule.activity))
        assertEquals(count + 1, lifecycle.observerCount)
        effect.dispose()
        assertEquals(count, lifecycle.observerCount)
    }

    @Test
    fun settingsAlertHidesOnATapAndOnBack() {
        passSplash()
        tap("Open Category games")
        val settings = rule.onNodeWithContentDescription("Settings")
        settings.performClick()
        // The alert was shown with hideOnBackClick true, so a tap on its text hides it.
        tap("Settings")
        gone("Settings")
        settings.performClick()
        // Back hides it too, and the screen beneath stays Category games.
        back()
        gone("Settings")
        see("Category games screen")
    }

    @Test
    fun inactiveAdsUninitializedDataAndAStickyAlert() {
        // With ads switched off in the data, opening Category games shows no interstitial.
        val data = AppDataState().apply { appData = AppData(AppData.Settings(isAdsActive = false)) }
        val alert = AppAlertState()
        compose(data, alert)
        passSplash()
        tap("Open Category games")
        assertEquals(0, ads("interstitial"))
        // While the data is not initialized, a resume reports no manual restart, even with the ad
        // flag cleared.
        data.isInitialized = false
        rule.activity.adManager.isInitializedByApi = false
        restart()
        restarts(0)
        // With hideOnBackClick false the alert survives both a tap and a back press, and the
        // screen beneath stays.
        alert.show(hideOnBackClick = false) { Text("Alert") }
        tap("Alert")
        back()
        see("Alert")
        see("Category games screen")
    }

    @Test
    fun providersLookUpWhatKoinHolds() {
        val koin = GlobalContext.get()
        // Providers called with the activity and two nulls return the very instances Koin holds.
        assertSame(koin.get<AdManager>(), AdManagerProvider(rule.activity, null, null)())
        assertSame(koin.get<SharedPrefsManager>(), SharedPrefsManagerProvider(rule.activity, null, null)())
    }
}
