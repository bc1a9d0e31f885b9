/*
 * Robolectric tests of the ADImgScroll banner on a bare activity, with a fresh banner for each
 * test and its timer stopped after each one. init takes the dot container, the picture URLs and
 * one link per picture. The tests tap page views and read the started intents, or read each dot's
 * background resource.
 */
package com.dalrera.jyt.adscroll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalrera.jyt.R;
import com.dalrera.jyt.util.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner's rules: links get a scheme, and the dots follow the endless loop of pages. */
@RunWith(RobolectricTestRunner.class)
public class ADImgScrollTest {

	private static final String[] PICS = { AppUtil.buildPicUrl("ad/1.png"), AppUtil.buildPicUrl("ad/2.png") };
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LinearLayout dots = new LinearLayout(activity);
	private final ADImgScroll scroll = new ADImgScroll(activity, null);

	@After
	public void stopTimer() {
		scroll.stopTimer();
	}

	private String opened(int image) {
		scroll.mListViews.get(image).performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	private int dot(int i) {
		// Resource id of dot i's background, which is either dot_focused or dot_normal.
		return shadowOf(dots.getChildAt(i).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aLinkWithoutASchemeOpensOverHttpAndAGivenSchemeKeepsItsCase() {
		scroll.init(activity, dots, PICS,
				new String[] { "www.example.com/a", "HTTPS://Example.com/b" });
		assertEquals("http://www.example.com/a", opened(0));
		assertEquals("HTTPS://Example.com/b", opened(1));
	}

	@Test
	public void theDotFollowsThePageRoundTheLoopAndOneAdDoesNotLoop() {
		scroll.init(activity, dots, PICS, new String[] { "", "" });
		scroll.setOvalLayout();
		assertEquals(R.drawable.dot_focused, dot(0));
		// With two pages looping, item 3 wraps to index 1, so the second dot takes focus from the
		// first.
		scroll.setCurrentItem(3);
		assertEquals(1, scroll.getCurIndex());
		assertEquals(R.drawable.dot_focused, dot(1));
		assertEquals(R.drawable.dot_normal, dot(0));

		ADImgScroll single = new ADImgScroll(activity, null);
		single.init(activity, new LinearLayout(activity), new String[] { PICS[0] }, new String[] { "" });
		// A single picture gives an adapter count of 1, so there is no loop.
		assertEquals(1, single.getAdapter().getCount());
	}
}
