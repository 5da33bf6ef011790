/*
 * Exposes two constant key strings, "landdata" and "island", through getters.
 */
package zhang.com.bama.tool;

public class SpName {
	private final String LAND_DATA = "landdata";
	private final String IS_LAND = "island";

	public String getIS_LAND() {
		return IS_LAND;
	}

	public String getLAND_DATA() {
		return LAND_DATA;
	}

}
