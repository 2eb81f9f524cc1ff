package com.evvatia.scp.managers

import android.app.Activity
import adnetwork.AdNetwork

class AdManager {

    /** Becomes true when the ad network reports that it has initialized. */
    var isInitializedByApi = false

    var isMainScreenWasShowed = false

    /** Starts the ad network with the activity. */
    fun setActivity(activity: Activity) = AdNetwork.initialize(activity) { isInitializedByApi = true }

    fun showOpenAd(activity: Activity) = AdNetwork.show("app open", activity)

    fun showInterAd(activity: Activity) = AdNetwork.show("interstitial", activity)
}
