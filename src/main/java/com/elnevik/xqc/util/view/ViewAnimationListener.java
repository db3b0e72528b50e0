/*
 * Adapts Android's four-callback AnimatorListener to a two-callback interface, forwarding start
 * and end events to a supplied listener and ignoring cancel and repeat.
 */
package com.elnevik.xqc.util.view;

import android.animation.Animator;

public class ViewAnimationListener implements Animator.AnimatorListener {

    private AnimatorListenerForStartAndEnd listenerForStartAndEnd;

    /**
     * The listener is stored as given; if it is null, the start and end callbacks throw
     * NullPointerException.
     */
    public ViewAnimationListener(AnimatorListenerForStartAndEnd listenerForStartAndEnd) {
        this.listenerForStartAndEnd = listenerForStartAndEnd;
    }

    public interface AnimatorListenerForStartAndEnd{
        void start(Animator animation);

        void end(Animator animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listenerForStartAndEnd.start(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listenerForStartAndEnd.end(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
