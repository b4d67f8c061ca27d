/* Stand-in for the card item of the InfiniteCards library (see InfiniteCardView). */
package com.bakerj.infinitecards;

import android.view.View;

public class CardItem {
    final View view;
    final int position;
    /** The z-index: the larger, the further back the card is drawn. */
    public float zIndex;

    CardItem(View view, int position) {
        this.view = view;
        this.position = position;
    }
}
