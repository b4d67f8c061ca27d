/*
 * Stand-in for the InfiniteCards card-stack view library, which no registry serves; written from
 * the app's calls. It stacks the adapter's cards, the front one on top and each one behind a little
 * smaller and lower, and bringCardToFront(i) brings card i to the front: anim type 1 swaps it with
 * the front card, any other type turns the deck round so that the cards before it go to the back in
 * order. The move runs the set transformers over the set interpolator: the to-front one on each card
 * that comes forward, the to-back and z-index ones on each card that goes back.
 */
package com.bakerj.infinitecards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cardtransformers.BackTransformer;
import cardtransformers.FrontTransformer;
import cardtransformers.ZIndexTransformer;
import transformer.CardTransformer;
import transformer.ViewTransformer;

public class InfiniteCardView extends FrameLayout {
    public static final int ANIM_TYPE_SWITCH = 1;
    private static final long DURATION = 300;

    /** The cards from the front to the back. */
    private List<CardItem> cards = new ArrayList<>();
    private int animType;
    private Interpolator interpolator = new LinearInterpolator();
    private ViewTransformer transformerToFront = new FrontTransformer();
    private ViewTransformer transformerToBack = new BackTransformer();
    private CardTransformer zIndexTransformerToBack = new ZIndexTransformer();
    private ValueAnimator animator;

    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (animator != null) {
            animator.end();
        }
        removeAllViews();
        cards = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CardItem card = new CardItem(adapter.getView(i, null, this), i);
            cards.add(card);
            addView(card.view);
        }
        rest();
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public void setAnimInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTransformerToFront(ViewTransformer transformer) {
        transformerToFront = transformer;
    }

    public void setTransformerToBack(ViewTransformer transformer) {
        transformerToBack = transformer;
    }

    public void setZIndexTransformerToBack(CardTransformer transformer) {
        zIndexTransformerToBack = transformer;
    }

    /** Brings the card of adapter position i to the front. */
    public void bringCardToFront(int i) {
        if (animator != null) {
            animator.end();
        }
        int from = 0;
        while (from < cards.size() && cards.get(from).position != i) {
            from++;
        }
        if (from == 0 || from == cards.size()) {
            return;
        }
        List<CardItem> before = cards;
        List<CardItem> after = new ArrayList<>(before);
        if (animType == ANIM_TYPE_SWITCH) {
            Collections.swap(after, 0, from);
        } else {
            Collections.rotate(after, -from);
        }
        cards = after;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> move(before, after, (float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rest();
            }
        });
        animator.start();
    }

    private void move(List<CardItem> before, List<CardItem> after, float progress) {
        int max = before.size() - 1;
        for (CardItem card : before) {
            int from = before.indexOf(card);
            int to = after.indexOf(card);
            if (to < from) {
                transformerToFront.transformToFront(card.view, progress, getWidth(), getHeight(), from, max);
                card.zIndex = depth(from + (to - from) * progress);
            } else if (to > from) {
                transformerToBack.transformToBack(card.view, progress, getWidth(), getHeight(), from, max);
                zIndexTransformerToBack.transformToBack(card, progress, getWidth(), getHeight(), from, max);
            }
            card.view.setTranslationZ(-card.zIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rest();
    }

    /** Lays each card at its place in the stack. */
    private void rest() {
        for (int z = 0; z < cards.size(); z++) {
            CardItem card = cards.get(z);
            View view = card.view;
            card.zIndex = depth(z);
            view.setTranslationZ(-card.zIndex);
            view.setScaleX(1f - 0.05f * z);
            view.setScaleY(1f - 0.05f * z);
            view.setTranslationX(0f);
            view.setTranslationY(0.06f * getHeight() * z);
            view.setRotationX(0f);
        }
    }

    /** The z-index of a place in the stack: the larger, the further back. */
    private static float depth(float place) {
        return 1f + 0.01f * place;
    }
}
