/*
 * Sets up the app's process-wide services: Koin gets one AdManager and one SharedPrefsManager
 * built on the application context, then AppMetrica is activated with the key from string
 * resources.
 */
package com.evvatia.scp

import android.app.Application
import com.evvatia.scp.managers.AdManager
import com.evvatia.scp.managers.SharedPrefsManager
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(module {
                // single makes every Koin lookup return this same instance, which the providers
                // test checks with assertSame.
                single { AdManager() }
                single { SharedPrefsManager(androidContext()) }
            })
        }
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
    }
}
