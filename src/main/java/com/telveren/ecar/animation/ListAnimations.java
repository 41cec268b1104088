/*
 * Builds a layout animation for ListView rows: each row fades in and slides down from one
 * row-height above its place, and the rows start in staggered order.
 */
package com.telveren.ecar.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

/**
 * List动画<br>
 */
public final class ListAnimations {
	
	/**
	 * 为ListView设置淡入并自上滑入的布局动画<br>
	 */
	public static void applyFadeSlideLayout(ListView listView) {
		AnimationSet animationSet = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		// The fade lasts 50 ms, so rows turn opaque almost at once during the 500 ms slide.
		alphaAnimation.setDuration(50L);
		animationSet.addAnimation(alphaAnimation);
		
		// A relative-to-self Y of -1.0 starts each row its own height above its final position.
		Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		translateAnimation.setDuration(500L);
		animationSet.addAnimation(translateAnimation);
		
		// A delay of 0.5 starts each row half the animation's duration after the previous one.
		LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animationSet, 0.5F);
		listView.setLayoutAnimation(layoutAnimationController);
	}
}
