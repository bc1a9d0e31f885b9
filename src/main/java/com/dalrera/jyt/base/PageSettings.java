package com.dalrera.jyt.base;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalrera.jyt.R;

/**
 * Title-bar and status-bar settings of a screen; each setting applies to the screen at once, so
 * it may be set before or after setContentView.
 */
public class PageSettings {
	final BaseActivity activity;

	PageSettings(BaseActivity activity) {
		this.activity = activity;
	}

	public void hideTitleBar() {
		activity.getSupportActionBar().hide();
	}

	public void setBackEnabled(boolean enabled) {
		activity.backView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** false lets the screen go full screen */
	public void setStatusBarAlwaysShown(boolean shown) {
		setFlag(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, shown);
	}

	/** true lays the screen out under the status bar */
	public void setFullScreenOverlay(boolean overlay) {
		setFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, overlay);
	}

	/** true colours the status bar like the title bar */
	public void setCustomStatusBarColor(boolean custom) {
		if (Build.VERSION.SDK_INT >= 21) {
			activity.getWindow().setStatusBarColor(custom
					? activity.getResources().getColor(R.color.title_bar_bg) : Color.BLACK);
		}
	}

	private void setFlag(int flag, boolean on) {
		Window window = activity.getWindow();
		if (on) {
			window.addFlags(flag);
		} else {
			window.clearFlags(flag);
		}
	}
}
