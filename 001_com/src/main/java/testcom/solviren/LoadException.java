/*
 * Checked exception carrying only a message string.
 */
package testcom.solviren;

public class LoadException extends Exception
{
	public LoadException(String e)
	{
		super(e);
	}
}
