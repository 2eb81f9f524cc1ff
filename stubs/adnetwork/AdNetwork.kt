// A stand-in for the ad network's SDK, which is not rebuilt here: it reports its initialization at
// once and logs each ad that it is asked to show instead of showing one.
package adnetwork

import android.app.Activity
import android.util.Log

object AdNetwork {

    private const val TAG = "AdNetwork"

    fun initialize(activity: Activity, onInitialized: () -> Unit) {
        Log.i(TAG, "initialized with ${activity.javaClass.simpleName}")
        onInitialized()
    }

    fun show(format: String, activity: Activity) {
        Log.i(TAG, "$format ad shown on ${activity.javaClass.simpleName}")
    }
}
