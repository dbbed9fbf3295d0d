package dradelia.helper;

public class DoubleHelper {

	/**
	 * True when a and b are equal once both are rounded to the given number of decimal places.
	 */
	public static boolean Equals(double a, double b, int decimals) {
		double scale = Math.pow(10, decimals);
		// With 3 decimals, 0.9999 and 1.0 both round to 1000.
		return Math.round(a * scale) == Math.round(b * scale);
	}
}
