/*
 * Streams the list with a pull parser, keeping the latest name, icon and link texts and turning
 * them into an entry at each closing app tag. Those three values carry over between entries, so an
 * app missing a tag reuses the previous app's value. Icons are fetched one at a time while the
 * list stream is still open. The shared list is replaced only after the whole document parses, so
 * any exception leaves it as it was.
 */
package com.cydanor.oldphoneringtones;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app list, one <app> with <name>, <icon> (an image URL) and <link> each, loads every
 * icon, and puts the list in MainActivity.apps once all of it is read.
 */
public class AppXmlParser {

	public void parseXmlData(String url) throws IOException, XmlPullParserException {
		List<AppInfo> appList = new ArrayList<AppInfo>();
		InputStream inputStream = new URL(url).openStream();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser detect it from the stream.
			parser.setInput(inputStream, null);
			String name = null, icon = null, link = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					if ("name".equals(parser.getName())) {
						name = parser.nextText();
					} else if ("icon".equals(parser.getName())) {
						icon = parser.nextText();
					} else if ("link".equals(parser.getName())) {
						link = parser.nextText();
					}
				} else if (event == XmlPullParser.END_TAG && "app".equals(parser.getName())) {
					appList.add(new AppInfo(name, loadImage(icon), link));
				}
			}
		} finally {
			inputStream.close();
		}
		MainActivity.apps = appList;
	}

	private Bitmap loadImage(String url) throws IOException {
		InputStream inputStream = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(inputStream);
		} finally {
			inputStream.close();
		}
	}
}
