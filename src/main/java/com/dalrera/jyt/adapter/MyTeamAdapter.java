/*
 * A spinner adapter over a list of strings, using the platform's own spinner row layouts.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter over team (or status) names.
 */
public class MyTeamAdapter extends ArrayAdapter<String> {

	public MyTeamAdapter(Context context, ArrayList<String> names) {
		super(context, android.R.layout.simple_spinner_item, names);
		// The open drop-down list gets its own row layout, separate from the one shown in the
		// closed spinner.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
