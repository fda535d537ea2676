package com.calretix.PicFrame;

/**
 * The colour page that Color writes into a.html. Like CSS.getH it holds no double quote,
 * backslash or line break, since Color puts it inside a double-quoted script string.
 */
public class ColorH {

	static final String[] COLORS = {
			"#FFFFFF", "#000000", "#808080", "#C0C0C0",
			"#FF0000", "#FF8000", "#FFFF00", "#00FF00",
			"#008000", "#00FFFF", "#0000FF", "#000080",
			"#8000FF", "#FF00FF", "#804000", "#FFC0CB" };

	public static String getH() {
		String h = "<style>" + CSS.getH() + "</style>";
		h += "<table class='ListStyle'>";
		for (int i = 0; i < COLORS.length; i++) {
			if (i % 4 == 0) h += "<tr>";
			h += "<td style='background-color:" + COLORS[i] + "; height:40px;'"
					+ " onclick='android.setColor(&#39;" + COLORS[i] + "&#39;)'>&nbsp;</td>";
			if (i % 4 == 3) h += "</tr>";
		}
		h += "</table>";
		h += "<p><a class='myButton2' onclick='android.setCancel()'>Cancel</a></p>";
		return h;
	}
}
