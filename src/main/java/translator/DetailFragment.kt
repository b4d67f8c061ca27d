/*
 * Shows one dictionary entry. onCreate reads the word from the arguments; onViewCreated creates
 * the ad helpers, then calls loadWord, which looks the word up in the app database, fills the word
 * and meaning texts and the examples list, and wires the speak buttons. The favourite, unfavourite
 * and share buttons are wired afterwards. Favourite state moves through two paths:
 * updateFavouriteState only sets button visibility at load, while setFavourite also shows a
 * snackbar and writes the flag to the database. The speak and favourite handlers force-unwrap the
 * entry that loadWord stores, so they need that lookup to have found a record.
 */
package translator

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.AdBanner
import app.dictionary.AdHelper
import app.dictionary.ShareHelper
import app.dictionary.SnackbarHelper
import com.app.spanishdictionary.DutchApplicationClass
import com.translate.englishtodutchdictionary.R
import appconfig.ViewIds
import adapters.ResultsAdapter
import model.WordEntry
import java.util.Locale

/**
 * Shows a single dictionary word with its meaning, examples and favourite state.
 */
class DetailFragment : Fragment() {
  /**
   * Set from the arguments; when null or empty, loadWord does nothing and the texts keep their
   * layout defaults.
   */
  private var word: String? = null
  private var language: String? = null
  /**
   * Set only by loadWord and read by the speak, share-independent favourite handlers, which
   * force-unwrap it and its id or word.
   */
  private var entry: WordEntry? = null
  private var adBanner: AdBanner? = null
  private var interstitialAd: AdHelper? = null
  /**
   * Read when the fragment is constructed; its database serves both the word lookup and favourite
   * updates.
   */
  private val app = DutchApplicationClass.instance

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without arguments, for example when created without newInstance, word and language stay
    // null.
    arguments?.let {
      word = it.getString(ARG_WORD)
      language = it.getString(ARG_LANGUAGE)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_detailed, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adBanner = AdBanner(activity)
    interstitialAd = AdHelper(activity)
    // loadWord runs before the click listeners are set, so favourite state is shown before the
    // buttons can change it.
    loadWord()
    setupBackButton()
    adBanner?.attachTo(view.findViewById(ViewIds.adContainer))
    setupClickListeners()
  }

  fun setupBackButton() {
    view!!.findViewById<RelativeLayout>(ViewIds.backButton).setOnClickListener { view -> onBackClicked(view) }
  }

  private fun onBackClicked(view: View) {
    // With entries on the fragment back stack the top one is popped; with none, the activity's own
    // back handling runs.
    val stackSize = fragmentManager?.backStackEntryCount!!
    if (stackSize > 0) {
      fragmentManager?.popBackStack()
      fragmentManager?.beginTransaction()?.setCustomAnimations(android.R.anim.slide_out_right, android.R.anim.slide_in_left)
    } else {
      activity?.onBackPressed()
    }
  }

  private fun onDeepExplainClicked(explaing: List<String>, view: View?) {
    val dac =(activity?.applicationContext as DutchApplicationClass)
    // Speaks only the first element: for "dog[/]a pet" that is "dog", and without "[/]" it is the
    // whole text after "[s]".
    dac.speak(explaing.get(0))
  }

  private fun onDictionaryClicked(view: View?) {
    val dac =(activity?.applicationContext as DutchApplicationClass)
    dac.speak(entry?.word!!)
  }

  private fun setupClickListeners() {
    view!!.findViewById<RelativeLayout>(ViewIds.favouriteButton).setOnClickListener { view -> onFavouriteClicked(view) }
    view!!.findViewById<RelativeLayout>(ViewIds.unfavouriteButton).setOnClickListener { view -> onUnfavouriteClicked(view) }
    view!!.findViewById<RelativeLayout>(ViewIds.shareButton).setOnClickListener { view -> onShareClicked(view) }
  }

  private fun onFavouriteClicked(view: View) {
    // "1" and "0" are the flag values written to the database and compared against in
    // updateFavouriteState.
    setFavourite("1", view)
  }

  private fun onUnfavouriteClicked(view: View) {
    setFavourite("0", view)
  }

  private fun onShareClicked(view: View) {
    // Reads the rendered text rather than the entry, so the share matches what loadWord displayed;
    // if either text is empty a snackbar appears instead.
    val word = this.view!!.findViewById<TextView>(ViewIds.wordText).text.toString();
    if (word != null && word.length > 0) {
      val meaning = this.view!!.findViewById<TextView>(ViewIds.meaningText).text.toString()
      if (meaning != null && meaning.length > 0) {
       // Word "hond" and meaning "hond\ndog" give "hond :: hond\ndog \n".
       val text = "$word :: $meaning \n"
        val shareHelper = ShareHelper(activity)
        shareHelper.shareText(text)
        return
      }
    }
    SnackbarHelper.show(context, this.view, getString(R.string.no_string))
  }

  fun loadWord() {
    Log.e("select", "=>$word")
    if (!TextUtils.isEmpty(word)) {
      // The lookup key is lowercased with the default locale, so "Hond" is looked up as "hond".
      entry = app.database.findWordById((word)!!.lowercase(Locale.getDefault()))
      view!!.findViewById<TextView>(ViewIds.wordText).text = entry?.word
      // The translation holds the meaning after "[s]", with an explanation after "[/]"
      if (entry?.explanations?.contains("[s]") == true) {
        val meaning = entry?.explanations!!.split("[s]").toTypedArray()
        Log.e("select", "=>" + meaning[1] + " :")
        if (meaning[1].contains("[/]")) {
          // "hond[s]dog[/]a pet" gives meaning ["hond", "dog[/]a pet"] and explaing ["dog", "a
          // pet"]; without "[/]", as in "hond[s]dog", the text after "[s]" is shown and spoken whole.
          val explaing = meaning[1].split("[/]").toTypedArray()
          Log.e("select:IN", "=>" + meaning[1] + " :" + explaing[1])
          var sb = StringBuilder()
          // For "hond[s]dog[/]", explaing is ["dog", ""], so only two lines, "hond" and "dog", are
          // shown.
          if (explaing[1].length> 0){
             sb = StringBuilder().append(meaning[0]).append("\n").append(explaing[0]).append("\n")
              .append(explaing[1])
          }else{
            sb = StringBuilder().append(meaning[0]).append("\n").append(explaing[0])
          }

          view!!.findViewById<TextView>(ViewIds.meaningText).text = sb.toString()
          view!!.findViewById<ImageView>(ViewIds.explainSpeakButton)
            .setOnClickListener { view -> onDeepExplainClicked(explaing.toList(),view) }
        } else {
          // For "hond[s]dog" this shows "hond" and "dog" on separate lines.
          view!!.findViewById<TextView>(ViewIds.meaningText).text = meaning[0] + "\n" + meaning[1]
          view!!.findViewById<ImageView>(ViewIds.explainSpeakButton)
            .setOnClickListener { view -> onDeepExplainClicked(listOf(meaning[1]),view) }
        }

      } else {
        // Without the "[s]" marker the explanations are shown exactly as stored.
        view!!.findViewById<TextView>(ViewIds.meaningText).text = entry?.explanations
      }
      // A null entry or null engExplanations throws here; the catch leaves the examples layout's
      // visibility as it was.
      try {
        if (entry!!.engExplanations?.length!! > 0) {
          view!!.findViewById<LinearLayout>(ViewIds.examplesLayout).visibility = View.VISIBLE
          showExamples(entry!!)
        } else {
          view!!.findViewById<LinearLayout>(ViewIds.examplesLayout).visibility = View.GONE
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      Log.e("detailed", "explaing=>" + entry?.engExplanations + " :: ")
      view!!.findViewById<ImageView>(ViewIds.wordSpeakButton).setOnClickListener { view -> onDictionaryClicked(view) }

      // Compares the string form of isFav with "1"; a null entry gives "null", so the favourite
      // button is shown.
      updateFavouriteState(entry?.isFav.toString())
    }
  }

  fun setFavourite(isFav: String, view: View){
    var msg = ""
    // The button left visible is the one that reverses this change, and the database write follows
    // the snackbar.
    if (isFav.equals("1")){
      this.view!!.findViewById<RelativeLayout>(ViewIds.favouriteButton).visibility = View.GONE
      this.view!!.findViewById<RelativeLayout>(ViewIds.unfavouriteButton).visibility = View.VISIBLE
      msg = "Favourited Successfully"
    }else{
      this.view!!.findViewById<RelativeLayout>(ViewIds.unfavouriteButton).visibility = View.GONE
      this.view!!.findViewById<RelativeLayout>(ViewIds.favouriteButton).visibility = View.VISIBLE
      msg = "Remove From Favourite"
    }
    SnackbarHelper.show(context, view,msg)
    app.database.updateFavorite(entry?.id!!,isFav)
  }

  fun updateFavouriteState(isFav: String){
    if (isFav.equals("1")){
      view!!.findViewById<RelativeLayout>(ViewIds.favouriteButton).visibility = View.GONE
      view!!.findViewById<RelativeLayout>(ViewIds.unfavouriteButton).visibility = View.VISIBLE
      // This snackbar appears on every load of a favourited word.
      SnackbarHelper.show(context, view,"Is Favourite Word")
    }else{
      view!!.findViewById<RelativeLayout>(ViewIds.unfavouriteButton).visibility = View.GONE
      view!!.findViewById<RelativeLayout>(ViewIds.favouriteButton).visibility = View.VISIBLE
    }
  }

  fun showExamples(dc: WordEntry) {
    // Splitting "a;;b;" on ";" yields ["a", "", "b", ""]; the loop below drops the empty parts,
    // leaving ["a", "b"].
    val list = listOf(*dc.engExplanations!!.split(";".toRegex()).toTypedArray())
    val sen = ArrayList<String>()
    for (i in list.indices) {
      if (!TextUtils.isEmpty(list[i])) {
        sen.add(list[i])
        Log.e("log", "=>" + list[i])
      }
    }
    // Requires the fragment to be attached, since activity is force-unwrapped.
    val adapter = ResultsAdapter(sen,activity!!)
    val recyclerView = view!!.findViewById<RecyclerView>(ViewIds.examplesList)
    recyclerView.layoutManager = LinearLayoutManager(app)
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter = adapter
    // Stops the list from taking part in nested scrolling with its parent.
    recyclerView.isNestedScrollingEnabled = false
  }

  companion object Factory {
    /**
     * Argument keys for the word to show and the second parameter.
     */
    private val ARG_WORD = "param1"
    private val ARG_LANGUAGE = "param2"

    /**
     * param1 is the word to look up; param2 is stored under the language key and read into
     * language by onCreate.
     */
    fun newInstance(param1: String, param2: String): DetailFragment {
      return DetailFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_WORD, param1)
          putString(ARG_LANGUAGE, param2)
        }
      }
    }
  }
}
