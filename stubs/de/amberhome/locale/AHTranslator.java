// Stand-in for corwin42's AHLocale library, AHTranslator object (not corwin42's code): written
// from this project's callers. Translations come from a plain text file named for the device
// language, <fileName>_<language>.lng (e.g. plongee_en.lng) in the given folder (File.DirAssets
// too): one "text = translation" per line, split at the first " = " (or "="), with \n for a line
// break; blank lines and lines starting with # are skipped. Without that file nothing is
// translated. A text with no translation is returned as is and recorded in MissingTranslationMap.
package de.amberhome.locale;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class AHTranslator {
	private final HashMap<String, String> translations = new HashMap<String, String>();
	private final Map missing = new Map();

	/** Loads dir/<fileName>_<device language>.lng when it exists. */
	public void Initialize(String dir, String fileName) throws IOException {
		translations.clear();
		missing.Initialize();
		String name = fileName + "_" + Locale.getDefault().getLanguage() + ".lng";
		if (!Common.File.Exists(dir, name))
			return;
		InputStream in = Common.File.OpenInput(dir, name).getObject();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				if (line.startsWith("\uFEFF"))
					line = line.substring(1);
				if (line.trim().length() == 0 || line.trim().startsWith("#"))
					continue;
				int i = line.indexOf(" = ");
				int len = 3;
				if (i < 0) {
					i = line.indexOf('=');
					len = 1;
				}
				if (i <= 0)
					continue;
				translations.put(unescape(line.substring(0, i).trim()), unescape(line.substring(i + len).trim()));
			}
		} finally {
			in.close();
		}
	}

	private static String unescape(String s) {
		return s.replace("\\n", "\n");
	}

	/** The translation of text, or text itself (then recorded as missing) when there is none. */
	public String GetText(String text) {
		String t = translations.get(text);
		if (t != null)
			return t;
		if (!missing.IsInitialized())
			missing.Initialize();
		if (!missing.ContainsKey(text))
			missing.Put(text, text);
		return text;
	}

	/** The texts asked for that have no translation, each mapped to itself, in the order asked. */
	public Map getMissingTranslationMap() {
		if (!missing.IsInitialized())
			missing.Initialize();
		return missing;
	}
}
