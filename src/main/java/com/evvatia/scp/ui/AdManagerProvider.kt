/*
 * Supplies an AdManager on demand by resolving it from the Koin scope of the given component,
 * using the stored qualifier and optional parameter factory.
 */
package com.evvatia.scp.ui

import android.content.ComponentCallbacks
import com.evvatia.scp.managers.AdManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AdManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> AdManager {
    /**
     * The lookup runs on every call rather than once at construction.
     */
    override fun invoke() = callbacks.getKoinScope().get<AdManager>(AdManager::class, qualifier, parameters)
}
