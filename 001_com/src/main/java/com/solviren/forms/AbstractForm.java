package com.solviren.forms;

import com.solviren.forms.fields.AbstractFormField;
import com.solviren.forms.fields.HtmlTextField;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.Types;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import com.solviren.utils.UtilMisc;

/**
 * A panel that renders its fields as an HTML form posting back to the same panel. When a post
 * carries "validate" and every field validates, the form object is saved and the panel named by
 * next_panel is shown instead.
 */
public abstract class AbstractForm extends AbstractPanel{
	private Hashtable 	fieldsHash		= new Hashtable();
	private Vector 		fieldsVector 	= new Vector();
	private int 		type 			= 0;
	private String 		objectID	 	= null;
	private DBPersistentObject object 	= null;
	private boolean 	canCreateNewObject = true;
	private boolean 	supportUpload;
	public final static String POST 	= "post"; 
	public final static String GET 		= "get"; 
	private String formMethod			= POST;
	
	protected String validationErrorMessage = "";
	protected String htmlTable = "<table border=1>";
	
	public final static String NEW_OBJECT = "new_object";
	public final static String CURRENT_OBJECT = "current_object";

	public final static String OBJECT_ID = "objectID";
	protected final static String VALIDATE = "validate";
	public final static String NEXT_PANEL = "next_panel";
	
	public AbstractForm(){
	}
	
	public String getValidationErrorMessage() {
		return validationErrorMessage;
	}

	public void setValidationErrorMessage(String validationErrorMessage) {
		this.validationErrorMessage = validationErrorMessage;
	}

	/**
	 * Init form including Initializing the object Id parameter. 
	 * The objectID is taken from the parameter "objectID".
	 * if the parameter is missing and exception is thrown.
	 * This method also calls the define() method that actually provides the form logic.
	 */
	public void init(ServletInOut inOut) throws Exception {
		super.init(inOut);
		String id = inOut.getValue(OBJECT_ID);
		if(id == null)
			throw new Exception("There is no parameter objectID for form");

		this.objectID = id;
		// define() runs only after objectID is set, because addObjectField calls getFormObject,
		// which throws while objectID is null.
		define();
	}
	
	/**
	 * Add a text line to the form
	 */
	public void addText(String text){
		 new HtmlTextField(this).setText(text);
	}
	

	/**
	 * Add a text line to the form
	 */
	public void addTextLn(String text){
		addText(text+"\n");
	}
	
	/**
	 * Add a hidden field
	 */
	public void addHiddenField(String name, String value){
		addText(makeHiddenField(name, value));
	}
	
	/**
	 * returns the form object.
	 * If objectid is new_object then the returned object is of type specified by the type parameter
	 * otherwise load and return the object with the specified id
	 */
	public DBPersistentObject getFormObject() throws Exception{
		// The object is loaded once and cached, so fields and save() all act on the same instance.
		// For NEW_OBJECT, setType must be called before the first call, or Types.newObject gets
		// the initial type 0.
		if(object == null){
			if(objectID == null)
				throw new Exception("objectID is null");
			
			if(objectID.equals(NEW_OBJECT))
				object = Types.newObject(type);
			else if(objectID.equals(CURRENT_OBJECT)){
				// objectID is replaced by the session user's id, so later checks against
				// NEW_OBJECT see the real id.
				objectID = this.userObjectId;
				object = DBPersistentObject.loadObject(objectID);
			}else
				object = DBPersistentObject.loadObject(objectID);
		}
		return object;
	}
	
	protected String makeHiddenField(String name, String value){
		StringBuffer sb = new StringBuffer();
		sb.append("\n<input type=hidden name=");
		sb.append(name);
		sb.append(" value='");
		sb.append(UtilMisc.escapeHtml(value));
		sb.append("'>");

		return sb.toString();
	}

	private boolean validate(ServletInOut inOut){
		boolean fieldsOK = true;
		// Every field is validated, not just up to the first failure, so each field can record its
		// own error. validateForm runs only when all fields pass.
		for (Iterator iter = getFields(); iter.hasNext();) {
			AbstractFormField element = (AbstractFormField) iter.next();
			if (!element.validate(inOut))
				fieldsOK = false;
		}
		
		if (fieldsOK == false)
			return false;
		else
			return validateForm();
	}
	
	public boolean validateForm(){
		/**
		 * By default each form is valid. If the subclass has custom validation it should override this 
		 * and update the validationErrorMessage accordingly.
		 */
		setValidationErrorMessage("");
		return true;
	}
	
	
	public String getHTML() throws Exception{
		// A type of -1 stops here with a message and no form is built.
		if(type == -1)
			return "Unable to load form object, perhaps you should redeploy your application";

		// The save happens only on a post that carries the hidden validate field written by
		// show(). Otherwise the form is re-rendered through super.getHTML, which also handles the
		// login redirect.
		if(inOut.getValue(VALIDATE) != null && isUserAllowed() && validate(inOut)){
			getFormObject().save();
			return showNextPanel();
		}else
			return super.getHTML();
	}

	private String showNextPanel(){
		return MainServlet.panelHTML(inOut.getValue(NEXT_PANEL), inOut);
	}
	
	public String getFormMethod() {
		return formMethod;
	}

	public void setFormMethod(String formMethod) {
		this.formMethod = formMethod;
	}

	public String show() {
		if(!canCreateNewObject && NEW_OBJECT.equals(objectID))
			return "<h3>Creation of new objects is not allowed in this context</h3>";
		
		StringBuffer sb = new StringBuffer();
		
		String validationErrorMessage = getValidationErrorMessage();
		if(validationErrorMessage.length() > 0)
			sb.append("<font color=red>").append(validationErrorMessage).append("</font><br>");
		
		sb.append("\n<form name=panelForm action=main method=").append(formMethod);
		
		if(supportUpload)
			sb.append(" enctype=\"multipart/form-data\"");
		
		sb.append(">");

		if(!title.equals(DEFAULT_TITLE))
			sb.append("<br><h3><font color='").append(titleColor).append("'>").append(title).append("</font></h3>");

		// These hidden fields bring the post back to this panel with validate set, and carry
		// next_panel forward to the panel shown after a successful save.
		sb.append(makeHiddenField("panel", getPanelName()));
		sb.append(makeHiddenField(OBJECT_ID, inOut.getObjectID()));
		sb.append(makeHiddenField(VALIDATE, "true"));
		sb.append(makeHiddenField(NEXT_PANEL, inOut.getValue(NEXT_PANEL)));

		sb.append(htmlTable);
		
		for (Iterator iter = getFields(); iter.hasNext();) {
			AbstractFormField element = (AbstractFormField) iter.next();
			sb.append(element.formShow(inOut));
		}
		
		sb.append(submitButton());
		
		sb.append("</table></form>");
		return sb.toString();
	}

	protected String submitButton(){
		return "<tr><td valign=top align=center colspan=2><br /><input type=submit value=\""+getSubmitName()+"\">";
	}
	
	public void setSupportUpload(boolean b) {
		supportUpload = b;
	}

	protected String getSubmitName() {
		return "Submit";
	}

	/**
	 * Control logic for the form. usually should define all form fields
	 */
	public abstract void define();
	
	protected void setType(int i){
		type = i;
	}
	
	protected Iterator getFields(){
		return fieldsVector.iterator();
	}
	
	/**
	 * adds a field for a Database object property.
	 */
	protected AbstractFormField addObjectField(String name){
		AbstractFormField field = null;
		try {
			field = getFormObject().addShowObject(this,  name);
		} catch (Exception e) {
			throw new IllegalStateException("Unable to add the field " + name, e);
		}
		return field;
	}
	
	/**
	 * Adds a field to the forms and ties it to the given parameter
	 */
	public void addField(AbstractFormField field){
		// The vector keeps the rendering order and the hash gives lookup by name. A second field
		// with the same name replaces the hash entry, but both fields stay in the vector and are
		// rendered.
		fieldsVector.add(field);
		fieldsHash.put(field.getName(), field);
	}
	
	/**
	 * Get the field by name
	 */
	public AbstractFormField getField(String name){
		return  (AbstractFormField)fieldsHash.get(name);
	}

	/**
	 * returns a starting anchor tag for the specified panel with an object id
	 */
	public String getLink(String objectID, String panelName){
		// For a form class EditForm, getLink("42", "Home") gives <a
		// href='main?panel=EditForm&objectID=42&next_panel=Home'>.
		StringBuffer sb = new StringBuffer();
		sb.append("<a href=");
		sb.append("'");
		sb.append("main").append("?panel=");
		sb.append(getPanelName());
		sb.append("&");
		sb.append(OBJECT_ID);
		sb.append("=");
		sb.append(objectID);
		sb.append("&");
		sb.append(NEXT_PANEL);
		sb.append("=");
		sb.append(panelName);
		sb.append("'");
		sb.append(">");
		
		return sb.toString();
	}

	/**
	 * returns a starting anchor tag for the specified panel with the current forms object id
	 */
	public String getLink(String panelName){
		// If the object cannot be loaded, the trace is printed and the text "not available" is
		// returned in place of a link.
		try {
			return getLink(getFormObject().getID(), panelName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "not available";
	}
	
	/**
	 * returns a starting anchor tag for the specified panel with new object id
	 */
	public String getNewObjectLink(String panelName){
		return getLink(NEW_OBJECT, panelName);
	}

	public void setCanCreateNewObject(boolean b) {
		canCreateNewObject = b;
	}
}
