/*
 * An immutable sentence pair read by SentenceAdapter: getEnglish gives the first line and
 * getTranslation the second.
 */
package model;

/** An example sentence in English with its Dutch translation. */
public final class Sentence {
    private final String id;
    private final String english;
    private final String translation;

    public Sentence(String id, String english, String translation) {
        this.id = id;
        this.english = english;
        this.translation = translation;
    }

    public String getEnglish() {
        return english;
    }

    public String getTranslation() {
        return translation;
    }
}
