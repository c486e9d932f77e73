/*
 * Prints rewritten field declarations for a JAXB-generated class. convertFields remembers the name
 * attribute of the latest @XmlElement line and applies it to the next protected field declaration.
 * XMLGregorianCalendar fields are only made public and retyped to Date. Other fields are renamed
 * after the element name, made public and unwrapped from JAXBElement for String, Date and Integer,
 * and ArrayOf types become a List of the element name. testBoolean separately prints Boolean
 * identity and equality checks.
 */
package com.pritarel.navitaire.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestGenerateFields {
    static void convertFields(String file) {
        final Pattern pEnum = Pattern.compile("name = \"(.*?)\"");
        // The loop at the match site keeps the last identifier that follows whitespace and
        // precedes a semicolon, which is the field name.
        final Pattern pField = Pattern.compile("\\s([\\w]*?);");
        final Pattern pProtected = Pattern.compile("(\\s*?)protected\\s(.*?);");

        try {
            File f = new File(file);
            BufferedReader reader = new BufferedReader(new FileReader(f));
            StringBuffer b = new StringBuffer();
            String line = null;
            // Until the first @XmlElement line is seen, fields are renamed to ---.
            String value = "---";
            String field = "";

            while ((line = reader.readLine()) != null) {
                if (line.contains("@XmlElement")) {

                    Matcher m = pEnum.matcher(line);
                    if (m.find()) {
                        value = m.group(1);
                    }
                } else if (line.contains("@XmlSchemaType(name = \"dateTime\")")) {
                    // dateTime schema annotations are skipped
                } else {
                    boolean found = pProtected.matcher(line).find();
                    if (found) {
                        // Calendar fields keep their original identifier; only the type and the
                        // visibility change.
                        if (line.contains("XMLGregorianCalendar")) {
                            line = line.replace("XMLGregorianCalendar", "Date");
                            line = line.replace("protected", "public");
                            b.append(line);
                            b.append("\n");
                        } else {
                            Matcher m = pField.matcher(line);
                            while (m.find()) {
                                field = m.group(1);
                            }
                            // With element name SeatRow, the line protected String seatrow;
                            // becomes protected String seatRow;. The old field name is used as a
                            // regex, and only its first occurrence in the line is replaced.
                            line = line.replaceFirst(field, value.substring(0, 1).toLowerCase() + value.substring(1));
                            line = line.replace("protected", "public");
                            line = line.replace("JAXBElement<String>", "String");
                            line = line.replace("JAXBElement<Date>", "Date");
                            line = line.replace("JAXBElement<Integer>", "Integer");
                            // The greedy match runs from ArrayOf to the last whitespace, so the
                            // whole type is replaced by List<element name> followed by a space.
                            line = line.replaceFirst("ArrayOf.*\\s", "List<" + value + "> ");
                            b.append(line);
                            b.append("\n");
                        }
                    }
                }
            }
            reader.close();
            System.out.println(b.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void main(String args[]) {
        String folder = "/Users/jdoe/GitHub/airline/navitaire-webservices-client/target/generated-sources/wsimport";
        convertFields(folder + "/com/navitaire/schemas/webservices/datacontracts/booking/PaxSeatInfo.java");
    }

    static void testBoolean() {
        // Prints false, true, false, false. Autoboxing true goes through Boolean.valueOf, which
        // returns the Boolean.TRUE constant, so the identity check succeeds.
        System.out.println(Boolean.TRUE == null);
        Boolean bb = true;
        System.out.println(Boolean.TRUE == bb);
        System.out.println(Boolean.TRUE.equals(null));
        Boolean b = false;
        System.out.println(Boolean.TRUE.equals(b));
    }
}
