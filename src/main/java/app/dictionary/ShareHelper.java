/*
 * Collects the app's outgoing actions around one stored Context. It shares text through a SEND
 * intent, copies to the clipboard with a short confirmation, and opens store or web pages through
 * VIEW intents. The two static helpers, the store link and the connectivity check, take their
 * Context as an argument instead of using the stored one.
 */
package app.dictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.translate.englishtodutchdictionary.R;

/** Sharing, copying and the store and web pages the app opens. */
public final class ShareHelper {
    /**
     * The web translation page is set to English as the source and Dutch as the target; the second
     * constant is the Dutch language category page.
     */
    private static final String WEB_TRANSLATE = "https://translate.google.com/?sl=en&tl=nl";
    private static final String WEB_DICTIONARY = "https://en.wiktionary.org/wiki/Category:Dutch_language";

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public static String appLink(Context context) {
        // The link is built from the package name, so it points at whichever app id is installed.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and a network that exists but is not connected
        // also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void shareApp() {
        // The app name goes on one line and the store link on the next, so the shared text ends
        // with "details?id=" and the package name.
        shareText(context.getString(R.string.app_name) + "\n" + appLink(context));
    }

    public void shareText(String text) {
        // A plain-text SEND intent started directly, without wrapping it in a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The app name is only the clip's label; the text is what other apps paste.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
    }

    /** Copies, then confirms on the screen of the view. */
    public void copyText(String text, View view) {
        copyText(text);
        // The confirmation is a fixed "Copied" snackbar anchored to the given view.
        SnackbarHelper.show(context, view, "Copied");
    }

    public void rateApp() {
        // The store scheme with this package's id opens the store app on the app's own page.
        open("market://details?id=" + context.getPackageName());
    }

    public void openWeb() {
        open(WEB_TRANSLATE);
    }

    public void openDictionary() {
        open(WEB_DICTIONARY);
    }

    private void open(String address) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
