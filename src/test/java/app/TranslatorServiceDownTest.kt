package app

import android.view.View
import android.widget.TextView
import app.AppFlow.click
import com.translate.englishtodutchdictionary.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** Runs in a JVM of its own (see the pom): the service's address points at a port where nothing answers. */
@RunWith(RobolectricTestRunner::class)
class TranslatorServiceDownTest {
    @Test
    fun aFailedCallSaysToTryAgain() {
        // Binds a free port and closes it at once, so nothing listens there when the app calls.
        val port = ServerSocket(0).use { it.localPort }
        // TranslateServer.start keeps a value already set, so this address is not replaced.
        System.setProperty("translate.url", "http://127.0.0.1:$port/")
        val screen = AppFlow.home().let { click(it, R.id.btn_translate); AppFlow.next()!! }
        screen.findViewById<TextView>(R.id.et_main).text = "hello"
        click(screen, R.id.btn_translate)
        AppFlow.waitFor { screen.findViewById<View>(R.id.progress_main).visibility == View.GONE }
        assertTrue(AppFlow.shown(screen).contains("Please Try Again"))
    }
}
