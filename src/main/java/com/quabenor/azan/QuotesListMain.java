/*
 * Lists quotes read one per line from a bundled asset, and opens the detail screen for the tapped
 * quote. The words vector is filled in onCreate before it is handed to the adapter, so the rows
 * appear in file order. Both the back key and a back press finish the activity.
 */
package com.quabenor.azan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class QuotesListMain extends Activity {
	public Vector<String> words = new Vector<String>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// One quote per line from the bundled asset
		try {
			// If the asset is missing or a read fails, the stack trace is printed and the list
			// shows only the lines read before the failure, which may be none.
			InputStream is = this.getAssets().open("quotes" + "/" + "islamic.txt");
			InputStreamReader inputreader = new InputStreamReader(is);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line = null;
			while ((line = buffreader.readLine()) != null) {
				words.add(line);
			}
			buffreader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ListView l = (ListView) findViewById(R.id.quotelist);
		l.setAdapter(new QuoteAdapter(this, words));
		l.invalidate();
		l.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Detail screen expects a 1-based index as a string
				Intent i = new Intent(QuotesListMain.this, QuoteDetail.class);
				// The position is shifted to 1-based and sent as text: tapping the first row
				// (position 0) sends "1".
				i.putExtra("list", (position + 1) + "");
				startActivity(i);

			}
		});

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		

		boolean handled = false;
		// The back key finishes the activity here and reports it as handled, so the superclass
		// never sees it; any other key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
