/*
 * Checked exception carrying only a message string.
 */
package testcom.solviren;

public class TestException extends Exception
{
	public TestException(String e){super(e);}
}
