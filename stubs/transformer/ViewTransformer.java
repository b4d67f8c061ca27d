/* Stand-in for the InfiniteCards library's view transformer (see InfiniteCardView). */
package transformer;

import android.view.View;

public interface ViewTransformer {
    void transformToFront(View child, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex);

    void transformToBack(View child, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex);
}
