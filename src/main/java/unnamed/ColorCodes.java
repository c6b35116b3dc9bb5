/*
 * Supplies fixed color tags: each static method joins the prefix "c#" to one color name, so
 * colorGreen gives "c#green" and colorTho gives "c#tho".
 */
package unnamed;

public class ColorCodes {
	
	public static String colorGreen() {
		return "c#" + "green";
	}
	
	public static String colorWhite() {
		return "c#" + "white";
	}
	
	public static String colorTho() {
		return "c#" + "tho";
	}
	
	public static String colorMoc() {
		return "c#" + "moc";
	}
	
	public static String colorHoa() {
		return "c#" + "hoa";
	}
	
	public static String colorThuy() {
		return "c#" + "thuy";
	}
	
	public static String colorKim() {
		return "c#" + "kim";
	}
	
	public static String colorYellow() {
		return "c#" + "yellow";
	}

}
