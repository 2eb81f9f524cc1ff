/*
 * Supplies fixed app colours and a wrapper that provides composition-local values and then
 * MaterialTheme to some content, so tests can hand the app states they hold.
 */
package com.evvatia.scp.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

object AppColors {
    val black = Color.Black
    val white = Color.White

    /** See-through, so the screen beneath an alert still shows. */
    val alertBackground = Color(0x99000000)
}

@Composable
fun TestTheme(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    CompositionLocalProvider(*values) {
        MaterialTheme(content = content)
    }
}
