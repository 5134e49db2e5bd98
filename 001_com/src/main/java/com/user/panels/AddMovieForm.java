package com.user.panels;

import com.solviren.persistence.Types;
import com.user.panels.util.CimClientAbstractForm;

public class AddMovieForm
    extends CimClientAbstractForm
{
  public AddMovieForm() {
    setTitle("Add Movie");
  }

  public void define() {
    setType(Types.get((tour3DClass != null ? tour3DClass
                      : (tour3DClass = classForName("com.user.Tour3D"))).getName()));

    addObjectField("TourName").setDescription("TourName");

    addText("<hr size=1/>");
    addObjectField("Title")
        .setOptionalDescription("(up to 200 characters)");
    addObjectField("Description")
        .setOptionalDescription("(up to 250 characters)");
    addText("<hr size=1/>");
    addText("<b>Photographer:</b>");
    addText("(Only fill in photographer name and id if tour was taken by an official 3cim photographer, otherwise leave blank)");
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

  static Class tour3DClass;

  static Class classForName(String clsName) {
    try {
      return Class.forName(clsName);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
