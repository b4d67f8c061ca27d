package app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import translateservice.TranslateServer

/** Starts the app as a user does, from the launcher, and follows the screens it opens. */
object AppFlow {
    fun launch(): Activity {
        // Started before any screen opens, since ApiClient fixes its address at its first use.
        TranslateServer.start()
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless exactly one activity answers the launcher intent.
        val launcher = app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        return open(main.setClassName(app, launcher))
    }

    /** Launches, then follows the splash to the screen it hands over to. */
    fun home(): Activity {
        val splash = launch()
        // The splash has handed over once it finishes, and the screen it started is then opened.
        waitFor { splash.isFinishing }
        return next()!!
    }

    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start, resume and visible. idle() then runs whatever they posted.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Opens the screen that the app last started, if any. */
    fun next(): Activity? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { open(it) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, giving background work time to post. */
    fun waitFor(condition: () -> Boolean) {
        // There are up to 200 rounds with 10 ms sleeps, about two seconds, before failing.
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The intent the app last started, for a screen or another app. */
    fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun spoken(): String? = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    /** The texts on the screen, messages included. */
    fun shown(activity: Activity) = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        // A hidden view is skipped together with all its children.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped, so empty labels do not count as shown.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
