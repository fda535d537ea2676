/*
 * Builds one stylesheet string from four blocks, each collected in its own local buffer and then
 * appended to the result in order: tab-strip rules, a bordered list table, and two gradient button
 * styles with hover and pressed states. The declarations are joined with no line breaks between
 * them, and no literal contains a double quote or a newline, so the returned text is a single
 * line. Nothing is cached, so every call rebuilds the same string.
 */
package com.calretix.PicFrame;

public class CSS {
	/**
	 * Rules sit back to back, with each closing brace followed directly by the next selector,
	 * which CSS accepts without separators.
	 */
	public  static  String getH() {
		String result 	= ""; 		
		String a="";
				
		a += "#tabs {margin:0;  height:30px; border-bottom:1px solid #05154B;}";		
		// Each floated tab item takes 45% of the list width, so two tabs share one row.
		a +="#tabs li {margin:0; padding:0; display:block; float:left; list-style-type:none; width:45%; height:15px; text-align:center;}";		
		// This tab-link rule is spread over three appends and closes only two lines further down;
		// dropping one piece leaves the brace open and swallows the .active rule that follows.
		a +="#tabs a {float:left; line-height:16px; font-weight:bold; width:45%; height:26px; text-decoration:none; "; 
		a +="font-family:\ufffd\ufffd\ufffd\ufffd, \ufffd\ufffd\ufffd\ufffd\u00fc;"; 
		a +="font-size:14px; color:#4168F1;}"; 		
		// For a link inside #tabs, the colour from #tabs a (an id plus an element) outranks this
		// class colour, so on such links only the 4px underline takes effect.
		a +=".active  {border-bottom:4px solid #05154B; color:#071E6B;}";		
		
		result += a;
		
		String b="";
		b += "table.ListStyle";	
		b += "{";	
		b += "    border-collapse: collapse;";	
		// The shorthand first sets the style and a zero width; the colour and width lines after it
		// override those parts, leaving the table with a 1px top and left edge.
		b += "    border: solid 0px;";	 
		b += "    border-color: #E3E3E3; ";
		b += "	font-size:12px;";
		b += "    border-width: 1px 0px 0px 1px;";	
		b += "    width: 100%;";
		b += "}";	
		b += "table.ListStyle td, table.ListStyle th";	
		b += "{";	
		b += "    min-height: 18px;";
		b += "    padding-left: 3px;";	
		// Cells draw only their right and bottom edges; together with the table's top and left
		// edges and collapsed borders, every cell is boxed by single 1px lines, so a 2x2 table
		// gets three horizontal and three vertical lines.
		b += "    border-width: 0px 1px 1px 0px;";	
		b += "    border-style: solid;";	
		b += "    border-color: #E3E3E3;";	
		b += "}";	
		b += "table.ListStyle th";	
		b += "{";	
		b += "    background-color: #FAFAFA;";
		b += "    font-weight: normal;";	   
		b += "}";	
		b += "table.ListStyle td";		
		b += "{";	
		b += "	text-align:center;";	
		b += "	font-size:10px;";	
		b += "}";	
		result += b;
		
		
		String c="";
		c += ".myButton {";
		c += "	-moz-box-shadow:inset 0px 1px 0px 0px #bbdaf7;";
		c += "	-webkit-box-shadow:inset 0px 1px 0px 0px #bbdaf7;";
		c += "	box-shadow:inset 0px 1px 0px 0px #bbdaf7;";
		// The gradients run from prefixed to standard syntax, so a browser keeps the last one it
		// understands; the old Internet Explorer filter and the plain background-color give a flat
		// colour when no gradient syntax is recognised.
		c += "	background:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #79bbff), color-stop(1, #378de5));";
		c += "	background:-moz-linear-gradient(top, #79bbff 5%, #378de5 100%);";
		c += "	background:-webkit-linear-gradient(top, #79bbff 5%, #378de5 100%);";
		c += "	background:-o-linear-gradient(top, #79bbff 5%, #378de5 100%);";
		c += "	background:-ms-linear-gradient(top, #79bbff 5%, #378de5 100%);";
		c += "	background:linear-gradient(to bottom, #79bbff 5%, #378de5 100%);";
		c += "	filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#79bbff', endColorstr='#378de5',GradientType=0);";
		c += "	background-color:#79bbff;";
		c += "	-moz-border-radius:6px;";
		c += "	-webkit-border-radius:6px;";
		c += "	border-radius:6px;";
		c += "	border:1px solid #84bbf3;";
		c += "	display:inline-block;";
		c += "	cursor:pointer;";
		c += "	color:#ffffff;";
		c += "	font-family:arial;";
		c += "	font-size:10px;";
		c += "	font-weight:bold;";
		c += "	padding:6px 12px;";
		c += "	text-decoration:none;";
		c += "	text-shadow:0px 1px 0px #528ecc;";
		c += "}";
		// Hover swaps the two stop colours so the gradient runs dark to light, and the flat
		// fallback becomes the darker colour.
		c += ".myButton:hover {";
		c += "	background:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #378de5), color-stop(1, #79bbff));";
		c += "	background:-moz-linear-gradient(top, #378de5 5%, #79bbff 100%);";
		c += "	background:-webkit-linear-gradient(top, #378de5 5%, #79bbff 100%);";
		c += "	background:-o-linear-gradient(top, #378de5 5%, #79bbff 100%);";
		c += "	background:-ms-linear-gradient(top, #378de5 5%, #79bbff 100%);";
		c += "	background:linear-gradient(to bottom, #378de5 5%, #79bbff 100%);";
		c += "	filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#378de5', endColorstr='#79bbff',GradientType=0);";
		c += "	background-color:#378de5;";
		c += "}";
		// While the button is pressed, the relative 1px shift moves it down without moving the
		// content around it.
		c += ".myButton:active {";
		c += "	position:relative;";
		c += "	top:1px;";
		c += "}";

		result += c;

		String d="";
		// This repeats the .myButton layout with grey colours, a white text shadow and wider
		// horizontal padding (15px against 12px).
		d += ".myButton2 {";
		d += "	-moz-box-shadow:inset 0px 1px 0px 0px #ffffff;";
		d += "	-webkit-box-shadow:inset 0px 1px 0px 0px #ffffff;";
		d += "	box-shadow:inset 0px 1px 0px 0px #ffffff;";
		d += "	background:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #ededed), color-stop(1, #dfdfdf));";
		d += "	background:-moz-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
		d += "	background:-webkit-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
		d += "	background:-o-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
		d += "	background:-ms-linear-gradient(top, #ededed 5%, #dfdfdf 100%);";
		d += "	background:linear-gradient(to bottom, #ededed 5%, #dfdfdf 100%);";
		d += "	filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#ededed', endColorstr='#dfdfdf',GradientType=0);";
		d += "	background-color:#ededed;";
		d += "	-moz-border-radius:6px;";
		d += "	-webkit-border-radius:6px;";
		d += "	border-radius:6px;";
		d += "	border:1px solid #dcdcdc;";
		d += "	display:inline-block;";
		d += "	cursor:pointer;";
		d += "	color:#777777;";
		d += "	font-family:arial;";
		d += "	font-size:10px;";
		d += "	font-weight:bold;";
		d += "	padding:6px 15px;";
		d += "	text-decoration:none;";
		d += "	text-shadow:0px 1px 0px #ffffff;";
		d += "}";
		d += ".myButton2:hover {";
		d += "	background:-webkit-gradient(linear, left top, left bottom, color-stop(0.05, #dfdfdf), color-stop(1, #ededed));";
		d += "	background:-moz-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
		d += "	background:-webkit-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
		d += "	background:-o-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
		d += "	background:-ms-linear-gradient(top, #dfdfdf 5%, #ededed 100%);";
		d += "	background:linear-gradient(to bottom, #dfdfdf 5%, #ededed 100%);";
		d += "	filter:progid:DXImageTransform.Microsoft.gradient(startColorstr='#dfdfdf', endColorstr='#ededed',GradientType=0);";
		d += "	background-color:#dfdfdf;";
		d += "}";
		d += ".myButton2:active {";
		d += "	position:relative;";
		d += "	top:1px;";
		d += "}";

		result += d;
		
		return result;
	}

}
