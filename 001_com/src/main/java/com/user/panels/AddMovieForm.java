/*
 * Builds the form for publishing a 3D movie. define binds the form to the Tour3D type and lays out
 * the tour name, title, description, photographer ID and name, and the scramble flag, separated by
 * horizontal rules. getSubmitName supplies the button text.
 */
package com.user.panels;

import com.solviren.persistence.Types;
import com.user.Tour3D;
import com.user.panels.util.CimClientAbstractForm;

public class AddMovieForm
    extends CimClientAbstractForm
{
  public AddMovieForm() {
    setTitle("Add Movie");
  }

  public void define() {
    setType(Types.get(Tour3D.class.getName()));

    addObjectField("TourName").setDescription("TourName");

    addText("<hr size=1/>");
    addObjectField("Title")
        .setOptionalDescription("(up to 200 characters)");
    addObjectField("Description")
        .setOptionalDescription("(up to 250 characters)");
    addText("<hr size=1/>");
    addText("<b>Photographer:</b>");
    addText("(Only fill in photographer name and id if tour was taken by an official 3cim photographer, otherwise leave blank)");
    // The three photographer fields are optional, as the note above says, and use the short labels
    // ID, First Name and Last Name instead of their column names.
    addObjectField("photographerpaid")
        .setDescription("ID");
    addObjectField("photographerfirst")
        .setDescription("First Name");
    addObjectField("photographerlast")
        .setDescription("Last Name");
    addText("<hr size=1/>");

    addObjectField("scramble_yn").setDescription("Scramble ID");
    addText("(provides low level security to make url of tour unguessable)");
    addText("<hr size=1/>");

  }

  protected String getSubmitName() {
    return "Publish Movie";
  }
}
