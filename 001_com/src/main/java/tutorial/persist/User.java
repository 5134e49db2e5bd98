/*
 * Persistent user with first name, last name and age columns declared in define(). main saves one
 * object with no fields set, then sets names on a second, saves it, reloads it by its ID and
 * prints the names read back. Persistence and load failures are printed, not rethrown.
 */
package tutorial.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.solviren.persistence.PersistenceException;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;

/**
 * User object
 */
public class User extends DBPersistentObject
{
	public void define()
	{
		addField("FirstName", new VarcharField(50));
		addField("LastName", new VarcharField(50));
		addField("Age", new IntField());
	}
	
	// test harness
	public static void main(String[] args)
	{
		try
		{
			System.out.println("Creating a new persistent object ...");
			User user = new User();
			System.out.println("Saving into the database ...");
			// Saved with no field set, to show a row can be written empty.
			user.save();
			
			// create other object
			System.out.println("Creating another persistent object ...");
			User user1 = new User();
			
			System.out.println("Setting fields ...");
			user1.set("FirstName", "William");
			user1.set("LastName", "Blake");
			
			System.out.println("Saving into the database ...");
			user1.save();
			
			System.out.println("Loading object from database ...");
			// Reloading by the saved object's ID means the printed names come from the database,
			// not from user1.
			User newUser = (User) loadObject(user1.getID());
			
			System.out.println("First Name = " + newUser.get("FirstName"));
			System.out.println("Last Name = " + newUser.get("LastName"));
		
		}
		catch (PersistenceException pe)
		{
			pe.printStackTrace();
		}
		catch (LoadException le)
		{
			le.printStackTrace();
		}
		
	}
}
