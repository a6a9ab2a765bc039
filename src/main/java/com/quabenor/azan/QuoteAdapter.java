/*
 * Binds a vector of strings to a list, showing each string in the label TextView of the row
 * layout.
 */
package com.quabenor.azan;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Vector;

/**
 * Shows each quote entry in layout row's TextView label.
 */
public class QuoteAdapter extends ArrayAdapter<String> {

	public QuoteAdapter(Context context, Vector<String> words) {
		super(context, R.layout.row, R.id.label, words);
	}
}
