/*
 * Static view animations for search results replacing the main scroll content, and a cross-fade
 * for changing screens.
 */
package app.dictionary;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The search results fade in over the scroll view and out again; screens change with a fade. */
    public static final class AnimationHelper {
        private AnimationHelper() {
        }

        public static void animateShow(Activity activity, View list, View scrollView) {
            // The list becomes visible before its fade starts so the fade can be seen. The scroll
            // view is hidden at once, without fading.
            list.setVisibility(View.VISIBLE);
            list.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            scrollView.setVisibility(View.INVISIBLE);
        }

        public static void animateHide(Activity activity, View list, View scrollView) {
            // Only the fade-out runs on the list here; changing its visibility afterwards is left
            // to the caller.
            list.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            scrollView.setVisibility(View.VISIBLE);
            scrollView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
        }

        public static void animateTransition(Activity activity) {
            // This takes effect when called right after startActivity or finish, replacing the
            // default transition with a cross-fade.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
