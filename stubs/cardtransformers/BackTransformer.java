/* Stand-in for the InfiniteCards library's default (see InfiniteCardView): the card sinks to the back. */
package cardtransformers;

import android.view.View;

import transformer.ViewTransformer;

public class BackTransformer implements ViewTransformer {
    @Override
    public void transformToFront(View child, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex) {
    }

    @Override
    public void transformToBack(View child, float animProgress, int deltaX, int deltaY, int zIndex, int maxZIndex) {
        float place = zIndex + (maxZIndex - zIndex) * animProgress;
        child.setScaleX(1f - 0.05f * place);
        child.setScaleY(1f - 0.05f * place);
        child.setTranslationY(0.06f * deltaY * place);
    }
}
