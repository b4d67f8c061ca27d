/* Stand-in for the InfiniteCards library's card transformer (see InfiniteCardView). */
package transformer;

import com.bakerj.infinitecards.b_2;

public interface CardTransformer {
    void transformToFront(b_2 card, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex);

    void transformToBack(b_2 card, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex);
}
