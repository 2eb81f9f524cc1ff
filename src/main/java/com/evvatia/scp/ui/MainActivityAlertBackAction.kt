package com.evvatia.scp.ui

import com.evvatia.scp.ui.state.AppAlertState

internal class MainActivityAlertBackAction(private val appAlertState: AppAlertState) : () -> Unit {

    /**
     * Hides the alert only when hideOnBackClick is set; otherwise the press is swallowed, so back
     * never reaches navigation while the alert shows.
     */
    override fun invoke() {
        if (appAlertState.hideOnBackClick) appAlertState.hide()
    }
}
