/*
 * Gives readable names to the layout ids that the screens look up, so views are found through one
 * object. Each value is a fixed R id.
 */
package appconfig

import com.translate.englishtodutchdictionary.R

/** The views the screens look up, by name. */
object ViewIds {
    /**
     * DetailTest expects exactly one child here: the banner ad.
     */
    val adContainer = R.id.adContainer
    val backButton = R.id.backButton
    val backLayout = R.id.backLayout
    val cardView = R.id.cardView
    val clearButton = R.id.clearButton
    val examplesLayout = R.id.examplesLayout
    val examplesList = R.id.examplesList
    val explainSpeakButton = R.id.explainSpeakButton
    /**
     * The favourite and unfavourite buttons swap, so only one of the two shows at a time.
     */
    val favouriteButton = R.id.favouriteButton
    val meaningText = R.id.meaningText
    val nextButton = R.id.nextButton
    val previousButton = R.id.previousButton
    val randomButton = R.id.randomButton
    val searchEditText = R.id.searchEditText
    val selectionButton = R.id.selectionButton
    val sentenceList = R.id.sentenceList
    val shareButton = R.id.shareButton
    val suggestionsList = R.id.suggestionsList
    val unfavouriteButton = R.id.unfavouriteButton
    val wordSpeakButton = R.id.wordSpeakButton
    val wordText = R.id.wordText
}
