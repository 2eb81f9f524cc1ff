package com.evvatia.scp.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Clickable without a ripple. A null onClick makes a tap do nothing; either way taps never reach
 * what lies beneath.
 */
fun Modifier.noRippleEffectClickable(onClick: (() -> Unit)?) =
    clickable(interactionSource = null, indication = null) { onClick?.invoke() }
