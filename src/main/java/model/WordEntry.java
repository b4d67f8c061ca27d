package model;

/**
 * One dictionary row: an English word with its explanations ("[s]"/"[/]" markup), its examples
 * (";"-separated) and favourite flag ("1" marks a favourite), or a Dutch word with its English
 * meanings ("\u0002"-separated).
 */
public final class WordEntry {
    private final String id;
    private final String word;
    private final String explanations;
    private final String engExplanations;
    private final String isFav;

    public WordEntry(String id, String word, String explanations, String engExplanations, String isFav) {
        this.id = id;
        this.word = word;
        this.explanations = explanations;
        this.engExplanations = engExplanations;
        this.isFav = isFav;
    }

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getExplanations() {
        return explanations;
    }

    public String getEngExplanations() {
        return engExplanations;
    }

    public String getIsFav() {
        return isFav;
    }
}
