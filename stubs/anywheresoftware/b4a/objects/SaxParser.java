// Stand-in for B4A's XmlSax library (not Anywhere Software's code): parses an XML stream and
// raises <event>_startelement(uri, name, attributes) and <event>_endelement(uri, name, text)
// on the module, text being the characters of that element.
package anywheresoftware.b4a.objects;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

/**
 * This stub has no Parents list, unlike B4A's SaxParser, which keeps the names of the elements
 * still open.
 */
public class SaxParser {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}

	public void Parse(InputStream input, String eventName) throws Exception {
		String start = eventName.toLowerCase(BA.cul) + "_startelement";
		String end = eventName.toLowerCase(BA.cul) + "_endelement";
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(input, null);
		ArrayList<StringBuilderWrapper> texts = new ArrayList<StringBuilderWrapper>();
		for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e == XmlPullParser.START_TAG) {
				StringBuilderWrapper t = new StringBuilderWrapper();
				t.Initialize();
				texts.add(t);
				ba.raiseEvent(null, start, p.getNamespace(), p.getName(), new AttributesWrapper(p));
			} else if (e == XmlPullParser.TEXT) {
				if (!texts.isEmpty())
					texts.get(texts.size() - 1).Append(p.getText());
			} else if (e == XmlPullParser.END_TAG) {
				StringBuilderWrapper t = texts.remove(texts.size() - 1);
				ba.raiseEvent(null, end, p.getNamespace(), p.getName(), t);
			}
		}
		input.close();
	}

	/** The attributes of the element being started. */
	public static class AttributesWrapper {
		private final ArrayList<String[]> values = new ArrayList<String[]>();

		AttributesWrapper(XmlPullParser p) {
			for (int i = 0; i < p.getAttributeCount(); i++)
				values.add(new String[] {p.getAttributeNamespace(i), p.getAttributeName(i), p.getAttributeValue(i)});
		}

		/** The value of the attribute uri:name, or "" when the element does not have it. */
		public String GetValue2(String uri, String name) {
			for (String[] v : values)
				if (v[0].equals(uri) && v[1].equals(name))
					return v[2];
			return "";
		}

		public int getSize() {
			return values.size();
		}
	}
}
