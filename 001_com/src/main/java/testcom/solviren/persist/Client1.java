/*
 * Persistent client record whose stored fields are declared in define. getRenderableFields chooses
 * which fields a panel shows and their labels: the default presentation is a list table with
 * Company, name, type, credits and a Modify/Delete action column, and any other panel number gets
 * five edit-form fields. Each Pair holds a field name, or for the action column a
 * CompositeActionUrl, first and the column label second.
 */
package testcom.solviren.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.PasswordField;
import com.solviren.persistence.fields.SelectField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

public class Client1 extends DBPersistentObject implements Listable
{

		public Client1(){}

		
		public void define(){
			addField("FirstName",new VarcharField(50));
			addField("LastName",new VarcharField(50));
			addField("Company",new VarcharField(50));
			addField("Address",new VarcharField(80));
			addField("Phone",new VarcharField(20));
			addField("Fax",new VarcharField(20));
			addField("Email", new VarcharField(150));
			addField("BaseURL", new VarcharField(150));
			addField("AccountActive", new BooleanField());
			addField("Username",new VarcharField(20));
			// Password is stored through a PasswordField of width 20 rather than a plain
			// VarcharField.
			addField("Password",new PasswordField(20));
			addField("Validate",new VarcharField(20));
			addField("City",new VarcharField(50));
			addField("State",new VarcharField(10));
			addField("Zip",new VarcharField(10));
			// ClientType offers exactly these six choices, with width 50.
			addField("ClientType",new SelectField(new String[]{"Agent", "Broker", "Subcontracter", "Photographer", "Trial","Other"}, 50));
			addField("DirectoryName",new VarcharField(20));
			addField("CreditStatus", new IntField());
			// A fresh BooleanField is built for each flag so ThreeDTours_YN and VTours_YN each get
			// their own field object, both defaulting to false.
			BooleanField bfield = new BooleanField();
			bfield.setDefault(false);
			addField("ThreeDTours_YN",bfield);
			bfield = new BooleanField();
			bfield.setDefault(false);
			addField("VTours_YN",bfield);
			addField("CompanyEmail",new VarcharField(100));
			addField("PublishEmail", new VarcharField(180));
			addField("AdminID", new IDField());
		}
		
		/**
		 * Panels:
		 * 0 (Default) Table with list of all clients
		 * any other: client edit form fields
		 */
		public Pair[] getRenderableFields(int panel)
		{
			//Default table panel
			if(panel == DEFAULT_PRESENTATION) return makeDefaultPresentation();
			
			// Any panel number other than DEFAULT_PRESENTATION, for example 1 or 7, gets these
			// same five fields.
			Pair[] tmppair = new Pair[5];
			tmppair[0]=new Pair("FirstName","First");
			tmppair[1]=new Pair("LastName","Last");
			tmppair[2]=new Pair("Company","Company Name");
			tmppair[3]=new Pair("Username", "Username");
			tmppair[4]=new Pair("Password", "Password");
			
			return tmppair;
		}
		
		private Pair[] makeDefaultPresentation()
		{
			CompositeActionUrl composite = new CompositeActionUrl();
			// Both links end with an empty objectID= parameter and differ only in the panel value.
			composite.addActionUrl(new ActionUrl("Modify","main?next_panel=AdminPanel&panel=ManageClientForm&objectID="));
			composite.addActionUrl(new ActionUrl("Delete","main?next_panel=AdminPanel&panel=DeleteClientPanel&objectID="));
			
			Pair[] tmppair = new Pair[6];
			tmppair[0]=new Pair("Company","Company");
			tmppair[1]=new Pair("FirstName","First");
			tmppair[2]=new Pair("LastName","Last");
			tmppair[3]=new Pair("ClientType","Type");
			tmppair[4]=new Pair("CreditStatus","Total Credits");
			// The sixth column carries the composite of action links instead of a field name,
			// labelled "Action".
			tmppair[5]=new Pair(composite,"Action");
			return tmppair;
		}
	
}
