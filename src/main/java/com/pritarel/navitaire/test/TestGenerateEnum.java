/*
 * Prints a Java enum declaration built from a JAXB-generated enum source file. getEnumItems scans
 * the file line by line and joins the quoted argument of each @XmlEnumValue annotation into a
 * comma-separated list. It names the enum after the file name with its extension removed.
 * removeExtension uses indexOfExtension, which checks indexOfLastSeparator so that a dot in a
 * directory name is not taken as the extension.
 */
package com.pritarel.navitaire.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 生成列举類
 *
 */
public class TestGenerateEnum {

    private static final char EXTENSION_SEPARATOR = '.';

    private static final char UNIX_SEPARATOR = '/';

    private static final char WINDOWS_SEPARATOR = '\\';

    static void getEnumItems(String file) {
        // The reluctant group captures the text between the first pair of quotes, so
        // @XmlEnumValue("Cash") yields Cash.
        final Pattern pEnum = Pattern.compile("@XmlEnumValue\\(\"(.*?)\"\\)");

        try {
            File f = new File(file);
            BufferedReader reader = new BufferedReader(new FileReader(f));
            StringBuffer b = new StringBuffer();
            String line = null;
            String value = "";

            while ((line = reader.readLine()) != null) {
                if (line.contains("@XmlEnumValue")) {

                    Matcher m = pEnum.matcher(line);
                    // If a line contains the annotation name but no quoted argument, value keeps
                    // the previous match and that value is appended again.
                    if (m.find()) {
                        value = m.group(1);
                    }
                    // The separator goes before every item except the first, so three values print
                    // as A, B, C.
                    if (b.length() > 0) {
                        b.append(", ");
                    }
                    b.append(value);
                }
            }
            reader.close();

            // Only the closing brace is appended here; the enum header is printed separately
            // before the list.
            b.append("\n}");

            System.out.println("public enum " + removeExtension(f.getName()) + " {");
            System.out.println(b.toString());


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = indexOfLastSeparator(filename);
        // A dot that comes before the last / or \ belongs to a directory, so the method returns
        // -1. For a/b.c/File the dot is at 3 and the separator at 5, giving -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR);
        int lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR);
        // Both separator styles are checked whatever the platform; the result is -1 when neither
        // occurs.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    public static void main(String args[]) {
        String folder = "/Users/jdoe/GitHub/airline/navitaire-webservices-client/target/generated-sources/wsimport";
        getEnumItems(folder + "/com/navitaire/schemas/webservices/datacontracts/common/enumerations/PaymentMethodType.java");
    }

    public static String removeExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            return filename;
        } else {
            // For PaymentMethodType.java the dot is at 17, which leaves PaymentMethodType.
            return filename.substring(0, index);
        }
    }
}
