/*
 * Persistent library user with name, age and address columns declared in define().
 * getRenderableFields ignores its usage argument and always returns the same four labelled columns
 * plus a Manage link into UserPanel that names LibraryAdminPanel as the next panel.
 */
package tutorial.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

/**
 * Library user object
 */
public class LibraryUser extends DBPersistentObject implements Listable
{
	public void define()
	{
		addField("FirstName", new VarcharField(50));
		addField("LastName", new VarcharField(50));
		addField("Age", new IntField());
		addField("Address", new VarcharField(100));
	}
	
	/**
	 * The usage code is never read, so every listing of users has the same columns.
	 */
	public Pair[] getRenderableFields(int usage)
	{
		CompositeActionUrl actionLink = new CompositeActionUrl();
		StringBuffer sb = new StringBuffer();
			   
		sb.append("main?");
		sb.append("panel=UserPanel");
		sb.append("&next_panel=LibraryAdminPanel");
		sb.append("&objectID=");
					   
		actionLink.addActionUrl(new ActionUrl("Manage", sb.toString()));
		
		return new Pair[] {
				new Pair("FirstName", "First Name"),
				new Pair("LastName", "Last Name"),
				new Pair("Age", "Age"),
				new Pair("Address", "Address"),
				new Pair(actionLink, "Action")
			};
	}
}
