/*
 * Runs under Robolectric and checks that the password transformation turns every character of a
 * six-character input into a dot, with the length unchanged.
 */
package app.ui.password

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PasswordMaskTransformationTest {
    @Test
    fun masksEachCharacterWithADotAndKeepsTheLength() {
        // EditText needs an Android Context, which Robolectric's application supplies.
        val field = EditText(RuntimeEnvironment.getApplication())
        val shown = PasswordMaskTransformation().getTransformation("abc123", field)
        assertEquals(6, shown.length)
        assertEquals("●●●●●●", (0 until shown.length).map { shown[it] }.joinToString(""))
    }
}
