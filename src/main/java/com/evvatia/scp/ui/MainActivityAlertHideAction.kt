/*
 * Wraps AppAlertState.hide as a plain function value that hides unconditionally.
 */
package com.evvatia.scp.ui

import com.evvatia.scp.ui.state.AppAlertState

internal class MainActivityAlertHideAction(private val appAlertState: AppAlertState) : () -> Unit {

    override fun invoke() = appAlertState.hide()
}
