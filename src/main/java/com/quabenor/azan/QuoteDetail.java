/*
 * Shows the names listed in one XML asset and lets the user share them by mail or SMS. onCreate
 * takes the "list" extra and has getQuoteNames read assets/quotes/qudsi<list> into the strings
 * vector. It then joins those names into bodytext for the two share buttons and fills text1 to
 * text9 with the first nine names. load and getDocumentBuilder turn the asset text into a DOM
 * through a namespace-aware parser.
 */
package com.quabenor.azan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class QuoteDetail  extends Activity {

	private TextView mText1;
	private TextView mText2;
	Button mail, sms;
	String listIndex;
	/**
	 * Names in the order they appear in the asset; getQuoteNames appends to this vector, and
	 * onCreate fills it once.
	 */
	Vector<String> strings = new Vector<String>();
	/**
	 * Built once in onCreate; both share buttons send whatever it holds at the time of the click.
	 */
	String bodytext = "";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.quotedetail);

		mail = (Button) findViewById(R.id.mail);
		sms = (Button) findViewById(R.id.sms);

		mText1 = (TextView) findViewById(R.id.text1);
		mText2 = (TextView) findViewById(R.id.text2);

		// With no extras listIndex is null, and the concatenation below asks for the asset
		// "qudsinull".
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			listIndex = null;
		} else {
			listIndex = extras.getString("list");
		}

		getQuoteNames(this, "qudsi" + listIndex);

		// Names are joined one per line in the shared mail and SMS text, as the screen shows them.
		for (int x = 0; x < strings.size(); x++) {
		// The separator is added only before the second and later names, so ["A", "B"] gives
		// "A\nB" with no leading newline.
		bodytext +=	(x > 0 ? "\n" : "") + strings.get(x);

		}


		mail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_SEND with text/plain goes through a chooser, so the user picks the app;
				// the subject is the app name and the body is bodytext.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "support@quotes.example" });

				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.app_name));
				i.putExtra(Intent.EXTRA_TEXT, bodytext);

				startActivity(Intent.createChooser(i, "Send a mail ..."));

			}
		});

		sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with the mms-sms directory type and an sms_body extra asks a
				// messaging app to open a new message prefilled with bodytext.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
				sendIntent.setType("vnd.android-dir/mms-sms");
				sendIntent.putExtra("sms_body", bodytext);
				startActivity(sendIntent);
			}
		});

		// Only nine views exist, so names past the ninth reach only the shared text; with fewer
		// names the remaining views keep their layout text.
		for (int i = 0; i < strings.size(); i++) {
			
			if (i == 0) {

				TextView mText = (TextView) findViewById(R.id.text1);
				mText.setText(strings.get(0));

			}
			if (i == 1) {
				TextView mText = (TextView) findViewById(R.id.text2);
				mText.setText(strings.get(1));
			}
			if (i == 2) {
				TextView mText = (TextView) findViewById(R.id.text3);
				mText.setText(strings.get(2));
			}
			if (i == 3) {
				TextView mText = (TextView) findViewById(R.id.text4);
				mText.setText(strings.get(3));
			}
			if (i == 4) {
				TextView mText = (TextView) findViewById(R.id.text5);
				mText.setText(strings.get(4));
			}
			if (i == 5) {
				TextView mText = (TextView) findViewById(R.id.text6);
				mText.setText(strings.get(5));
			}
			if (i == 6) {
				TextView mText = (TextView) findViewById(R.id.text7);
				mText.setText(strings.get(6));
			}
			if (i == 7) {
				TextView mText = (TextView) findViewById(R.id.text8);
				mText.setText(strings.get(7));
			}
			if (i == 8) {
				TextView mText = (TextView) findViewById(R.id.text9);
				mText.setText(strings.get(8));
			}
		}
		
	}

	/**
	 * Reads assets/quotes/<fileName> and adds the name attribute of every quote element to
	 * strings. Returns null on any failure, leaving the names added so far in strings.
	 */
	public Vector<String> getQuoteNames(Context context, String fileName) {
		Document doc;

		try {

			AssetManager mngr = context.getAssets();
			InputStream in_s = mngr.open("quotes/" + fileName);

			BufferedReader rd = new BufferedReader(new InputStreamReader(in_s));
			String line;
			StringBuilder sb = new StringBuilder();

			// readLine drops line breaks, so the lines are joined directly and text that spans two
			// lines loses the break between them.
			while ((line = rd.readLine()) != null)
				sb.append(line);
			rd.close();

			sb.append("\n");
			String outputString = sb.toString();
			DocumentBuilderFactory.newInstance().newDocumentBuilder();
			doc = load(outputString);

			// normalize merges adjacent text nodes before the quote elements are read.
			doc.getDocumentElement().normalize();

			NodeList quoteNodes = doc.getElementsByTagName("quote");
			
			for (int s = 0; s < quoteNodes.getLength(); s++) {

				Node quoteNode = quoteNodes.item(s);

				NamedNodeMap nmp = quoteNode.getAttributes();

				// A quote element without a name attribute makes getNamedItem return null, so this
				// call throws and the method ends through the general catch.
				String name = nmp.getNamedItem("name").getNodeValue();
				
				strings.add(name);
			}

		} catch (SAXParseException err) {
			err.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return strings;
	}
	
	/**
	 * Parses the whole string from memory through a StringReader; parse errors go to the caller.
	 */
	public static Document load(final String xml) throws Exception {
		final DocumentBuilder builder = getDocumentBuilder();
		return builder.parse(new InputSource(
				new StringReader(xml)));
	}
	
	public static DocumentBuilder getDocumentBuilder()
			throws ParserConfigurationException {
		final DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		// A new factory is made on each call, with namespace awareness turned on.
		builderFactory.setNamespaceAware(true);
		return builderFactory.newDocumentBuilder();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and returns true, so the event goes no further; other
		// keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
