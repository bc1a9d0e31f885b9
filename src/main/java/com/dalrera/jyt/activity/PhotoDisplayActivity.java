/*
 * Shows one image: the URL from the "url" intent extra goes to ImageLoader.displayImage under a
 * fixed title.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.base.ImageLoader;

public class PhotoDisplayActivity extends BaseActivity
	{
	private ImageView photoView;

	/**
	 * Must run after setContentView, since it looks up iv_photo.
	 */
	public void loadPhoto() 
		{
		titleText.setText(getResources().getString(R.string.title_display_image));

		photoView = (ImageView) findViewById(R.id.iv_photo);
		ImageLoader.displayImage(getIntent().getStringExtra("url"), photoView);
		}

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_look);

		loadPhoto();

		}
	}
