package com.melvirio.huiqitong.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Show animations for ZmSearchView. A listener returns true from a callback to take over that
 * step; false keeps the default (at start the view is made visible).
 */
public class AnimationUtils {

	public static final int ANIMATION_DURATION_MEDIUM = 400;

	public interface AnimationListener {
		boolean onAnimationStart(View view);

		boolean onAnimationEnd(View view);

		boolean onAnimationCancel(View view);
	}

	/**
	 * Fades the view in from transparent over duration ms.
	 */
	public static void fadeInView(View view, int duration, final AnimationListener listener) {
		view.setAlpha(0f);
		ViewCompat.animate(view).alpha(1f).setDuration(duration).setListener(new ViewPropertyAnimatorListener() {

			@Override
			public void onAnimationStart(View view) {
				if (listener == null || !listener.onAnimationStart(view)) {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(View view) {
				if (listener != null) {
					listener.onAnimationEnd(view);
				}
			}

			@Override
			public void onAnimationCancel(View view) {
				if (listener != null) {
					listener.onAnimationCancel(view);
				}
			}
		});
	}

	/**
	 * Reveals the view in a circle that grows from its right end (where the search button sits).
	 * A view that is not laid out yet, or a system below 21, gets a fade-in instead.
	 */
	public static void reveal(final View view, final AnimationListener listener) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !ViewCompat.isAttachedToWindow(view) || view.getWidth() == 0) {
			fadeInView(view, ANIMATION_DURATION_MEDIUM, listener);
			return;
		}
		int cx = view.getWidth();
		int cy = view.getHeight() / 2;
		float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
		Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius);
		anim.setDuration(ANIMATION_DURATION_MEDIUM);
		anim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				if (listener == null || !listener.onAnimationStart(view)) {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd(view);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (listener != null) {
					listener.onAnimationCancel(view);
				}
			}
		});
		anim.start();
	}
}
