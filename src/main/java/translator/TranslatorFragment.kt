/*
 * Runs a translator screen: text typed into et_main is sent through ApiClient with the source
 * language auto-detected, and the first translated segment from the JSON reply is shown in
 * et_translation. The isDutchSource flag is the shared state here. The language buttons set it and
 * translate at once, the swap control flips it, and both requestTranslation and speakText read it.
 * A TextToSpeech engine built in onViewCreated speaks the translation. Other controls copy or
 * share the input and translation, or save them as a favorite in the application's database. Views
 * are reached through synthetic properties, so handlers and network callbacks depend on the view
 * still existing.
 */
package translator

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.spanishdictionary.DutchApplicationClass;
import com.app.spanishdictionary.dtc_activity.DutHomeActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.translate.englishtodutchdictionary.R;

import app.dictionary.AdHelper;
import app.dictionary.DebugLog;
import app.dictionary.ShareHelper;
import app.dictionary.SnackbarHelper;

import androidx.fragment.app.Fragment;

import network.ApiClient;

import model.WordEntry;

import kotlinx.android.synthetic.main.fragment_translator.*;

import java.util.Locale;

import org.json.JSONArray;

/**
 * The fragment passes itself as the init listener when building the engine, so onInit receives the
 * engine's status.
 */
class TranslatorFragment : Fragment(), TextToSpeech.OnInitListener {

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        
        /**
         * The two strings are stored under the param keys, and onCreate copies them into
         * firstParam and secondParam when arguments are present.
         */
        fun newInstance(param1: String, param2: String): TranslatorFragment {
            val fragment = TranslatorFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }
    }

    
    /**
     * The application singleton is read once at construction, and saveFavorite writes favorites
     * through its database.
     */
    private var app: DutchApplicationClass = DutchApplicationClass.instance
    /**
     * Created in onViewCreated with the hosting activity, then asked to load a banner into
     * fl_adplaceholder.
     */
    private var adHelper: AdHelper? = null
    /**
     * Stays null if construction in onViewCreated throws; every use but onInit goes through a safe
     * call.
     */
    private var tts: TextToSpeech? = null

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            firstParam = arguments!!.getString(ARG_PARAM1)
            secondParam = arguments!!.getString(ARG_PARAM2)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Pan mode moves the window so the focused field stays above the keyboard, rather than
        // resizing the layout.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        return inflater.inflate(R.layout.fragment_translator, container, false)
    }

    override fun onDestroyView() {
        // The engine made in onViewCreated is released with its view.
        tts?.shutdown()
        super.onDestroyView()
    }

    override fun onInit(i: Int) {
        if (i == TextToSpeech.SUCCESS) {
            // Runs asynchronously after the engine binds; tts is assigned before this callback can
            // fire, so the non-null assertion relies on construction in onViewCreated having succeeded.
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A construction failure is printed and swallowed, leaving tts null, so speakText then
        // speaks nothing.
        try {
            tts = TextToSpeech(activity, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The language buttons set the direction and translate immediately. Tapping the
        // translation field speaks its text instead of editing it.
        btn_dutch.setOnClickListener { onDutchClick(it) }
        btn_english.setOnClickListener { onEnglishClick(it) }
        et_translation.setOnClickListener { onSpeakInputClick(it) }
        rl_swipe.setOnClickListener { onSwapClick(it) }
        rl_home.setOnClickListener { onHomeClick(it) }
        iv_delete.setOnClickListener { onClearInputClick(it) }
        et_main.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The clear icon shows only while the input has text: typing "a" shows it and deleting
            // back to empty hides it. A null sequence leaves it shown, because null == 0 is false.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s?.length == 0){
                    iv_delete.visibility = View.GONE
                }else{
                    iv_delete.visibility = View.VISIBLE
                }
            }
        })
        btn_translate.setOnClickListener { onTranslateClick(it) }
        iv_copy_temp.setOnClickListener { onCopyClick(it) }
        iv_share_temp.setOnClickListener { onShareClick(it) }
        // Both handlers receive the fragment's root view, so their snackbars anchor to the whole
        // screen rather than the tapped button.
        btn_add_fav.setOnClickListener { onFavoriteClick(view,it) }
        btn_share.setOnClickListener { onValidatedShareClick(view,it) }
        web.setOnClickListener { onOpenWebClick(it) }
        dictionary.setOnClickListener { onOpenDictionaryClick(it) }

        adHelper = AdHelper(activity)
        adHelper?.loadBanner(fl_adplaceholder)


    }

    private var firstParam: String? = null
    private var secondParam: String? = null
    /**
     * While true, requestTranslation asks for Dutch output and speakText picks the Dutch voice;
     * when false, English is used for both. It starts true.
     */
    private var isDutchSource = true

    /**
     * Styles are chosen from the flag's value before it flips. When it was true, Dutch gets the
     * primary background with white text and English goes grey with dark text; when false, the
     * reverse. Only then is the flag inverted.
     */
    fun swapLanguages() {
        if(isDutchSource){
            btn_english.setBackgroundResource(R.drawable.rounded_grey_background)
            btn_dutch.setBackgroundResource(R.drawable.rounded_primary_background)
            btn_english.setTextColor(resources.getColor(R.color.dark))
            btn_dutch.setTextColor(resources.getColor(R.color.white))
        }else{
            btn_english.setBackgroundResource(R.drawable.rounded_primary_background)
            btn_dutch.setBackgroundResource(R.drawable.rounded_grey_background)
            btn_dutch.setTextColor(resources.getColor(R.color.dark))
            btn_english.setTextColor(resources.getColor(R.color.white))
        }
        isDutchSource = !isDutchSource
    }

    /**
     * Connectivity is checked before emptiness. The favorite button is re-enabled whenever the
     * network is available, even when the input was empty and no request was sent.
     */
    fun translateInput(view: View) {
        if (!ShareHelper.isNetworkAvailable(context)) {
            SnackbarHelper.show(context, view, getString(R.string.network_error))
        } else {
            // Only length is tested, so an input of two spaces has length 2 and is still sent; the
            // !! asserts the text is non-null.
            if (et_main.text?.toString()?.length!! > 0) {
                requestTranslation(et_main.text?.toString()!!)
            } else {
                SnackbarHelper.show(context, view, getString(R.string.no_string))
            }
            btn_add_fav.isEnabled = true
        }
    }


    /**
     * Speech happens only on API 21 and up, since the four-argument speak overload needs that
     * level; older devices only log the first message. QUEUE_FLUSH cuts off anything still being
     * spoken.
     */
    fun speakText(speak: String) {
        Log.e("speak","=>$speak")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (tts != null) {
            // The translation is spoken in the language it was asked in: Dutch while isDutchSource
            // holds, else English, replacing the US locale from onInit.
            tts?.setLanguage(Locale.forLanguageTag(if (isDutchSource) "nl" else "en"))
            }
            tts?.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak","IN=>$speak")
        }
    }

    /**
     * CLEAR_TOP with NEW_TASK brings up the home activity and removes activities above an existing
     * instance of it in its task. This fragment is then popped off the back stack, or, when the
     * stack is empty, the activity gets a back press. The !! throws if fragmentManager is null.
     */
    fun openHome() {
        val intent = Intent(activity, DutHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Returns true once insertWord returns without throwing and false on any exception, so the
     * caller can choose its message. The record holds the millisecond timestamp as text, the
     * input, the translation, an empty note and type "1".
     */
    fun saveFavorite(): Boolean {
        return try {
            val timestamp = System.currentTimeMillis().toString()
            val word = et_main.text?.toString()!!
            val translation = et_translation.text?.toString()
            val note = ""
            val type = "1"
            val data = WordEntry(timestamp, word, translation, note, type)
            app.database.insertWord(data)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Expects nested arrays and returns the first element of the first array inside the first
     * array: [[["A","B"]],null] yields "A". Any parse or index error is printed and gives an empty
     * string, which then shows as a blank translation.
     */
    @SuppressLint("NewApi")
    fun parseTranslation(res: String) : String {
        return try {
            val json0 = JSONArray(res)
            DebugLog.log("res","json0$json0")
            val json1 = json0.getJSONArray(0)
            DebugLog.log("res","json1$json1")
            val json2 = json1.getJSONArray(0)
            DebugLog.log("res","json2${json2[0]}")
            json2[0].toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The progress bar is shown here and hidden only in the callbacks. The source is "auto" and
     * the target follows isDutchSource. The call is enqueued, so this method returns before any
     * result arrives.
     */
    fun requestTranslation(query: String) {
        progress_main.visibility = View.VISIBLE
        val sl = "auto"
        // The initial "en" is overwritten by both branches below; with isDutchSource true the
        // request carries "nl".
        var tl = "en"
        if (isDutchSource) {
            tl = "nl"
        } else {
            tl = "en"
        }
        val call: retrofit2.Call<JsonElement> = ApiClient.instance.translate(sl, tl, query)
        call.enqueue(object : retrofit2.Callback<JsonElement> {
            override fun onResponse(call: retrofit2.Call<JsonElement>, response: retrofit2.Response<JsonElement>) {
                DebugLog.log("response", "=" + response.body().toString())
                // A reply that comes after the view is gone is dropped.
                if (view == null) return
                progress_main.visibility = View.GONE
                if (response.body() == null) {
                    // With no body, et_translation and rl_copy_share keep whatever visibility and
                    // text they had before.
                    Snackbar.make(view!!, "Please Try Again", Snackbar.LENGTH_LONG).show()
                    return
                }
                et_translation.visibility = View.VISIBLE
                rl_copy_share.visibility = View.VISIBLE
                // The raw JSON body is converted to text and reparsed by parseTranslation.
                et_translation.setText(parseTranslation(response.body().toString()))
            }

            override fun onFailure(call: retrofit2.Call<JsonElement>, t: Throwable) {
                DebugLog.log("response", "=" + t.message)
                if (view == null) return
                progress_main.visibility = View.GONE
                // Reached on transport failure; a reply with no body is told the same way above.
                Snackbar.make(view!!, "Please Try Again", Snackbar.LENGTH_LONG).show()
            }
        })
    }

    private fun onHomeClick(
        it: View,
    ) {
        // The control is deactivated before leaving, so its activated state is not carried back.
        rl_home.isActivated = false
        openHome()
    }

    private fun onClearInputClick(
        it: View,
    ) {
        // Emptying the input also fires the watcher, which hides iv_delete.
        et_main.text.clear()
    }

    private fun onSwapClick(
        it: View,
    ) {
        swapLanguages()
    }

    private fun onSpeakInputClick(
        it: View,
    ) {
        // Speaks the translated text, not the input, in the voice chosen by isDutchSource at the
        // time of the tap.
        speakText(et_translation.text.toString())
    }



    private fun onTranslateClick(
        view: View,
    ) {
        translateInput(view)
    }

    private fun onEnglishClick(
        it: View,
    ) {
        isDutchSource = false
        translateInput(it)
    }

    private fun onDutchClick(
        it: View,
    ) {
        isDutchSource = true
        translateInput(it)
    }

    private fun onCopyClick(
        it: View,
    ) {
        // Copies the input and translation separated by a newline, without checking that either is
        // filled; an empty translation leaves just the input and a trailing newline.
        val copied: String = StringBuilder().append(et_main.text?.toString()).append('\n').append(et_translation.text?.toString()).toString()
        ShareHelper(activity).copyText(copied)
    }

    private fun onShareClick(
        it: View,
    ) {
        val shared: String = StringBuilder().append(et_main.text?.toString()).append('\n').append(et_translation.text?.toString()).toString()
        ShareHelper(activity).shareText(shared)
    }

    private fun onFavoriteClick(
        rootView: View,
        it: View,
    ) {
        // Both fields must be non-empty. After a successful save the button stays disabled until
        // translateInput re-enables it, so repeated taps cannot store the same pair twice.
        if (et_main.text?.toString()?.length!! > 0 && et_translation.text?.toString()?.length!! > 0) {
            if (saveFavorite()) {
                SnackbarHelper.show(context, rootView, getString(R.string.add_fav))
                btn_add_fav.isEnabled = false
            } else {
                SnackbarHelper.show(context, rootView, getString(R.string.add_fav_error))
            }
        } else {
            SnackbarHelper.show(context, rootView, getString(R.string.no_string))
        }
    }

    private fun onOpenDictionaryClick(
        it: View,
    ) {
        ShareHelper(activity).openDictionary()
    }

    private fun onOpenWebClick(
        it: View,
    ) {
        ShareHelper(activity).openWeb()
    }

    private fun onValidatedShareClick(
        rootView: View,
        it: View,
    ) {
        if (et_main.text?.toString()?.length!! > 0 && et_translation.text?.toString()?.length!! > 0) {
            // Unlike onShareClick, this needs both fields filled and formats the text as input, "
            // :: ", translation, then a space and a newline.
            val shared: String = StringBuilder().append(et_main.text?.toString()).append(" :: ").append(et_translation.text?.toString()).append(" \n").toString()
            ShareHelper(activity).shareText(shared)
        } else {
            SnackbarHelper.show(context, rootView, getString(R.string.no_string))
        }
    }
}
