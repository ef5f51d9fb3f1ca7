/*
 * A combo box offering thirteen named AWT colors, converting between the shown upper-case names
 * and Color constants, plus static helpers that translate between an alpha channel and a 0–100
 * transparency percentage. Name matching ignores alpha: colors are rebuilt from RGB before
 * comparison, so a half-transparent red still maps to RED, and transparency is handled separately
 * by the percentage helpers. Unknown names give null and unknown colors give an empty string.
 */
import java.awt.Color;

import javax.swing.JComboBox;

public class ColorComboBox extends JComboBox
{
	ColorComboBox(Color colcol)
	{
		this.addItem("BLACK");
		this.addItem("BLUE");
		this.addItem("CYAN");
		this.addItem("DARKGRAY");
		this.addItem("GRAY");
		this.addItem("GREEN");
		this.addItem("LIGHTGRAY");
		this.addItem("MAGENTA");
		this.addItem("ORANGE");
		this.addItem("PINK");
		this.addItem("RED");
		this.addItem("WHITE");
		this.addItem("YELLOW");

		// Must follow the addItem calls, since selection looks the name up among the items.
		this.setSelectedColor(colcol);
	}

	public void setSelectedColor(Color colcol)
	{
		this.setSelectedItem(getColorString(colcol));
	}

	public String getSelectedColorString()
	{
		return((String) getSelectedItem());
	}

	public Color getSelectedColor()
	{
		Color c;
		String stm = (String) getSelectedItem();
		if (stm == "BLACK") c = Color.black;
		else if (stm == "BLUE") c = Color.blue;
		else if (stm == "CYAN") c = Color.cyan;
		else if (stm == "DARKGRAY") c = Color.darkGray;
		else if (stm == "GRAY") c = Color.gray;
		else if (stm == "GREEN") c = Color.green;
		else if (stm == "LIGHTGRAY") c = Color.lightGray;
		else if (stm == "MAGENTA") c = Color.magenta;
		else if (stm == "ORANGE") c = Color.orange;
		else if (stm == "PINK") c = Color.pink;
		else if (stm == "RED") c = Color.red;
		else if (stm == "WHITE") c = Color.white;
		else if (stm == "YELLOW") c = Color.yellow;
		else c = null;

		// Null when the selection matches none of the thirteen names.
		return(c);
	}

	static Color stringToColor(String string)
	{
		Color c;
		if (string.equals("BLACK")) c = Color.black;
		else if (string.equals("BLUE")) c = Color.blue;
		else if (string.equals("CYAN")) c = Color.cyan;
		else if (string.equals("DARKGRAY")) c = Color.darkGray;
		else if (string.equals("GRAY")) c = Color.gray;
		else if (string.equals("GREEN")) c = Color.green;
		else if (string.equals("LIGHTGRAY")) c = Color.lightGray;
		else if (string.equals("MAGENTA")) c = Color.magenta;
		else if (string.equals("ORANGE")) c = Color.orange;
		else if (string.equals("PINK")) c = Color.pink;
		else if (string.equals("RED")) c = Color.red;
		else if (string.equals("WHITE")) c = Color.white;
		else if (string.equals("YELLOW")) c = Color.yellow;
		else c = null;

		return(c);
	}

	static String getTransparencyString(Color colcol)
	{
		// Integer division truncates: alpha 255 gives 0, alpha 128 gives 100 - 12800/255 = 100 -
		// 50 = 50, and alpha 0 gives 100.
		return(Integer.toString(100 - colcol.getAlpha() * 100 / 255));
	}

	static Color setTransparency(Color colortm, int transparencytm)
	{
		// Inverse of getTransparencyString: 50 gives alpha 255 - 12750/100 = 128, which converts
		// back to 50; percentages outside 0–100 yield an alpha that the Color constructor rejects
		// with IllegalArgumentException.
		return(new Color
				(colortm.getRed(),
						colortm.getGreen(),
						colortm.getBlue(),
						255 - transparencytm * 255 / 100));
	}

	static Color setTransparency(Color colortm, String transparencytm)
	{
		// Non-numeric text throws NumberFormatException from parseInt.
		return(setTransparency(colortm, Integer.parseInt(transparencytm)));
	}

	private String getColorString(Color colcol)
	{
		String stm;

		// Dropping alpha lets translucent colors match the opaque constants.
		Color c = new Color(colcol.getRed(), colcol.getGreen(), colcol.getBlue());

		if (c.equals(Color.black)) stm = "BLACK";
		else if (c.equals(Color.blue)) stm = "BLUE";
		else if (c.equals(Color.cyan)) stm = "CYAN";
		else if (c.equals(Color.darkGray)) stm = "DARKGRAY";
		else if (c.equals(Color.gray)) stm = "GRAY";
		else if (c.equals(Color.green)) stm = "GREEN";
		else if (c.equals(Color.lightGray)) stm = "LIGHTGRAY";
		else if (c.equals(Color.magenta)) stm = "MAGENTA";
		else if (c.equals(Color.orange)) stm = "ORANGE";
		else if (c.equals(Color.pink)) stm = "PINK";
		else if (c.equals(Color.red)) stm = "RED";
		else if (c.equals(Color.white)) stm = "WHITE";
		else if (c.equals(Color.yellow)) stm = "YELLOW";
		else stm = "";

		return(stm);
	}

	static String colorToString(Color colcol)
	{
		String stm;

		// Same RGB-only mapping as getColorString, callable without a combo box instance.
		Color c = new Color(colcol.getRed(), colcol.getGreen(), colcol.getBlue());

		if (c.equals(Color.black)) stm = "BLACK";
		else if (c.equals(Color.blue)) stm = "BLUE";
		else if (c.equals(Color.cyan)) stm = "CYAN";
		else if (c.equals(Color.darkGray)) stm = "DARKGRAY";
		else if (c.equals(Color.gray)) stm = "GRAY";
		else if (c.equals(Color.green)) stm = "GREEN";
		else if (c.equals(Color.lightGray)) stm = "LIGHTGRAY";
		else if (c.equals(Color.magenta)) stm = "MAGENTA";
		else if (c.equals(Color.orange)) stm = "ORANGE";
		else if (c.equals(Color.pink)) stm = "PINK";
		else if (c.equals(Color.red)) stm = "RED";
		else if (c.equals(Color.white)) stm = "WHITE";
		else if (c.equals(Color.yellow)) stm = "YELLOW";
		else stm = "";

		return(stm);
	}

	public static int getTransparency(Color colcol)
	{
		// Round-trips through the string form, so the result is the same truncated percentage.
		return(Integer.parseInt(getTransparencyString(colcol)));
	}
}
