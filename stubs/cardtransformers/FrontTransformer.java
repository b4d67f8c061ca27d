/* Stand-in for the InfiniteCards library's default (see InfiniteCardView): the card rises to the front. */
package cardtransformers;

import android.view.View;

import transformer.ViewTransformer;

public class FrontTransformer implements ViewTransformer {
    @Override
    public void transformToFront(View child, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex) {
        float place = zIndex * (1f - animProgress);
        child.setScaleX(1f - 0.05f * place);
        child.setScaleY(1f - 0.05f * place);
        child.setTranslationY(0.06f * deltaY * place);
    }

    @Override
    public void transformToBack(View child, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex) {
    }
}
