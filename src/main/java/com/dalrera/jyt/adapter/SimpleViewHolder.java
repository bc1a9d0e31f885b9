/*
 * Holds the single text view of a one-line row for reuse.
 */
package com.dalrera.jyt.adapter;

import android.widget.TextView;

class SimpleViewHolder {
	TextView textView;
}
