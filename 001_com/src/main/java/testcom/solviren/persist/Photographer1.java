/*
 * Persistent photographer record whose stored fields are declared in define. getRenderableFields
 * picks the columns a panel shows: the default presentation is a list table with location, name,
 * phone and a Modify/Delete action column, and any other panel number gets five edit-form fields.
 * Each Pair holds a field name, or for the action column a CompositeActionUrl, first and the
 * column label second.
 */
package testcom.solviren.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.PasswordField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

public class Photographer1 extends DBPersistentObject implements Listable {

	public Photographer1() {}
	
	
	public void define() {
		addField("FirstName", new VarcharField(50));
		addField("LastName", new VarcharField(50));
		addField("Phone", new VarcharField(20));
		addField("Address", new VarcharField(80));
		addField("City", new VarcharField(50));
		addField("State", new VarcharField(10));
		addField("Zip", new VarcharField(10));
		addField("Company", new VarcharField(50));
		addField("Email", new VarcharField(150));
		addField("AdminID", new IDField());
		// Password uses a PasswordField of width 50 rather than a plain VarcharField.
		addField("Password",new PasswordField(50));
		addField("Username",new VarcharField(50));
		// Active defaults to true, so a new photographer starts out active.
		BooleanField activeField = new BooleanField();
		activeField.setDefault(true);
		addField("Active", activeField);
	}
	
	public Pair[] getRenderableFields(int panel) {
		if (panel == DEFAULT_PRESENTATION)
			return makeDefaultPresentation();
		
		// Any panel number other than DEFAULT_PRESENTATION gets these same five fields.
		Pair[] pairs = new Pair[5];
	
		pairs[0] = new Pair("FirstName", "First");
		pairs[1] = new Pair("LastName", "Last");
		pairs[2] = new Pair("Company", "Company Name");
		pairs[3] = new Pair("Username", "Username");
		pairs[4] = new Pair("Password", "Password");
		
		return pairs;
	}
	
	private Pair[] makeDefaultPresentation() {
		CompositeActionUrl composite = new CompositeActionUrl();
		// Both links end with an empty objectID= parameter and differ only in the panel value.
		composite.addActionUrl(new ActionUrl("Modify",
			"main?next_panel=AdminPanel&panel=ManagePhotographerForm&objectID="));
		composite.addActionUrl(new ActionUrl("Delete",
			"main?next_panel=AdminPanel&panel=DeletePhotographerPanel&objectID="));
		
		// Eight columns: seven fields followed by the action links.
		Pair[] pairs = new Pair[8];
		
		pairs[0] = new Pair("City", "City");
		pairs[1] = new Pair("State", "State");
		pairs[2] = new Pair("FirstName", "First");
		pairs[3] = new Pair("LastName", "Last");
		pairs[4] = new Pair("Phone", "Telephone");
		pairs[5] = new Pair("Address", "Address");
		pairs[6] = new Pair("Zip", "Zipcode");
		// The last column carries the composite of action links instead of a field name, labelled
		// "Action".
		pairs[7] = new Pair(composite, "Action");
		return pairs;
		
	}
}
