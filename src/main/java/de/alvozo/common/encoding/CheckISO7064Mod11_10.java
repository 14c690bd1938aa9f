/*
 * Implements a MOD 11,10 hybrid check digit over decimal strings, in which the check digit is the
 * string's last character.
 */
package de.alvozo.common.encoding;

public class CheckISO7064Mod11_10 implements CheckDigit {


	@Override
	public String encode(String digits) {
		return digits + computeCheck(digits);
	}

	 @Override
	public boolean verify(String digits){
	  try {
	    int t = 10;
	    for (int i = 0; i < digits.length() - 1; i++)
	    {
	      t = (2 * (f(t + digits.charAt(i) - '0'))) % 11;
	    }
	  // Reruns the loop over all characters but the last one. Any exception, such as the index
	  // error an empty string causes, yields false.
	  return ((t + getCheckDigit(digits)) % 10 == 1);
	  } 
	  catch (Exception e)	{
	  		return false;
	  }
	}

	/**
	 * Maps x into 1..10 by turning a remainder of 0 into 10.
	 */
	private int f(int x) {
		int val = x % 10;
		return (val == 0) ? 10 : val;
	}


	@Override
	public int computeCheck(String digits) {
		int t = 10;
    for (int i = 0; i < digits.length(); i++)
    {
      int c = digits.charAt(i) - '0';
      if ((c < 0) || (c > 9))
        throw new NumberFormatException("Bad digit: '" + digits.charAt(i) + "'");
      t = (2 * (f(t + c))) % 11;
    }
    // Example for "0": t goes from 10 to 2*f(10)%11 = 9, so the check is (11-9)%10 = 2, and encode
    // returns "02".
    return (11 - t) % 10;
	}

	@Override
	public int getCheckDigit(String digits) {
		return digits.charAt(digits.length() - 1) - '0';
	}

	@Override
	public String getData(String digits) {
		return digits.substring(0, digits.length() - 1);
	}

}
