package zenvedex;

/**
 * Value of an address-array item of dmconfig.ini: 256 addresses and their ports.
 */
public class Address_array
{
	public String[] address;
	public int[] port;

	/**
	 * The arrays are stored, not copied; address[i] goes with port[i].
	 */
	public Address_array(String[] address, int[] port)
	{
		this.address = address;
		this.port = port;
	}
}
