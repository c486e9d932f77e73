/*
 * Finds an integer resource id by reflection: it walks the nested classes of packageName + ".R"
 * for the one named className and reads the static int field called name from it.
 */
package com.nordenia.safetypay.util;

public class SafetyPayUtils {
	
	
	
	public static int getResourseIdByName(String packageName, String className, String name) {
	    int id = 0;
	    int i = 0;
		try {
			// look up the nested R class (e.g. R$id) and read the named field from it
			while(Class.forName(packageName + ".R").getClasses().length >  i){
				// Nested class names have the form R$className, so only the part after the dollar
				// sign is compared.
				if(Class.forName(packageName + ".R").getClasses()[i].getName().split("\\$")[1].equals(className)){
					if(Class.forName(packageName + ".R").getClasses()[i] != null)
						id = Class.forName(packageName + ".R").getClasses()[i].getField(name).getInt(Class.forName(packageName + ".R").getClasses()[i]);
					break;
				}
				i++;
			}
		
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	    // Stays 0 when no nested class matches or any reflection step fails; those exceptions are
	    // only printed.
	    return id;
	}
}
