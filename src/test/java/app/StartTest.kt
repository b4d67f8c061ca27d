/*
 * Tests the splash screen's start-up, online and offline. Online, the splash leaves a "dutch"
 * database file and logs the Facebook interstitial's load and its "No fill" error under
 * FABINTERSTITIAL. It then finishes and opens home, whose lay2 and navdrawerlay each hold one
 * child. Offline, it logs nothing there and starts home at once.
 */
package app

import android.net.ConnectivityManager
import android.view.ViewGroup
import com.app.spanishdictionary.dtc_activity.DutHomeActivity
import com.translate.englishtodutchdictionary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the messages logged under this tag, in order, showing whether the interstitial load
     * was tried.
     */
    private fun facebookAdLog() = ShadowLog.getLogsForTag("FABINTERSTITIAL").map { it.msg }

    @Test
    fun onlineTheSplashCopiesTheDatabaseTriesBothAdsAndOpensHome() {
        val splash = AppFlow.launch()
        assertTrue(app.getDatabasePath("dutch").exists())
        // The error line joins onError, the code 1001 and the message "No fill", which is what
        // AdError.NO_FILL carries.
        assertEquals(listOf("START LOAD", "onError1001 :: No fill"), facebookAdLog())
        assertTrue(splash.isFinishing)
        val home = AppFlow.next() as DutHomeActivity
        assertEquals(1, home.findViewById<ViewGroup>(R.id.lay2).childCount)
        assertEquals(1, home.findViewById<ViewGroup>(R.id.navdrawerlay).childCount)
    }

    @Test
    fun offlineTheSplashOpensHomeAtOnce() {
        // With a null active network, the ConnectivityManager reports no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = AppFlow.launch()
        assertTrue(splash.isFinishing && facebookAdLog().isEmpty())
        assertEquals(DutHomeActivity::class.java.name, AppFlow.started().component!!.className)
    }
}
