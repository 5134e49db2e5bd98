/*
 * Persistent tree node: each node stores its own MultiID and its parent's MultiID in SuperMultiID,
 * and top-level nodes use a fixed constant as parent. The three String fields cache those stored
 * values on the Java side; the create methods fill them and rebuild writes them to the stored
 * fields and saves. x_reload reads them back and recursively loads every child into children,
 * which showObject prints as nested blocks. main runs "save" to store two top-level nodes labelled
 * obj1, or "load" to find the obj1 nodes and print each subtree.
 */
package testcom.solviren.persist;

import com.solviren.persistence.DBPersistentObject;
import com.solviren.persistence.ObjectList;
import com.solviren.persistence.fields.IDField;
import com.solviren.persistence.fields.VarcharField;
import com.solviren.persistence.sql.Condition;
import com.solviren.persistence.utils.IDGen;

import java.util.ArrayList;

public class MultiInit extends DBPersistentObject
{

	/**
	 * Cached copies of the three stored fields, filled by the create methods or by x_reload and
	 * written back by rebuild.
	 */
	String MultiID              = "";
	String SuperMultiID         = "";
	String additionalInformation = "";
	
	/**
	 * Holds the child nodes loaded by x_reload; showObject walks it recursively.
	 */
	ArrayList children = new ArrayList();


	// static methods
	
	static MultiInit createNewMultiInit(String s)
	{    
	    MultiInit mi = new MultiInit();
	    mi.MultiID = IDGen.generateUID();
	    // This constant is the parent id of every top-level node.
	    mi.SuperMultiID = "000-0000-000000-0000000000--0000";
	    mi.additionalInformation = s;

        mi.set("MultiID",mi.MultiID);
        mi.set("SuperMultiID","000-0000-000000-0000000000--0000");
        mi.set("additionalInformation",s);
        	    
	    // The node is saved before being returned.
	    mi.rebuild();
	    return mi;
	}

	
	
    MultiInit createNewSubMultiInit(String s)
	{    
	    MultiInit mi = new MultiInit();
	    mi.MultiID = IDGen.generateUID();
	    // The child's parent link is this node's MultiID, which is what x_reload's child query
	    // matches.
	    mi.SuperMultiID = this.MultiID;
	    mi.additionalInformation = s;
	    
	    mi.set("MultiID",mi.MultiID);
	    mi.set("SuperMultiID",this.MultiID);
	    mi.set("additionalInformation",s);

	    mi.rebuild();
	    return mi;
	}


// instance methods

	public void rebuild()
	{
	    // Save, copy the cached attributes into the fields and save again;
	    // save failures are ignored.
	    try
	    {
	        // Saves, copies the cached values into the stored fields, then saves again; any
	        // Throwable from either save is swallowed, so rebuild returns normally even if nothing
	        // was stored.
	        this.save();
	    }catch (Throwable x) {}
	    
	    this.set("MultiID",this.MultiID);
	    this.set("SuperMultiID",this.SuperMultiID);
	    this.set("additionalInformation", this.additionalInformation);
	    
        try
	    {
	        this.save();
	    }catch (Throwable x) {}
	}
			
    /** Reloads this object's attributes and recursively loads its children. */
	public void x_reload()
	{

    	try
    	{
    	    this.reload();
    		// Copies the freshly loaded stored values back into the cached fields used by
    		// showObject and the child query.
    		this.MultiID = this.get("MultiID");
    		this.SuperMultiID = this.get("SuperMultiID");
    		this.additionalInformation = this.get("additionalInformation");

    		// Children are the rows whose SuperMultiID equals this MultiID; each is reloaded
    		// before being added, so the whole subtree loads, one recursion level per tree level.
    		ObjectList olist = this.loadObjects(Condition.var("SuperMultiID").Equal(this.MultiID));
    		
    		System.out.println("begin while");
    		while (olist.hasNext()){
    			MultiInit m = (MultiInit) olist.next();
    			m.x_reload();
    			this.children.add(m);
    			}
    		System.out.println("end while");
    		
    	} catch (Exception e)
    	    {e.printStackTrace();}
	}

	void showObject()
	{
		System.out.println("{{{{{{{{{{{show");
		System.out.println("getID():               " + this.getID());
		System.out.println("MultiID:               " + this.MultiID);
		System.out.println("SuperMultiID:          " + this.SuperMultiID);
		System.out.println("additionalInformation: " + this.additionalInformation);
		for (int i = 0; i < this.children.size(); i++)
		    ((MultiInit) this.children.get(i)).showObject();
		System.out.println("}}}}}}}}}}show");
	}
	
	/**==================================================*/
	/**                  MAIN                         */
	/**==================================================*/

	public static void main(String[] args)
	{
    	// args[0] picks "load" or "save"; any other value does nothing, and with no argument
    	// args[0] throws.
    	if (args[0].equals("load")){
    		try
    	    {

    		MultiInit m = new MultiInit();

    		System.out.println("new test");
            
    		System.out.println("{{begin while");

    		// Matches every node labelled obj1, so top-level nodes from every earlier "save" run
    		// are printed.
    		ObjectList olist = m.loadObjects(Condition.var("additionalInformation").Equal("obj1"));
    		while (olist.hasNext()){
    			MultiInit x = (MultiInit) olist.next();
    			x.x_reload();
    			x.showObject();
    			}
    		System.out.println("}}end while");
    	    }
    	    catch (Exception x) {
    	    System.out.println(x.getMessage());
    	    System.out.println(x.getLocalizedMessage());
    	    }
    	    // Ends the JVM right after the load run, whether or not an exception occurred.
    	    System.exit(0);
    	}	    	
    	else if (args[0].equals("save"))
    	{
	    try
        {
	        MultiInit m = createNewMultiInit("obj1");
	        // createNewMultiInit already ran rebuild, so this stores the same node once more.
	        m.rebuild();
	        m.showObject();
    		
	        MultiInit m1 = createNewMultiInit("obj1");
	        m1.rebuild();
        	m1.showObject();
	        
	        System.out.println("finished saving");
        }
        catch (Exception x) {x.printStackTrace();}
    	System.exit(0);
	}
	}
	
    public void define(){
        // Both link fields are IDFields, matching the generated and constant ids assigned above.
        addField("MultiID", new IDField());
        addField("SuperMultiID", new IDField());
        addField("additionalInformation", new VarcharField(50));
    }
}
