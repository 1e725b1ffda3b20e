package com.vellalia.clean.security.boost.plugins.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator for the clean list: a removed row slides out to the left while it fades, then the
 * rows below move up into its place. Additions and changes show at once.
 */
public class CleanItemAnimator extends SimpleItemAnimator {

    private static class Move {
        final RecyclerView.ViewHolder holder;
        final int fromX;
        final int fromY;
        final int toX;
        final int toY;

        Move(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<Move> pendingMoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(new Move(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty();
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            slideOut(holder);
        }
        pendingRemovals.clear();
        long moveDelay = removals ? getRemoveDuration() : 0;
        for (Move move : pendingMoves) {
            moveBack(move, moveDelay);
        }
        pendingMoves.clear();
    }

    private void slideOut(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        running.add(holder);
        animation.translationX(-view.getWidth()).alpha(0f).setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animation.setListener(null);
                        view.setTranslationX(0f);
                        view.setAlpha(1f);
                        running.remove(holder);
                        dispatchRemoveFinished(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void moveBack(final Move move, long delay) {
        final View view = move.holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        running.add(move.holder);
        animation.translationX(0f).translationY(0f).setDuration(getMoveDuration()).setStartDelay(delay)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        dispatchMoveStarting(move.holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animation.setListener(null);
                        animation.setStartDelay(0);
                        view.setTranslationX(0f);
                        view.setTranslationY(0f);
                        running.remove(move.holder);
                        dispatchMoveFinished(move.holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();
        if (pendingRemovals.remove(item)) {
            view.setTranslationX(0f);
            view.setAlpha(1f);
            dispatchRemoveFinished(item);
        }
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingMoves.isEmpty() || !running.isEmpty();
    }

    @Override
    public void endAnimations() {
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            endAnimation(pendingRemovals.get(i));
        }
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            endAnimation(pendingMoves.get(i).holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
