package com.evvatia.scp.ui

import android.content.ComponentCallbacks
import com.evvatia.scp.managers.SharedPrefsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Supplies a SharedPrefsManager on demand by resolving it from the Koin scope of the given
 * component, with the stored qualifier and optional parameter factory, on every call.
 */
class SharedPrefsManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> SharedPrefsManager {
    override fun invoke() = callbacks.getKoinScope().get<SharedPrefsManager>(SharedPrefsManager::class, qualifier, parameters)
}
