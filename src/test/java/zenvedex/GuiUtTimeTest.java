package zenvedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteOrder;

import org.junit.Test;

import zenvedex.textField.DateTimeField;

/** Date-time and interval text as the tools convert it through GuiUt. */
public class GuiUtTimeTest
{
	@Test
	public void dateTimesConvertBothWays()
	{
		int t = GuiUt.convertStrToTime("2024/01/31 08:00:00");
		assertEquals("2024/01/31 08:00:00", GuiUt.convertTimeToStr(t));
		// A date with no time means midnight of that day, 8 hours before t.
		assertEquals(t - 8 * 3600, GuiUt.convertStrToTime("2024/01/31"));
		// the monitor turns its server-time label back into seconds
		assertEquals(t + 61, GuiUt.convertStrToTime(GuiUt.utTimeToStr(t + 61)));
		assertArrayEquals(new String[] {"2024/01/31", "08:00:00"},
				DateTimeField.parseSpaceString("\"2024 / 01/31 08:00:00\""));
		// A month of 13 and a null string both give 0 rather than an exception.
		assertEquals(0, GuiUt.convertStrToTime("2024/13/01 00:00:00"));
		assertEquals(0, GuiUt.convertStrToTime(null));
	}

	@Test
	public void intervalsConvertBothWays()
	{
		// 1 day plus 01:02:03 is 86400 + 3723 = 90123 seconds.
		assertEquals(90123, GuiUt.convertStrToInterval("1-01:02:03"));
		assertEquals("1-01:02:03", GuiUt.convertIntervalToStr(90123));
		assertEquals("0-00:10:00", GuiUt.convertIntervalToStr(600));
		// the server manager's interval field leaves a blank time as "  :  :  "
		assertEquals(5 * 86400, GuiUt.convertStrToInterval("5-  :  :  "));
		// A day part that is no number makes the whole interval 0.
		assertEquals(0, GuiUt.convertStrToInterval("null-12:00:00"));
		assertEquals("-5", GuiUt.convertIntervalToStr(-5));
		// The four bytes are read in the machine's native byte order.
		assertEquals(ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? 1 : 1 << 24,
				GuiUt.convertByteArrayToInt(new byte[] {1, 0, 0, 0}));
	}
}
