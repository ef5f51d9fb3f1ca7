import java.util.Locale;

/**
 * Power notation with a mantissa in [1,10), e.g. 3 digits: 1234.5 gives 1.235E+03.
 */
public class FortranForm {
	int digits;
	String powForm = "";

	FortranForm(int digits) {
		this.digits = digits;
	}

	public void setPowerForm(double v) {
		// Locale.ROOT keeps the '.' separator under every default locale; %E prints at least two
		// exponent digits.
		this.powForm = String.format(Locale.ROOT, "%." + this.digits + "E", v);
	}
}
