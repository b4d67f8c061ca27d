/* Stand-in for the InfiniteCards library's default (see InfiniteCardView): the card's z-index follows it back. */
package cardtransformers;

import com.bakerj.infinitecards.CardItem;

import transformer.CardTransformer;

public class ZIndexTransformer implements CardTransformer {
    @Override
    public void transformToFront(CardItem card, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex) {
    }

    @Override
    public void transformToBack(CardItem card, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex) {
        card.zIndex = 1f + 0.01f * (zIndex + (maxZIndex - zIndex) * animProgress);
    }
}
