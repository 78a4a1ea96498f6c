/*
 * Pairs a display label with a scale factor for a combo box entry; toString supplies the trimmed
 * label, and a null label throws there.
 */
package monitor;

/**
 *  Proportion object for Proportion combo box
 */
public class ProportionObject {
	double d = 1;
	String s = null;

	public ProportionObject(String s, double d) {
		this.s = s;
		this.d = d;
	}

	public double getValue() {
		return d;
	}

	/**
	 * Maps the powers of ten from 0.0001 through 10000 to indexes 0 to 8 by exact equality, so
	 * 0.01 gives 2, and any other factor gives 9.
	 */
	public int getValueIndex() {
		if (d == 0.0001) {
			return 0;
		} else if (d == 0.001) {
			return 1;
		} else if (d == 0.01) {
			return 2;
		} else if (d == 0.1) {
			return 3;
		} else if (d == 1) {
			return 4;
		} else if (d == 10) {
			return 5;
		} else if (d == 100) {
			return 6;
		} else if (d == 1000) {
			return 7;
		} else if (d == 10000) {
			return 8;
		} else {
			return 9;
		}
	}

	@Override
	public String toString() {
		return s.trim();
	}
}
