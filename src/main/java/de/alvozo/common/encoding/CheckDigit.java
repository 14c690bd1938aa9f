/*
 * Declares check-digit operations on digit strings: appending, verifying and computing a check
 * digit, and splitting it from the data.
 */
package de.alvozo.common.encoding;

public interface CheckDigit {

	public String encode(String digits);

	public boolean verify(String digits);

	public int computeCheck(String digits);

	public int getCheckDigit(String digits);

	public String getData(String digits);

}
