/* Stand-in for the InfiniteCards library's card transformer (see InfiniteCardView). */
package transformer;

import com.bakerj.infinitecards.CardItem;

public interface CardTransformer {
    void transformToFront(CardItem card, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex);

    void transformToBack(CardItem card, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex);
}
