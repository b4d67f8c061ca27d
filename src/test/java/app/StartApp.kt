package app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command, not a test: opens the app from the launcher with the translate
 * stand-in running, lets the splash hand over, and prints the screen it lands on and its texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val screen = AppFlow.home()
        // The splash hands over later, so this waits until some text on the screen opens with a
        // curly quote.
        AppFlow.waitFor { AppFlow.texts(screen.window.decorView).any { it.startsWith("“") } }
        println("Screen: " + screen.javaClass.simpleName)
        AppFlow.texts(screen.window.decorView).forEach { println("  " + it) }
    }
}
