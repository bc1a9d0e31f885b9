/*
 * Overlays a progress spinner, a text view and a failure icon, inflated from a layout, on top of a
 * rounded image. startAnimation shows the spinner, gives the text a click listener and starts a
 * 30-second countdown. upLoadFail swaps the spinner and text for the failure icon, and
 * closeAnimation hides all three.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;

public class AnimationView extends RelativeLayout {
	ProgressBar pbAnimation;
	private RoundedImageView rivImg;
	private TextView tvAnimationMath;
	private View view;
	private ImageView ivFail;
	/**
	 * Runs 30,000 ms in 1,000 ms ticks, which is about 30 ticks; this one instance, built with
	 * this view, serves every startAnimation call.
	 */
	private CountDownTimer mCountDownTimer = new UploadCountDownTimer(this, 30*1000, 1000);

	public AnimationView(Context context) {
		super(context);
	}

	/**
	 * The show and hide methods need the child views that only this constructor inflates and looks
	 * up.
	 */
	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = LayoutInflater.from(getContext()).inflate(R.layout.view_animation, null);
		tvAnimationMath = (TextView) view.findViewById(R.id.view_tv_animation_math);
		ivFail = (ImageView) view.findViewById(R.id.view_iv_animation_fail);
		rivImg = (RoundedImageView) view.findViewById(R.id.view_riv_img);
		pbAnimation = (ProgressBar) view.findViewById(R.id.view_pb_animation);
		addView(view);
	}

	public void closeAnimation() {
		pbAnimation.setVisibility(View.GONE);
		tvAnimationMath.setVisibility(View.GONE);
		ivFail.setVisibility(View.GONE);
	}

	public RoundedImageView getRivImg() {
		return rivImg;
	}

	/**
	 * Replaces only the field; the image view already added to the layout stays where it is.
	 */
	public void setRivImg(RoundedImageView rivImg) {
		this.rivImg = rivImg;
	}

	public void startAnimation() {
		pbAnimation.setVisibility(View.VISIBLE);
		tvAnimationMath.setOnClickListener(new AnimationClickListener(this));
		mCountDownTimer.start();
	}

	public void upLoadFail() {
		pbAnimation.setVisibility(View.GONE);
		tvAnimationMath.setVisibility(View.GONE);
		ivFail.setVisibility(View.VISIBLE);
	}

}
