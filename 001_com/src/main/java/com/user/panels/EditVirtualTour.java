/*
 * Declares the edit form for an existing virtual tour. The constructor sets the title and turns
 * off object creation. define binds the form to the VirtualTour type and adds the descriptive,
 * address, status and photographer fields in display order. getSubmitName gives the button its
 * caption.
 */
package com.user.panels;

import com.solviren.persistence.Types;
import com.user.panels.util.CimClientAbstractForm;

/**
 * Modifies a virtual tour's description; its files stay as they were uploaded.
 */
public class EditVirtualTour extends CimClientAbstractForm
{
	public EditVirtualTour() {
		setTitle("Modify Virtual Tour");
		// The form cannot make a new VirtualTour, so it only works on an objectID that already
		// exists.
		setCanCreateNewObject(false);
	}

	public void define() {
		setType(Types.get("com.user.VirtualTour"));
		addObjectField("Title").setOptionalDescription("(up to 150 characters)");
		addObjectField("Description").setOptionalDescription("(up to 250 characters)");
		addObjectField("relisting_yn").setDescription("Is this a real estate listing?");
		addObjectField("Price").setDescription("Asking Price");
		addObjectField("PropertyAddress").setDescription("Address");
		addObjectField("PropertyCity").setDescription("City");
		addObjectField("PropertyState").setDescription("State");
		addObjectField("PropertyZip").setDescription("ZipCode");
		addObjectField("status").setDescription("Status");
		addObjectField("photographerpaid").setDescription("Photographer ID");
		addObjectField("photographerfirst").setDescription("Photographer First Name");
		addObjectField("photographerlast").setDescription("Photographer Last Name");
	}

	protected String getSubmitName() {
		return "Submit Changes";
	}
}
