/*
 * Defines the order record and how orders are shown in a list. define registers the columns,
 * mostly text plus several dates and an autoincrement ORDER_ID. For DEFAULT_PRESENTATION,
 * getRenderableFields returns a list in which four columns are drawn by the ActionField subclasses
 * declared here; any other value gets plain column names. Each of those inner classes reads its
 * own column and OBJECT_ID from a ResultRow and prints both to standard output. Each returns HTML:
 * a link built from a fixed URL plus the escaped value, or, for the photographer telephone, the
 * number plus a mailto link found by loading the photographer record.
 */
package com.user;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Listable;
import com.solviren.persistence.fields.AutoincrementIntField;
import com.solviren.persistence.fields.DateField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.sql.ResultRow;
import com.solviren.utils.ActionField;
import com.solviren.utils.ActionUrl;
import com.solviren.utils.CompositeActionUrl;
import com.solviren.persistence.utils.Pair;

import static com.solviren.utils.UtilMisc.escapeHtml;

public class Order extends DBPersistentObject implements Listable {
    /**
     * These column names are the strings that the presentations and the inner classes' fieldName
     * values look up, so renaming a column means changing it in every Pair and fieldName too.
     */
    public void define() {
	addField("PHOTO_CHECK", new VarcharField(100));
	addField("ORDER_DATE", new DateField());
	addField("ORDER_NUM", new VarcharField(50));
	addField("COMPANY_NAME", new VarcharField(100));
	addField("TEMPLATE", new VarcharField(50));
	addField("AGENT_NAME", new VarcharField(100));
	addField("AGENT_CELL", new VarcharField(100));
	addField("VT_TYPE", new VarcharField(100));
	addField("REALTOR", new VarcharField(100));
	addField("ADDITIONAL", new VarcharField(100));
	addField("AMOUNT", new VarcharField(100));
	addField("ADDRESS", new VarcharField(100));
	addField("CITY", new VarcharField(100));
	addField("STATE", new VarcharField(100));
	addField("ZIP", new VarcharField(100));
	addField("PHOTOGRAPHER", new VarcharField(100));
	addField("PHOTO_TEL", new VarcharField(100));
	addField("PHOTO_PAID", new VarcharField(100));
	addField("PHOTO_SCHEDULE", new DateField());
	addField("MESSAGE", new DateField());
	addField("PUBLISHED_DATE", new DateField());
	addField("CLIENT_TOUR_ID", new VarcharField(100));
	addField("CANCEL_DATE", new DateField());
	addField("DONE", new VarcharField(100));
	addField("REMARK", new VarcharField(500));
	addField("PHOTO_REM", new VarcharField(500));
	addField("INV_NUM", new VarcharField(100));
	addField("INV_DATE", new DateField());
	addField("PAID", new VarcharField(100));
	addField("TEMP_ID", new VarcharField(100));
	addField("AGENT_ID", new VarcharField(100));
	addField("AGENT_PHONE", new VarcharField(100));
	addField("ADMIN_ID", new VarcharField(100));
        
	addField("PHOTO_DATE", new DateField());
	addField("MLS_NUM", new VarcharField(100));
	addField("CANCEL_CHARGE", new VarcharField(100));
	addField("HS_RESPONSE", new VarcharField(100));
        
	addField("ORDER_ID", new AutoincrementIntField());
	// ORDER_ID is added last and then handed to setUnsaveableField under the same name.
	setUnsaveableField("ORDER_ID");

    }

    /**
     * The non-default list pairs only plain column names with labels, so no links or action
     * columns are built for it.
     */
    public Pair[] getRenderableFields(int presentation){

	if (presentation == DEFAULT_PRESENTATION){
	    return makeDefaultPresentation();
	}else{

	    return new Pair[]{
		new Pair("ORDER_DATE", "Order Date"),
		new Pair("ORDER_NUM",   "Order Number"),
		new Pair("TEMPLATE", "TEM"),
		new Pair("COMPANY_NAME",  "Company"),
		new Pair("AGENT_NAME",  "Agent Name"),
		new Pair("AGENT_CELL",  "Agent Telephone"),
		new Pair("VT_TYPE",  "VTtype Add.VT"),
		new Pair("REALTOR",  "RealtorMLS #"),
		new Pair("AMOUNT",  "Total Amount"),
		new Pair("ADDRESS", "Address"),
		new Pair("CITY", "City"),
		new Pair("STATE", "State"),
		new Pair("ZIP", "Zip"),
		new Pair("PHOTOGRAPHER", "Photo Name"),
		new Pair("PHOTO_TEL", "Photo Telephone"),
		new Pair("PHOTO_PAID", "Photo Chg"),
		new Pair("MESSAGE",  "Mssg Left"),
		new Pair("PUBLISHED_DATE", "Pub Date"),
		new Pair("CLIENT_TOUR_ID", "ClientID TourID"),
		new Pair("CANCEL_DATE",  "Cancel Date"),
		new Pair("CANCEL_CHARGE",  "Canc Chg"),
		new Pair("INV_NUM",  "Inv Num"),
		new Pair("INV_DATE",  "Inv date"), 
		new Pair("PAID",  "Paid")
	    };
	    
	}
    }

    private Pair[] makeDefaultPresentation(){
	CompositeActionUrl cau = new CompositeActionUrl();
	// The Edit link stays a lone ActionUrl and is paired directly as the first column, labelled
	// All. The composite Action column at the end holds only the Delete link.
	ActionUrl au =	new ActionUrl("Edit", "main?next_panel=AdminPanel&panel=ManageOrderForm&objectID=");
	cau.addActionUrl(new ActionUrl("Delete", "main?next_panel=AdminPanel&panel=DeleteClientPanel&objectID="));
	// One instance of each inner field class is built per call. Each takes the place of a plain
	// column name in the list below, under the same label that column has in the non-default list.
	ActionField clientField = new ClientField();
	ActionField agentField = new AgentField();
	ActionField photographerField = new PhotographerField();
	ActionField photographerTelephoneField = new PhotographerTelephoneField();

	return new Pair[]{
	    new Pair(au, "All"),
	    new Pair("ORDER_NUM",   "Order Number"),
	    new Pair("ORDER_DATE", "Order Date"),
	    new Pair("TEMPLATE", "TEM"),
	    new Pair("COMPANY_NAME",  "Company"),
	    new Pair(agentField,  "Agent Name"),
	    new Pair("AGENT_CELL",  "Agent Telephone"),
	    new Pair("VT_TYPE",  "VTtype Add.VT"),
	    new Pair("REALTOR",  "RealtorMLS #"),
	    new Pair("AMOUNT",  "Total Amount"),
	    new Pair("ADDRESS", "Address"),
	    new Pair("CITY", "City"),
	    new Pair("STATE", "State"),
	    new Pair("ZIP", "Zip"),
	    new Pair(photographerField, "Photo Name"),
	    new Pair(photographerTelephoneField, "Photo Telephone"),
	    new Pair("PHOTO_PAID", "Photo Chg"),
	    new Pair("MESSAGE",  "Mssg Left"),
	    new Pair("PUBLISHED_DATE", "Pub Date"),
	    new Pair(clientField, "ClientID TourID"),
	    new Pair("CANCEL_DATE",  "Cancel Date"),
	    new Pair("CANCEL_CHARGE",  "Canc Chg"),
	    new Pair("INV_NUM",  "Inv Num"),
	    new Pair("INV_DATE",  "Inv date"), 
	    new Pair("PAID",  "Paid"),
	    new Pair(cau, "Action")
	};
    }

    /**
     * Renders PHOTO_TEL. The e-mail address comes from a second lookup keyed by the PHOTOGRAPHER
     * column of the same row.
     */
    class PhotographerTelephoneField extends ActionField{
	
	static final String url = "main?next_panel=AdminPanel&panel=ManagePhotographerForm&objectID=";

	public PhotographerTelephoneField(){
	    // fieldName is inherited from ActionField; getPresentation reads it to find this column in
	    // the row.
	    fieldName = "PHOTO_TEL";
	}
		
	public String getPresentation(ResultRow row){
	    String photographerTelephone = row.getString(fieldName);
	    String orderID = row.getString("OBJECT_ID");

	    // Each call prints the value and the order ID to standard output, once per rendered row.
	    System.out.println(" photographerTelephone = " + photographerTelephone + " orderID = " + orderID);
			
	    StringBuffer sb = new StringBuffer("");

	    // A null telephone skips the photographer lookup and returns the fixed text below instead
	    // of an empty cell.
	    if (photographerTelephone != null){

		sb.append( escapeHtml( photographerTelephone ) );
		              DBPersistentObject photographer;
		              try {
		                  // The raw PHOTOGRAPHER value goes straight to loadObject. Any exception
		                  // from the lookup is caught, so one bad row yields a cell with only the
		                  // escaped telephone rather than failing the list.
		                  photographer = DBPersistentObject.loadObject( row.getString("PHOTOGRAPHER") );
		              } catch (Exception e) {
		                  return sb.toString(); // no photographer of that ID: no mail link
		              }
			 
		// Example: a telephone T and a photographer whose Email is E give T<a
		// href="mailto:E"><br>Send E-mail</a>, with T and E each passed through escapeHtml.
		sb.append( "<a href=\"" );
		sb.append( "mailto:" );
		// The Email value is converted with String.valueOf and then escaped before it goes into
		// the href attribute.
		sb.append( escapeHtml( String.valueOf( photographer.get("Email") ) ) );
		sb.append( "\"><br>Send E-mail" );
		sb.append( "</a>" ); 
			
	    }else{
		return "There is no such object";
	    }

	    return sb.toString();
	}
    }

    /**
     * Links the PHOTOGRAPHER value to the photographer form, using that value both as the objectID
     * and as the link text.
     */
    class PhotographerField extends ActionField{
	static final String url = "main?next_panel=AdminPanel&panel=ManagePhotographerForm&objectID=";

	public PhotographerField(){
	    fieldName = "PHOTOGRAPHER";
	}
		
	public String getPresentation(ResultRow row){
	    String photographerID = row.getString(fieldName);
	    String orderID = row.getString("OBJECT_ID");

	    System.out.println(" photographerID = " + photographerID + " orderID = " + orderID);
			
	    // A null value produces the fixed text instead of a link. An empty string is not null, so
	    // it still produces a link with an empty objectID and empty text.
	    if (photographerID != null){

		StringBuffer sb = new StringBuffer("");
			 
		// Example: PHOTOGRAPHER 17 gives <a href=" + url + "17">17</a>, with 17 escaped in both
		// places.
		sb.append( "<a href=\"" ); 
		sb.append( url );
		sb.append( escapeHtml( photographerID ) );
		sb.append( "\">" );
		sb.append( escapeHtml( photographerID ) );
		sb.append( "</a>" );
			 
		return sb.toString();
	    }else{
		return "There is no such object";
	    }
	}
    }

    /**
     * Follows the same pattern as PhotographerField but reads AGENT_NAME and links to the client
     * form, so the agent name text becomes the objectID parameter.
     */
    class AgentField extends ActionField{
	static final String url = "main?next_panel=AdminPanel&panel=ManageClientForm&objectID=";

	public AgentField(){
	    fieldName = "AGENT_NAME";
	}
		
	public String getPresentation(ResultRow row){
	    String agentID = row.getString(fieldName);
	    String orderID = row.getString("OBJECT_ID");

	    System.out.println(" agentID = " + agentID + " orderID = " + orderID);
			
	    // A null AGENT_NAME yields the fixed text. Any other value, even an empty one, is wrapped
	    // in a link.
	    if (agentID != null){

		StringBuffer sb = new StringBuffer("");
			 
		sb.append( "<a href=\"" ); 
		sb.append( url );
		sb.append( escapeHtml( agentID ) );
		sb.append( "\">" );
		sb.append( escapeHtml( agentID ) );
		sb.append( "</a>" );
			 
		return sb.toString();
	    }else{
		return "There is no such object";
	    }
	}
    }

    /**
     * Applies the same pattern to CLIENT_TOUR_ID, linking to the client form. The whole column
     * value, whatever it holds, becomes both the objectID and the link text.
     */
    class ClientField extends ActionField{
	static final String url = "main?next_panel=AdminPanel&panel=ManageClientForm&objectID=";

	public ClientField(){
	    fieldName = "CLIENT_TOUR_ID";
	}
		
	public String getPresentation(ResultRow row){
	    String clientID = row.getString(fieldName);
	    String orderID = row.getString("OBJECT_ID");

	    // As in the other field classes, this prints to standard output once per rendered row.
	    System.out.println(" clientID = " + clientID + " orderID = " + orderID);
			
	    if (clientID != null){

		StringBuffer sb = new StringBuffer("");
			 
		sb.append( "<a href=\"" ); 
		sb.append( url );
		sb.append( escapeHtml( clientID ) );
		sb.append( "\">" );
		sb.append( escapeHtml( clientID ) );
		sb.append( "</a>" );
			 
		return sb.toString();
	    }else{
		return "There is no such object";
	    }
	}
    }

}
