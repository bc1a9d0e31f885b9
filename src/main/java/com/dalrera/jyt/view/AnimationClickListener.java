/*
 * Keeps a reference to its AnimationView, but its onClick body is empty, so clicks it receives
 * have no effect.
 */
package com.dalrera.jyt.view;

import android.view.View;

class AnimationClickListener implements View.OnClickListener
{
	final AnimationView animationView;

	AnimationClickListener(AnimationView animationView) {
		this.animationView = animationView;
	}

	@Override
	public void onClick(View v) {
	}
}
