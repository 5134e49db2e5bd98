/*
 * Reuses ManagePhotographerForm, giving it the title and submit name for adding a photographer.
 */
package com.user.panels;

public class AddPhotographerForm extends ManagePhotographerForm
{
  public AddPhotographerForm() {
    setTitle("Add Photographer Information");
  }

  protected String getSubmitName() {
    return "Add Photographer";
  }

}
