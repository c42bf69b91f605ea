package com.BribeNor.PhotoPerfectSelfie.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * View animations. Each calls the callback, when one is given, once the animation ends.
 */
public class AnimUtils {
    private static AnimUtils instance;

    private AnimUtils() {
    }

    public static AnimUtils getInstance() {
        if (instance == null) {
            instance = new AnimUtils();
        }
        return instance;
    }

    /**
     * One beat: grows by 20% and back.
     */
    public void pulseAnimation(View view, ICallBack callBack) {
        ObjectAnimator pulse = pulse(view);
        pulse.setRepeatCount(1);
        start(pulse, callBack);
    }

    /**
     * Beats without end.
     */
    public void pulseAnimationInfinite(View view, ICallBack callBack) {
        ObjectAnimator pulse = pulse(view);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        start(pulse, callBack);
    }

    private ObjectAnimator pulse(View view) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f));
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setDuration(400);
        return pulse;
    }

    /**
     * Shows the view and slides it up from below its own height into place.
     */
    public void slideInUpAnimation(View view, ICallBack callBack) {
        view.setVisibility(View.VISIBLE);
        float from = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f);
        slide.setDuration(300);
        start(slide, callBack);
    }

    /**
     * Slides the view down by its height, then hides it and puts it back in place.
     */
    public void slideOutDownAnimation(final View view, ICallBack callBack) {
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, view.getHeight());
        slide.setDuration(300);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
            }
        });
        start(slide, callBack);
    }

    /**
     * Turns the view out to the upper left around its bottom-left corner while fading it, then
     * puts it back upright.
     */
    public void rotateOutUpLeftAnimation(final View view, ICallBack callBack) {
        view.setPivotX(0f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -90f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setRotation(0f);
                view.setAlpha(1f);
            }
        });
        start(set, callBack);
    }

    private void start(Animator animator, final ICallBack callBack) {
        if (callBack != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callBack.onComplete(null);
                }
            });
        }
        animator.start();
    }
}
