package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Baidu Push's PushManager: the push service can't run here, so startWork starts
 * nothing. Tags are kept in memory, and each tag request is answered by the ACTION_RECEIVE
 * broadcast to the app's own receiver, as the service would answer it.
 */
public class PushManager {
	private static final Set<String> tags = new LinkedHashSet<String>();
	private static int requests;

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setTags(Context context, List<String> newTags) {
		synchronized (tags) {
			tags.addAll(newTags);
		}
		answer(context, PushConstants.METHOD_SET_TAGS, newTags, new ArrayList<String>());
	}

	public static void delTags(Context context, List<String> oldTags) {
		List<String> removed = new ArrayList<String>(), missing = new ArrayList<String>();
		synchronized (tags) {
			for (String tag : oldTags)
				(tags.remove(tag) ? removed : missing).add(tag);
		}
		answer(context, PushConstants.METHOD_DEL_TAGS, removed, missing);
	}

	public static void listTags(Context context) {
		List<String> current;
		synchronized (tags) {
			current = new ArrayList<String>(tags);
		}
		answer(context, PushConstants.METHOD_LIST_TAGS, current, null);
	}

	private static void answer(Context context, String method, List<String> done, List<String> failed) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, method);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(++requests));
		intent.putStringArrayListExtra(PushConstants.EXTRA_TAGS, new ArrayList<String>(done));
		if (failed != null)
			intent.putStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS, new ArrayList<String>(failed));
		context.sendBroadcast(intent);
	}
}
