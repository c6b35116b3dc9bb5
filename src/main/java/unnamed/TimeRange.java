/*
 * Stores a start and end time in milliseconds with group and record vectors, and describes the
 * span from whichever times are set.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Utlis;

import java.util.Vector;

public class TimeRange {

	/**
	 * timestamp BEGIN
	 */
	public long            startMillis;
	/**
	 * timestamp END
	 */
	public long            endMillis;

	public String[] groupLabels = new String[2];
	public Vector   groups      = new Vector();
	public Vector   records     = new Vector();

	public String[] itemLabels;

	public final String describe() {
		String str1 = "";
		String str2 = "";
		if (this.startMillis >= 0L)
			str1 = Caption.startsAtPrefix + Utlis.formatDateTimeWithSeconds(this.startMillis);
		if (this.endMillis >= 0L)
			str2 = Caption.endsAtPrefix + Utlis.formatDateTimeWithSeconds(this.endMillis);
		// A negative time counts as unset: with both set, the parts are joined by " - "; with one
		// set, only that part is returned; with neither, an empty string.
		return (this.startMillis >= 0L) && (this.endMillis >= 0L) ? str1 + " - " + str2 : str1 + str2;
	}

}
