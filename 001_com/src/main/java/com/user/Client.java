/*
 * Defines the client record and how it is listed. define registers each column by name with
 * addField: contact details, login data, two tour flags, a client type and an autoincrement
 * ClientID. getRenderableFields then picks which of those names appear as columns, each paired
 * with a header label. The two methods share only these name strings, so every name in a Pair,
 * such as "CreditStatus" or "ClientType", must match an addField name exactly.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.AutoincrementIntField;
import com.solviren.persistence.fields.BooleanField;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.PasswordField;
import com.solviren.persistence.fields.SelectField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

/**
 * Describes user of our system
 */
public class Client extends DBPersistentObject implements Listable{    
	public void define(){
		addField(  "FirstName", new VarcharField(50));
		addField(  "LastName", new VarcharField(50));
		addField(  "Company", new VarcharField(50));
		addField(  "Address", new VarcharField(100));
		addField(  "Phone", new VarcharField(20));
		addField(  "Cellular", new VarcharField(20));
		addField(  "Fax", new VarcharField(20));
		addField(  "Email", new VarcharField(255));
		addField(  "BaseURL", new VarcharField(120));

		// AccountActive is registered without a setDefault call, unlike the two tour flags below.
		BooleanField accountActive = new BooleanField();
		addField(  "AccountActive", accountActive);

		addField(  "Username", new VarcharField(20));
		addField(  "Password", new PasswordField(20));
		addField(  "Validate", new VarcharField(20));

		addField( "City", new VarcharField( 100 ) );
		addField( "State", new VarcharField( 50 ) );
		addField( "Zip", new VarcharField( 15 ) );

		// ClientType offers six fixed String options, and the second argument, 50, sizes the
		// field.
		addField(  "ClientType", new SelectField( new String[]{"Agent", "Broker",
								"Subcontracter", "Photographer", "Trial", "Other"}, 50));

		addField( "DirectoryName", new VarcharField( 30 ) );
                addField( "CreditStatus", new IntField() );
                
                // Both tour flags get setDefault(false) before addField registers them.
                BooleanField threeDTours_YN = new BooleanField();
                threeDTours_YN.setDefault( false );
                addField("ThreeDTours_YN", threeDTours_YN);

                BooleanField VTours_YN = new BooleanField();
                VTours_YN.setDefault( false );
                addField("VTours_YN", VTours_YN);
                
                addField( "CompanyEmail", new VarcharField( 255 ) );
                addField( "PublishEmail", new VarcharField( 255 ) );
                addField( "AdminID", new IDField( ) );
		addField(  "ClientID", new AutoincrementIntField());
		// ClientID reaches setUnsaveableField under the same string used in addField just above,
		// so renaming one without the other breaks the link.
		setUnsaveableField("ClientID");
	}


	/**
	 * Any presentation value other than DEFAULT_PRESENTATION, including an unknown one, gets the
	 * fixed five-column list that ends in Username and Password.
	 */
	public Pair[] getRenderableFields(int presentation){

		if (presentation == DEFAULT_PRESENTATION){
			return makeDefaultPresentation();
		}else{

			return new Pair[]{
				new Pair("FirstName", "First"),
				new Pair("LastName", "Last"),
				new Pair("Company",   "Company Name"),
				new Pair("Username", "Username"),
				new Pair("Password", "Password")
			};

		}
	}

	private Pair[] makeDefaultPresentation(){

		// The Action column is paired with a CompositeActionUrl instead of a field name. Its two
		// links lead to the client form and the delete panel, and each ends in an objectID=
		// parameter with no value.
		CompositeActionUrl cau = new CompositeActionUrl();

		cau.addActionUrl(new ActionUrl("Modify", "main?next_panel=AdminPanel&panel=ManageClientForm&objectID="));
		cau.addActionUrl(new ActionUrl("Delete", "main?next_panel=AdminPanel&panel=DeleteClientPanel&objectID="));

		return new Pair[]{
			new Pair("Company",   "Company"),
			new Pair("FirstName", "First"),
			new Pair("LastName",  "Last"),
			new Pair("ClientType",  "Type"),
                        new Pair("CreditStatus",  "Total Credits"),
			new Pair(cau, "Action")
		};
	}



}
