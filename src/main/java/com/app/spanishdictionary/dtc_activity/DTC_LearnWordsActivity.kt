/*
 * Shows a deck of word cards in an InfiniteCardView and lets the user step through it with next
 * and previous buttons. onCreate reads the "selection" extra and calls loadCards, which fills
 * swipablecard from the application's database. It then wires the buttons. Each arrow handler
 * first installs an animation set on the card view, then moves cardIndex and brings that card to
 * the front. cardIndex and swipablecard are shared by the handlers, so loadCards must run before
 * any click. The two nested transformer classes supply the custom motion used by the backward
 * animation.
 */
package com.app.spanishdictionary.dtc_activity

import adapters.CardAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import appconfig.ViewIds
import cardtransformers.BackTransformer
import cardtransformers.FrontTransformer
import cardtransformers.ZIndexTransformer
import com.app.spanishdictionary.DutchApplicationClass
import com.bakerj.infinitecards.InfiniteCardView
import com.translate.englishtodutchdictionary.R
import model.WordEntry
import transformer.CardTransformer
import transformer.ViewTransformer
import app.dictionary.AdBanner
import app.dictionary.DebugLog

class DTC_LearnWordsActivity : AppCompatActivity() {
    /**
     * Position of the front card in swipablecard, kept between 0 and count - 1 by the two arrow
     * handlers.
     */
    private var cardIndex = 0
    lateinit var swipablecard: CardAdapter

    private var adHelper: AdBanner? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_words)
        val selectedLanguage = intent.getStringExtra("selection")


        DebugLog.log("selection", "::" + selectedLanguage)
        // The !! throws if the activity was started without a "selection" extra.
        loadCards(selectedLanguage!!)

        // Move to the next card, wrapping to the first card after the last one

        findViewById<ImageView>(ViewIds.nextButton).setOnClickListener {
            applyStackAnimation()
            ++cardIndex
            // Wraps past the end: with 5 cards and cardIndex 4, the increment gives 5, and since 5
            // <= 5 it resets to 0.
            if (swipablecard.count <= cardIndex) cardIndex = 0
            findViewById<InfiniteCardView>(ViewIds.cardView).bringCardToFront(cardIndex)

            DebugLog.log("counter", "::" + cardIndex)
        }

        findViewById<ImageView>(ViewIds.previousButton).setOnClickListener {
            applyOvershootAnimation()
            // The pre-decrement both changes and returns the index, so 3 becomes 2; at 0 it wraps
            // to count - 1, which is 4 for 5 cards.
            cardIndex = if (cardIndex > 0) --cardIndex else swipablecard.count - 1
            findViewById<InfiniteCardView>(ViewIds.cardView).bringCardToFront(cardIndex)

            DebugLog.log("counter", "::" + cardIndex)
        }


        findViewById<ImageView>(ViewIds.selectionButton).setOnClickListener {
            // Builds a new adapter with a fresh set of cards; cardIndex is not reset here.
            loadCards(selectedLanguage)
        }

        findViewById<RelativeLayout>(ViewIds.backLayout).setOnClickListener {

            super.onBackPressed()
        }

        adHelper = AdBanner(this)
        adHelper!!.attachTo(findViewById<FrameLayout>(ViewIds.adContainer))
    }


    fun getDutchApp(context: Context): DutchApplicationClass {
        // Throws ClassCastException if the application object is not a DutchApplicationClass.
        return context.applicationContext as DutchApplicationClass
    }



    fun loadCards(selection: String): ArrayList<WordEntry> {
        val app = getDutchApp(this)
        // The !! throws if the database is null or returns no random word.
        val sentance = app.database?.getRandomWord()!!

        // The results are not used; the entry itself is left unchanged
        sentance.getEngExplanations()
        sentance.getExplanations()?.replace("[s]", "\n")?.replace("[/]", "\n")


        // Any selection other than "english" loads the set from getRandomGermanWords.
        var cards: ArrayList<WordEntry>?
        if (selection.equals("english")) cards =
            getDutchApp(this).database?.getRandomWords() else {
            cards = getDutchApp(this).database?.getRandomGermanWords()
        }

        swipablecard =
            CardAdapter(cards!!)
        // Setting a new adapter on the view is what replaces the displayed deck.
        findViewById<InfiniteCardView>(ViewIds.cardView).setAdapter(swipablecard)


        // A random word with no explanation logs null.
        DebugLog.logDetail("explanation", "=>" + sentance.getExplanations()?.split("\u0002")?.get(0) + " :: " + sentance.getExplanations())

        return cards
    }

    /**
     * Card animation used when moving forward, with a linear interpolator
     */
    private fun applyStackAnimation() {
        val cardView = findViewById<InfiniteCardView>(ViewIds.cardView)
        cardView.isClickable = true
        cardView.setAnimType(0)
        cardView.setAnimInterpolator(LinearInterpolator())
        cardView.setTransformerToFront(FrontTransformer())
        cardView.setTransformerToBack(BackTransformer())
        cardView.setZIndexTransformerToBack(ZIndexTransformer())
    }

    /**
     * Card animation used when moving back, with an overshoot interpolator
     */
    private fun applyOvershootAnimation() {
        val cardView = findViewById<InfiniteCardView>(ViewIds.cardView)
        cardView.isClickable = true
        cardView.setAnimType(InfiniteCardView.ANIM_TYPE_SWITCH)
        cardView.setAnimInterpolator(OvershootInterpolator(-18f))
        cardView.setTransformerToFront(FrontTransformer())
        cardView.setTransformerToBack(CardStackTransformer())
        cardView.setZIndexTransformerToBack(CardScaleTransformer())
    }


    /**
     * Moves a card view during the backward animation. Scale drops by 0.1 per z-index step and
     * shifts as animProgress grows. rotationX rises to 90 degrees at mid-progress and falls back
     * to 0. Example: zIndex 1, maxZIndex 3 and progress 0.5 give scale 0.8 - 0.1 - 0.1 = 0.6 and
     * rotationX 180 * 0.5 = 90.
     */
    class CardStackTransformer internal constructor() : ViewTransformer {
        override fun transformToFront(
            child: View, animProgress: Float,
            deltaX: Int, deltaY: Int, zIndex: Int, maxZIndex: Int
        ) {
            child.scaleX = 0.8f - zIndex * 0.1f + 0.1f * animProgress * (zIndex - maxZIndex)
            child.scaleY = 0.8f - zIndex * 0.1f + 0.1f * animProgress * (zIndex - maxZIndex)
            child.rotationX = 180f * if (animProgress < 0.5f) animProgress else 1 - animProgress
        }

        override fun transformToBack(
            child: View, animProgress: Float,
            deltaX: Int, deltaY: Int, zIndex: Int, maxZIndex: Int
        ) {
            // The inner bracket is 0.8 minus the scale from transformToFront, so the vertical
            // shift grows as a card shrinks. With scale 0.6 the first term is -deltaY * 0.1. The
            // deltaX factor for zIndex 1, maxZIndex 3 and progress 0.5 is 0.02 + 0.02 = 0.04.
            child.translationY =
                -deltaY * (0.8f - (0.8f - zIndex * 0.1f + 0.1f * animProgress * (zIndex - maxZIndex))) * 0.5f - deltaX * (0.02f * zIndex - 0.02f * animProgress * (zIndex - maxZIndex))
        }
    }

    /**
     * Only changes drawing order: the front-side method does nothing, and the back-side method
     * sets zIndex just above 1.
     */
    class CardScaleTransformer internal constructor() : CardTransformer {
        override fun transformToFront(
            card: com.bakerj.infinitecards.CardItem,
            animProgress: Float,
            deltaX: Int,
            deltaY: Int,
            zIndex: Int,
            maxIndex: Int
        ) {
        }

        override fun transformToBack(
            card: com.bakerj.infinitecards.CardItem,
            animProgress: Float,
            deltaX: Int,
            deltaY: Int,
            zIndex: Int,
            maxZIndex: Int
        ) {
            // Switches from the card's own z-index to the maximum once progress reaches 0.4. For
            // example, zIndex 2 with maxZIndex 4 gives 1.02 and then 1.04, which lifts the card
            // over the others part-way through.
            card.zIndex =
                1f + 0.01f * (if (animProgress < 0.4f) zIndex else maxZIndex)
        }
    }
}
