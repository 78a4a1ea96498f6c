package zenvedex.textField;

/**
 * Hexadecimal text of binary values.
 */
public class DBAHex
{
	public static boolean isHexDigit(char c)
	{
		return Character.digit(c, 16) >= 0;
	}

	/**
	 * "0A1f" gives {0x0A, 0x1F}; an odd count of digits is read with a leading 0.
	 */
	public static byte[] toBytes(String hex)
	{
		// For example, "abc" is read as "0abc", which gives {0x0A, 0xBC}.
		if ((hex.length() % 2) != 0)
			hex = "0" + hex;
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
					| Character.digit(hex.charAt(2 * i + 1), 16));
		return b;
	}
}
