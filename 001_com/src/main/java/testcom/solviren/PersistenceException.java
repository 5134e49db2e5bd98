/*
 * Checked exception carrying only a message string.
 */
package testcom.solviren;

public class PersistenceException extends Exception
{
	public PersistenceException(String e)
	{
		super(e);
	}
}
