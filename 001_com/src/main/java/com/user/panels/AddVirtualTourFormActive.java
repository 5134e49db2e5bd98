/*
 * Builds and processes a form that publishes a virtual tour of up to ten sub-tours, whose files
 * are uploaded by browser upload controls into temp folders. define() writes the page: tour
 * metadata fields, one caption and upload control per sub-tour, and a session prefix that names
 * this session's temp folders. On submit, validateForm() gathers the folders that start with that
 * prefix, wraps each in a SubTour through SubTourList and lets SubTourList check, save and link
 * the tour record, then move the files and clear the prefix. Until define() has stored a prefix,
 * validateForm() fails with an upload message.
 */
package com.user.panels;

import com.solviren.forms.fields.AbstractFormField;
import com.solviren.persistence.Config;
import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.LoadException;
import com.solviren.persistence.Types;
import com.solviren.persistence.fields.IntField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.sql.SqlUtil;
import com.solviren.persistence.utils.IDGen;
import com.solviren.utils.FileUtils;
import com.solviren.utils.Log;
import com.solviren.persistence.utils.Pair;
import com.solviren.utils.UtilMisc;
import com.user.Client;
import com.user.Order;
import com.user.VirtualTour;
import com.user.panels.fields.UploadFormActiveXField;
import com.user.panels.util.CimClientAbstractForm;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class AddVirtualTourFormActive extends CimClientAbstractForm {

  /**
   * Session key for the per-session folder prefix: define() creates it, each upload field receives
   * it, and validateForm() filters temp folders by it.
   */
  public static final String TOUR_DIR_PREFIX = "tourPrefix";

  /**
   * Lazily filled, process-wide table from short directory codes to captions, built once by
   * getComparingDirs and shared by every form instance.
   */
  private static Hashtable dirsCaption = null;

  public AddVirtualTourFormActive() {
    setTitle("Add Virtual Tour");
  }


  /**
   * Returns false with a message when the session has no prefix, when the temp directory cannot be
   * listed (listFiles gives null for a missing path or a non-directory), or when no entry matches
   * the prefix. Otherwise the whole publish runs inside tours.validate(), so a true result means
   * the tour is already stored and its files are already moved.
   */
  public boolean validateForm() {
    String tourDirPrefix = inOut.getSessionString(TOUR_DIR_PREFIX);
    Log.debug(" tourDirPrefix = " + tourDirPrefix);
    if (tourDirPrefix == null || "".equals(tourDirPrefix.trim())) {
      setValidationErrorMessage(" - Please upload files - ");
      return false;
    }

    SubTourList tours = new SubTourList(this);
    File tempDirPath = new File(Config.getVirtualToursRootDirectory() + "/temp/");

    Log.debug(" tempDirPath = " + tempDirPath.getPath() );

    File[] files = tempDirPath.listFiles(new TourFilter(tourDirPrefix));

    if (files == null) {
      setValidationErrorMessage("(Please upload files)");
      return false;
    }

    if (files.length < 1) {
      setValidationErrorMessage("{Please upload files}");
      return false;
    }

    // File ordering is lexicographic by path, so the order of sub-tours, and which DirectoryName
    // slot each one fills, follows the folder names compared as strings.
    Arrays.sort(files);
    for (int i=0; i<files.length; i++) {
      Log.debug("i = "+i+" adding  "+files[i]);
      tours.addTour(files[i]);
    }

    return tours.validate();
  }





  /**
   * Accepts entries whose names begin with the session prefix. An empty prefix would match
   * everything, but validateForm rejects a blank prefix before building this filter.
   */
  class TourFilter implements FilenameFilter {
    String tourPrefix = "";

    TourFilter(String tourPrefix) {
      this.tourPrefix = tourPrefix;
    }

    public boolean accept(File dir, String name) {
      Log.debug(" tourPrefix = "+tourPrefix+" file name = "+ name + " condition true = " + name.startsWith(tourPrefix));
      if (name.startsWith(tourPrefix))
        return true;
      else
        return false;
    }
  }


  /**
   * Supplies the client's segment of the final tour path, or "defaultDir" when the logged user
   * cannot be loaded.
   */
  protected String getUserDir() {
    Client client = getLoggedUser();
    if (client == null) return "defaultDir";
    return client.get("DirectoryName");
  }

  /**
   * Session order number, or "0" when it is absent. It is used both as the tour's orderNum and as
   * the key of the order row that is updated after the save.
   */
  protected String getOrderNumber() {
    String orderNumber = inOut.getSessionString("ORDER_NUM");
    if (orderNumber == null) {
      System.out.println(" orderNumber is null");
      orderNumber = "0";
    }

    return  orderNumber;

  }

  /**
   * Session client id, or "0" when it is absent, written to the tour's ClientID.
   */
  protected String getClientID() {
    String clientID = inOut.getSessionString("clientID");
    if (clientID == null) {
      System.out.println(" clientID is null");
      clientID = "0";
    }

    return  clientID;

  }


  /**
   * Load failures are logged and turned into null, so getUserDir falls back to its default.
   */
  protected Client getLoggedUser() {
    try {
      return (Client) DBPersistentObject.loadObject(userObjectId);
    } catch (LoadException e) {
      Log.error(e);
      return null;
    }
  }


  /**
   * The tours request parameter sets how many sub-tour sections appear. Unparsable input keeps 1,
   * values above 10 are capped at 10, and zero or negative values render none. The count is echoed
   * in a hidden field so the submitted request carries the same value.
   */
  public void define() {

    setType(Types.get(VirtualTour.class.getName()));
    setSupportUpload(false);
    setFormMethod("get");


    int numberOfTours = 1;

    try {
      numberOfTours = Integer.parseInt(inOut.getValue("tours"));
    } catch (NumberFormatException e) {
    }
    if (numberOfTours > 10) {
      numberOfTours = 10;
    }

    StringBuffer vbScript = new StringBuffer();
    vbScript.append("\n<SCRIPT LANGUAGE=\"VBScript\">\n");
    // Handlers are written for all ten possible controls whatever numberOfTours is. "on error
    // resume next" lets the handlers and uploadFiles skip controls that were not rendered.
    for (int i = 0; i < 10; i++) {
      vbScript.append("Sub Select_").append(i).append("_OnClick\n");
      vbScript.append("on error resume next\n");
      vbScript.append("  document.UploadCtl_").append(i).append(".Select\n");
      vbScript.append("End Sub\n");
    }
    vbScript.append("function uploadFiles\n");
    vbScript.append("on error resume next\n");
    vbScript.append("  document.UploadCtl_0.upload\n");
    vbScript.append("  document.UploadCtl_1.upload\n");
    vbScript.append("  document.UploadCtl_2.upload\n");
    vbScript.append("  document.UploadCtl_3.upload\n");
    vbScript.append("  document.UploadCtl_4.upload\n");
    vbScript.append("  document.UploadCtl_5.upload\n");
    vbScript.append("  document.UploadCtl_6.upload\n");
    vbScript.append("  document.UploadCtl_7.upload\n");
    vbScript.append("  document.UploadCtl_8.upload\n");
    vbScript.append("  document.UploadCtl_9.upload\n");
    vbScript.append("end function\n");

    // The submit button calls this, so every control uploads before the form posts, and the temp
    // folders exist when validateForm looks for them.
    vbScript.append("function submitAndUpload\n");
    vbScript.append("  uploadFiles\n");
    vbScript.append("  document.panelForm.submit()\n");
    vbScript.append("end function\n");


    vbScript.append("\n</SCRIPT>\n");
    addTextLn(vbScript.toString());

    addText("<hr size=1/>");

    AbstractFormField titleField = addObjectField("Title");
    titleField.setOptionalDescription("(up to 150 characters)");

    addObjectField("Description").setOptionalDescription("(up to 250 characters)");
    addText("<hr size=1/>");

    AbstractFormField field = addObjectField("relisting_yn");

    field.setDescription("Is this a real estate listing?");
    field.setOptionalDescription("(clicking yes includes the price,<br/> address, bed/baths and status <br/> in the tour display)");

    addText("<br/>");
    addObjectField("Price").setDescription("Asking Price");


    addText("<br/>");
    AbstractFormField addressField = addObjectField("PropertyAddress");
    addressField.setOptionalDescription("(up to 40 characters)");
    addressField.setDescription("Address");
    addObjectField("PropertyCity").setDescription("City");
    addObjectField("PropertyState").setDescription("State");
    addObjectField("PropertyZip").setDescription("ZipCode");
    addObjectField("status").setDescription("Status");


     AbstractFormField mlsNumber = addObjectField("MLSNumber");
     mlsNumber.setDescription("MLS#");
     mlsNumber.setDisabled(true);


    addText("<hr size=1/>");

    addText("<b>Photographer:</b>");
    addText("(Only fill in photographer name and id if tour was taken by an official Northwind photographer, otherwise leave blank)");

    addObjectField("photographerpaid").setDescription("ID");
    addObjectField("photographerfirst").setDescription("First Name");
    addObjectField("photographerlast").setDescription("Last Name");

    addText("<hr size=1/>");

    // Reusing an existing prefix means a re-rendered form still points at files already uploaded.
    // A new unique prefix is made only when none is set; SubTourList.validate clears it after a
    // successful publish, so the next tour gets a fresh one.
    String tourPrefix = inOut.getSessionString(TOUR_DIR_PREFIX);
    if (tourPrefix == null || "".equals(tourPrefix)) {
      tourPrefix = "tour" + IDGen.generateUID();
      inOut.setSessionValue(TOUR_DIR_PREFIX, tourPrefix);
    }

    for (int i = 1; i <= numberOfTours; i++) {
      addText("\n<h5>Tour " + i + "\n");

      addObjectField("Caption" + i).setDescription("Caption Text");

      // Each upload control is backed by a 50-character varchar field named file1..fileN, and it
      // receives the shared prefix and its 1-based index.
      VarcharField fileField = new VarcharField(50);
      fileField.setName("file"+i);
      UploadFormActiveXField uploadField = new UploadFormActiveXField(this, fileField, tourPrefix, i);
      uploadField.setDescription("File " + i);

      addText("<hr size=1/>");
    }

    addHiddenField("tours", String.valueOf(numberOfTours));

  }


  /**
   * Caption of the button that uploads the files and submits the form.
   */
  protected String getSubmitName() {
    return "Publish Virtual Tour";
  }


  /**
   * The input has type "Button", not submit, so clicking it runs the VBScript submitAndUpload,
   * which uploads first and then posts.
   */
  protected String submitButton() {
    StringBuffer buttons = new StringBuffer();
    buttons.append("<tr><td valign=top align=center colspan=2><br />");
    buttons.append("<input TYPE=\"Button\" ").append("value=\"" + getSubmitName() + "\" ONCLICK=\"submitAndUpload\">");
    return buttons.toString();
  }







  /**
   * Holds one SubTour per matching temp folder and performs the publish once every SubTour passes.
   */
  static class SubTourList {

    SubTour[] tours;
    private final AddVirtualTourFormActive form;

    public SubTourList(AddVirtualTourFormActive form) {
      this.form = form;
      tours = new SubTour[0];
    }

    /**
     * Steps run in a fixed order: validate every sub-tour (stopping at the first failure, whose
     * message it set), fill and save the VirtualTour, reload it to read its ID, store that ID in
     * the session, update the order row, move the files, then clear the prefix. If the database
     * step fails, nothing on disk is touched. If a move fails, the record stays saved.
     */
    public boolean validate() {
      for (int i=0; i<tours.length; i++) {
        if (! tours[i].validate())
          return false;
      }

      int vTourID;
      try {
        VirtualTour virtualTour = (VirtualTour) form.getFormObject();

        // set directories names
        for (int i=1; i<=tours.length; i++) {
          // Sub-tour k (1-based) fills DirectoryNamek with the directoryName set during its
          // validate.
          virtualTour.set("DirectoryName" + i, tours[i-1].directoryName);
        }
        virtualTour.set("ClientID", form.getClientID());
        virtualTour.set("PackageType", "Agent");
        // TourType holds the sub-tour count as text, for example "3" for three folders.
        virtualTour.set("TourType", "" + tours.length);
        virtualTour.set("orderNum", form.getOrderNumber());

        // All ten slots are checked. Where a directory name equals a known code, the caption
        // paired with that code replaces the caption the user typed for that slot.
        for (int i=1; i<=10; i++) {
          String tourDirName = virtualTour.get("DirectoryName" + i);
          if (needChangeCaption(tourDirName)) {
            virtualTour.set("Caption" + i, (String) getComparingDirs().get(tourDirName));
          }
        }


        virtualTour.save();

        // The reload reads back the database-assigned ID, which the session, the order row and the
        // target file path all need.
        virtualTour.reload();
        vTourID = ((IntField) virtualTour.getField("ID")).getIntValue();

        form.inOut.setSessionValue("virtualTourID", vTourID + "");

        Order order = new Order();

        // Sets CLIENT_TOUR_ID and PUBLISHED_DATE (now, formatted by the SQL layer) on order rows
        // whose ORDER_NUM matches. With the "0" default, that means rows with order number 0.
        Pair[] pairs = UtilMisc.toPair("CLIENT_TOUR_ID", vTourID+"", "PUBLISHED_DATE", SqlUtil.getSqlServer().dateToString(new Date()) );
        SqlUtil.update(order.getTableName(), pairs, UtilMisc.toPair("ORDER_NUM", form.getOrderNumber()));


      } catch (Exception e) {
        e.printStackTrace();
        // Any failure in the block above gives this single message, whether or not the record had
        // already been saved.
        form.setValidationErrorMessage("Was unable to write to database");
        return false;
      }

      try {
        for (int i=0; i<tours.length; i++) {
          tours[i].saveFiles(vTourID);
          tours[i].deleteTempDir();
        }
      } catch (IOException e) {
        e.printStackTrace();
        form.setValidationErrorMessage("Was unable to save files");
        return false;
      }

      // Clearing the prefix makes the next define() generate a new one, so old temp folders are
      // not picked up again.
      form.inOut.setSessionValue(TOUR_DIR_PREFIX,"");

      return true;
    }

    private boolean needChangeCaption(String tourDirName) {
      return getComparingDirs().containsKey(tourDirName);
    }

    /**
     * Builds the table on the first call. The method is synchronized on the class, so concurrent
     * first calls build it only once.
     */
    private synchronized static Hashtable getComparingDirs() {
      if (dirsCaption == null) {
        dirsCaption = new Hashtable();

        String[] dirs = {
"2fba",
"3fba",
"4fba",
"5fba",
"ap",
"ar",
"cat",
"at",
"bkyd",
"by",
"bar",
"bn",
"bt",
"bapt",
"bbct",
"bahs",
"ba",
"bamb",
"bch",
"br",
"brba",
"bi",
"bths",
"bonr",
"bfnk",
"buba",
"crhs",
"chap",
"ctvw",
"clst",
"ch",
"coar",
"cmp",
"cr",
"cons",
"ccy",
"dk",
"dn",
"dr",
"df",
"do",
"drwy",
"elev",
"en",
"enrm",
"enwy",
"exrm",
"ex",
"ex1",
"ex2",
"ex3",
"ex4",
"eb",
"ef",
"es",
"fr",
"fr",
"frdk",
"ff",
"frki",
"farm",
"fnbt",
"a1",
"flrm",
"fo",
"fd",
"fe",
"fl",
"fvhs",
"ftyd",
"ga",
"gr",
"cga",
"gasp",
"cgd",
"gent",
"gaze",
"gfc",
"grt",
"grnh",
"ghse",
"ghba",
"ghbr",
"ghdr",
"ghfr",
"ghli",
"gst",
"gm",
"hbat",
"hw",
"ho",
"hstb",
"ip",
"inst",
"ckl",
"kdbr",
"ki",
"kidk",
"kd",
"kf",
"kl",
"ks",
"lvw",
"lan",
"lyrm",
"li",
"lr",
"ldn",
"ld",
"lf",
"ld",
"ly",
"lo",
"logg",
"lot",
"lot1",
"lot2",
"lot3",
"lot4",
"ll",
"mapt",
"mbr",
"mb",
"mbcl",
"me",
"me",
"ymt",
"mdr",
"mtvw",
"nbhd",
"nu",
"ovw",
"coo",
"orc",
"otbl",
"op",
"ptry",
"pk",
"pas",
"cpt",
"cpta",
"ph",
"ph1",
"ph2",
"pgrd",
"pool",
"plrm",
"po",
"ptg",
"rqbc",
"ravw",
"rdrm",
"rvhs",
"rcen",
"rr",
"ra",
"rivw",
"crt",
"rm",
"rm1",
"rm2",
"rm3",
"rm4",
"rnha",
"saun",
"s1",
"s2",
"s3",
"s4",
"s5",
"s6",
"s7",
"s8",
"s9",
"s10",
"scpo",
"ap2",
"b2",
"c2f",
"a2",
"l2",
"svrm",
"svhs",
"siyd",
"so",
"sd",
"sqct",
"stb",
"stwl",
"str",
"cfr",
"st",
"std",
"sn",
"tc",
"ther",
"b3",
"a3",
"l3",
"tnvw",
"ul",
"utrm",
"cvl",
"cvl1",
"cvl2",
"cvl3",
"cvl4",
"ve",
"vw",
"wapt",
"wf",
"wr",
"wncl",
"ws",
"wsga"};

        String[] captions = {
"2nd Floor Bathroom",
"3rd Floor Bathroom",
"4th Floor Bathroom",
"5th Floor Bathroom",
"Apartment",
"Arena",
"Atrium",
"Attic",
"Back Yard",
"Balcony",
"Bar",
"Barn",
"Basement",
"Basement Apartment",
"Basketball Court",
"Bath House",
"Bathroom",
"Bathroom for Master Bedroom",
"Beach",
"Bedroom",
"Bedroom/ Bath",
"Billiards Room",
"Boathouse",
"Bonus Room",
"Breakfast Nook",
"Buddy Bath",
"Carriage House",
"Chapel",
"City View",
"Closet",
"Clubhouse",
"Common Area",
"Community Pool",
"Conference Rm.",
"Conservatory",
"Courtyard",
"Deck",
"Den",
"Dining Room",
"Dining Room/ Family Room",
"Dock",
"Driveway",
"Elevator",
"Ensuite",
"Entertainment Room",
"Entryway",
"Exercise Room",
"Exterior",
"Exterior 1",
"Exterior 2",
"Exterior 3",
"Exterior 4",
"Exterior Back",
"Exterior Front",
"Exterior Side",
"Family Room",
"Family Room",
"Family Room/ Deck",
"Family Room/ Foyer",
"Family Room/ Kitchen",
"Farm",
"Finished Basement",
"First Floor Apartment",
"Florida Room",
"Foyer",
"Foyer/ Dining Room",
"Foyer/ Elevator",
"Foyer/ Living Room",
"Front View - House",
"Front Yard",
"Gallery",
"Games Room",
"Garage",
"Garage/Shop",
"Garden",
"Gated Entrance",
"Gazebo",
"Golf Course",
"Great Room",
"Greenhouse",
"Guest House",
"Guest House Bathroom",
"Guest House Bedroom",
"Guest House Dining Room",
"Guest House Family Room",
"Guest House Living Room",
"Guest Suite",
"Gym",
"Half Bath",
"Hallway",
"Home Office",
"Horse Stall/ Stable",
"Indoor Pool",
"In-law Suite",
"Kennel",
"Kids Bedroom",
"Kitchen",
"Kitchen/ Deck",
"Kitchen/ Dining Room",
"Kitchen/ Family Room",
"Kitchen/ Living Room",
"Kitchen/ Solarium",
"Lake View",
"Lanai",
"Laundry Room",
"Library",
"Living Room",
"Living Room/ Den",
"Living Room/ Dining Room",
"Living Room/ Family Room",
"Living/ Dining Room",
"Lobby",
"Loft",
"Loggia",
"Lot",
"Lot 1",
"Lot 2",
"Lot 3",
"Lot 4",
"Lower Level",
"Maids Apt",
"Master Bathroom",
"Master Bedroom",
"Master Bedroom Closet",
"Master Bedroom/ Ensuite",
"Master Bedroom/ Ensuite",
"Master Suite",
"Media Room",
"Mt. View",
"Neighborhood",
"Nursery",
"Ocean View",
"Office",
"Orchard",
"Outbuilding",
"Outdoor Pool",
"Pantry",
"Park",
"Pasture",
"Patio",
"Patio Area",
"Penthouse",
"Penthouse 1",
"Penthouse 2",
"Playground",
"Pool",
"Pool Room",
"Porch",
"Putting Green",
"Racquet Ball Court",
"Ravine View",
"Reading Room",
"Rear View - House",
"Recreation Center",
"Recreational Room",
"Restaurant Area",
"River View",
"Rooftop",
"Room",
"Room 1",
"Room 2",
"Room 3",
"Room 4",
"Runway - Hanger",
"Sauna",
"Scene 1",
"Scene 2",
"Scene 3",
"Scene 4",
"Scene 5",
"Scene 6",
"Scene 7",
"Scene 8",
"Scene 9",
"Scene 10",
"Screened Porch",
"Second Apartment",
"Second Bedroom",
"Second Floor",
"Second Floor Apartment",
"Second Floor Landing",
"Servants Room",
"Side View - House",
"Side Yard",
"Solarium",
"Spa/Den",
"Squash Court",
"Stable",
"Stairwell",
"Store",
"Store Front",
"Studio",
"Study",
"Sunroom",
"Tennis Court",
"Theater",
"Third Bedroom",
"Third Floor Apartment",
"Third Floor Landing",
"Town View",
"Upper Landing",
"Utility Room",
"Vacant Land",
"Vacant Land 1",
"Vacant Land 2",
"Vacant Land 3",
"Vacant Land 4",
"Veranda",
"View",
"Walking Path",
"Waterfront",
"Weight Room",
"Wine Cellar",
"Workshop",
"Workshop/ Garage"};


        // Codes are paired with captions by position, so both arrays must stay aligned, and
        // captions needs at least as many entries as dirs. A code listed twice keeps the caption
        // of its later position, because put overwrites.
        for (int i = 0; i < dirs.length; i++) {
          dirsCaption.put(dirs[i], captions[i]);
        }
      }
      return dirsCaption;
    }

    /**
     * Grows the array by one on each call, keeping the sorted insertion order that decides the
     * DirectoryName slots.
     */
    public void addTour(File tempTourDir) {
      SubTour[] tmpTours = tours;
      tours = new SubTour[tours.length+1];
      for (int i=0; i<tmpTours.length; i++)
        tours[i] = tmpTours[i];
      tours[tours.length-1] = new SubTour(tempTourDir);
    }


    /**
     * One uploaded folder: the files found in it, the checks on them, and their move to the final
     * location.
     */
    class SubTour {

      Vector files;
      /**
       * A sub-tour must have 4 to 6 files, inclusive.
       */
      static final int MAXIMUM_NUMBER_OF_FILES  = 6;
      static final int MINIMUM_NUMBER_OF_FILES = 4;
      public String directoryName;
      File tempTourDir;

      /**
       * The folder contents are listed once, here; files added or removed on disk later are not
       * seen.
       */
      public SubTour(File tempTourDir) {
        Log.debug("adding tour with dir = "+tempTourDir.getName());
        files = new Vector();
        this.tempTourDir = tempTourDir;
        File[] filesArray = tempTourDir.listFiles();
        for (int i=0; i<filesArray.length; i++) {
          addFile(filesArray[i]);
        }
      }

      public void addFile(File file) {
        files.add(file);
      }

      /**
       * Checks, in order: the file count is within 4..6, no name repeats, a directory name can be
       * derived, and <dir>.html, <dir>_show.html and T_<dir>.jpg are present. For example, ki.jpg,
       * ki.html, ki_show.html and T_ki.jpg pass with directoryName "ki". Setting directoryName is
       * a side effect the later save depends on.
       */
      public boolean validate() {
        if (numberOfFiles() > MAXIMUM_NUMBER_OF_FILES) {
          form.setValidationErrorMessage("Too much files for one VT");
          return false;
        }
        if (numberOfFiles() < MINIMUM_NUMBER_OF_FILES) {
          form.setValidationErrorMessage("For one Virtual Tour should be at least 4 files");
          return false;
        }


        if (someSameFiles()) {
          form.setValidationErrorMessage("You uploaded 2 files with same name to VT");
          return false;
        }

        try {
          directoryName = getDirectoryName();
          fileNameExists(directoryName+".html");
          fileNameExists(directoryName+"_show.html");
          fileNameExists("T_"+directoryName+".jpg");

        } catch (FileNamesException e) {
          form.setValidationErrorMessage(e.getMessage());
          return false;
        }

        return true;
      }

      /**
       * Target is root/<userDir>/vtours/<tourID>/<directoryName>, and mkdirs creates any missing
       * levels. Files move in list order; an IOException stops the loop and leaves the remaining
       * files in the temp folder.
       */
      private void saveFiles(int vTourID)
          throws IOException {

        String virtualToursDir = Config.getVirtualToursRootDirectory();

        File path = new File(virtualToursDir + "/" + form.getUserDir() + "/vtours/" + vTourID + "/" + directoryName);
        System.out.println(" path " + path.toString());

        path.mkdirs();

        for (int i = 0; i < numberOfFiles(); i++) {
          FileUtils.move(file(i), path);
        }
      }

      /**
       * Returns on an exact, case-sensitive name match. Otherwise it throws with the missing name,
       * which validate shows to the user.
       */
      private void fileNameExists(String f) throws FileNamesException {
        for (int i = 0; i < numberOfFiles(); i++) {
          if (file(i).getName().equals(f)) {
            return;
          }
        }
        throw new FileNamesException("Was unable to find file "+f);
      }


      /**
       * Takes the first file, in list order, whose name has no "_" and contains ".jpg", and
       * returns the part before ".jpg"; for example "pool.jpg" gives "pool". Names such as
       * T_pool.jpg and pool_show.html are skipped. listFiles order is not sorted, so when several
       * names qualify, the chosen one depends on that order.
       */
      private String getDirectoryName() throws FileNamesException {
        String fileName = "";
        for (int i = 0; i < numberOfFiles(); i++) {
          fileName = file(i).getName();
          if (fileName.indexOf("_") != -1) {
            continue;
          } else if (fileName.indexOf(".jpg") >= 0) {
            return fileName.substring(0, fileName.indexOf(".jpg"));
          }
        }
        throw new FileNamesException("Was unable to find required files to extract directory name");
      }


      File file(int i) {
        return (File) files.get(i);
      }

      /**
       * Compares every pair of names. validate runs this only after the count check, so at most 6
       * files are compared.
       */
      private boolean someSameFiles() {
        for (int i = 0; i < numberOfFiles() - 1; i++) {
          for (int j = i + 1; j < numberOfFiles(); j++) {
            if (file(i).getName().equals(file(j).getName())) {
              System.out.println(" i =" + i + " j=" + j + " fileName(i)=" +file(i).getName() + " fileName(j)="+ file(j).getName());
              return true;
            }
          }
        }
        return false;
      }


      private int numberOfFiles() {
        return files.size();
      }

      /**
       * File.delete removes a directory only when it is empty, so this depends on saveFiles having
       * moved everything out. Its result is ignored.
       */
      public void deleteTempDir() {
        tempTourDir.delete();
      }
    }

    /**
     * Carries the message that validate passes to the form as the validation error.
     */
    static class FileNamesException extends Exception {

      FileNamesException(String message) {
        super(message);
      }
    }
  }

}
