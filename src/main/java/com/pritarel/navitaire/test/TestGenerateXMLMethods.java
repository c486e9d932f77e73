/*
 * Generates XML binding source by reflection. CodeGenerator inspects the declared fields of a
 * sample object and prints Java code for four methods. A static loadFrom returns null for a
 * missing or nil element and otherwise calls load. load reads each field from child elements
 * through WSHelper getters, fillXML writes each field as a child element, and toXMLElement wraps
 * fillXML in a new element. Output goes to standard output in the order generateCode calls the
 * printers, and the two test methods print what WSHelper returns for small inline documents.
 */
package com.pritarel.navitaire.test;

import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;

import org.w3c.dom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TestGenerateXMLMethods {

    /**
     * Only the runtime class of obj is examined and its field values are never read, so any
     * instance made with the no-argument constructor serves.
     */
    public static class CodeGenerator<T> {

        /**
         * The prefix is static and mutable, so one assignment changes it for every generator. It
         * is prepended to element names in fillXML and toXMLElement, while load looks elements up
         * by their bare name.
         */
        protected static String NS = "ns9:";
        protected T obj;

        CodeGenerator(T o) {
            obj = o;
        }

        public void fillXML() {
            System.out.println("");
            System.out.println("public void fillXML(WSHelper ws, Element e) {");
            // getDeclaredFields returns the fields declared in this class, static ones included
            // and inherited ones excluded. They come in no guaranteed order, so the generated
            // statements follow whatever order reflection yields.
            Field[] fields = obj.getClass().getDeclaredFields();

            for (Field field : fields) {
                // Element names are the field name with its first letter upper-cased, so seatRow
                // becomes SeatRow.
                String name = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                StringBuilder b = new StringBuilder();
                b.append("ws.addChild(e, \"" + NS + name + "\", ");
                if (field.getType() == String.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == Boolean.class) {
                    // Boolean fields get a null guard and are written as the literal strings true
                    // or false, for example ws.addChild(e, "ns9:Assignable", (assignable ? "true"
                    // : "false"), false); after which the loop moves on.
                    System.out.println("if (" + field.getName() + " != null) {");
                    b.append("(" + field.getName() + " ? \"true\" : \"false\")").append(", false);");

                    System.out.println(b.toString());
                    System.out.println("}");

                    continue;
                } else if (field.getType() == Date.class) {
                    // Dates are formatted through the helper instance rather than String.valueOf.
                    b.append("ws.stringValueOf");
                } else if (field.getType() == BigDecimal.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == Integer.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == short.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == int.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == long.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == float.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == double.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == Float.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == Long.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == Short.class) {
                    b.append("String.valueOf");
                } else if (field.getType() == List.class) {
                    System.out.println("if (" + field.getName() + " != null) {");

                    // The field must be declared with a concrete type argument such as List<Foo>.
                    // A raw List fails the ParameterizedType cast, and a wildcard or nested
                    // generic argument fails the Class cast.
                    Type fieldType = field.getGenericType();
                    ParameterizedType pType = (ParameterizedType) fieldType;
                    Class<?> cls = (Class<?>) pType.getActualTypeArguments()[0];
                    // String lists pass an explicit ns4:string item name; other lists use the
                    // overload without one.
                    if (cls.getSimpleName().equalsIgnoreCase("String")) {
                        System.out.println("ws.addChildArray(e, \"" + NS + name + "\", \"ns4:string\", " + field.getName() + ");");
                    } else {
                        System.out.println("ws.addChildArray(e, \"" + NS + name + "\", " + field.getName() + ");");
                    }
                    System.out.println("}");

                    continue;
                } else if (field.getType().isEnum()) {
                    System.out.println("if (" + field.getName() + " != null) {");
                    // Enums are written by constant name, giving ws.addChild(e, "ns9:Status",
                    // status.name(), false); inside a null guard.
                    b.append(field.getName() + ".name(), false);");
                    System.out.println(b.toString());
                    System.out.println("}");

                    continue;
                } else {
                    // Any type not matched above is written as a nested node under a null guard.
                    System.out.println("if (" + field.getName() + " != null) {");
                    System.out.println("ws.addChildNode(e, \"" + NS + name + "\", null, " + field.getName() + ");");
                    System.out.println("}");

                    continue;
                }

                // This completes the call for the String.valueOf and stringValueOf branches, so
                // int seatRow becomes ws.addChild(e, "ns9:SeatRow", String.valueOf(seatRow),
                // false);.
                b.append("(" + field.getName() + "), false);");

                // A null Date keeps its minimum-date marker from stringValueOf.
                if (!field.getType().isPrimitive() && field.getType() != Date.class) {
                    System.out.println("if (" + field.getName() + " != null) {");
                    System.out.println(b.toString());
                    System.out.println("}");
                } else {
                    // Primitives cannot be null, so their statement is printed without a guard.
                    System.out.println(b.toString());
                }
            }

            System.out.println("}");
        }

        public void load() {

            System.out.println("");
            System.out.println("protected void load(Element root) throws Exception {");
            Field[] fields = obj.getClass().getDeclaredFields();
            // fList records whether the generated method already declares the NodeList local. The
            // first list field emits a declaration and later ones only reassign it, because a
            // second declaration of the same local would not compile.
            boolean fList = false;
            for (Field field : fields) {
                String name = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                StringBuilder b = new StringBuilder();
                b.append("this." + field.getName() + " = WSHelper.");
                if (field.getType() == String.class) {
                    b.append("getString");
                } else if (field.getType() == Boolean.class) {
                    b.append("getBoolean");
                } else if (field.getType() == Date.class) {
                    b.append("getDate");
                } else if (field.getType() == BigDecimal.class) {
                    b.append("getBigDecimal");
                } else if (field.getType() == Long.class) {
                    b.append("getLong");
                } else if (field.getType() == Float.class) {
                    b.append("getFloat");
                } else if (field.getType() == Short.class) {
                    b.append("getShort");
                } else if (field.getType() == Integer.class) {
                    b.append("getInteger");
                } else if (field.getType() == List.class) {
                    if (!fList) {
                        // For a field seats this prints NodeList list =
                        // WSHelper.getElementChildren(root, "Seats"); and the loop below walks its
                        // elements.
                        System.out.println("NodeList list = WSHelper.getElementChildren(root, \"" + name + "\");");
                        fList = true;
                    } else {
                        System.out.println("list = WSHelper.getElementChildren(root, \"" + name + "\");");
                    }
                    System.out.println("if (list != null) {");
                    System.out.println("for (int i = 0; i < list.getLength(); i++) {");
                    System.out.println("Element nc = (Element) list.item(i);");

                    Type fieldType = field.getGenericType();
                    ParameterizedType pType = (ParameterizedType) fieldType;
                    Class<?> cls = (Class<?>) pType.getActualTypeArguments()[0];
                    if (cls.getSimpleName().equalsIgnoreCase("String") == true) {
                        // String items are read with getString on each child and a null element
                        // name. Other item types are built by calling the static loadFrom of the
                        // item class.
                        System.out.println("this." + field.getName() + ".add(WSHelper.getString(nc, null, false));");

                    } else {
                        System.out.println("this." + field.getName() + ".add(" + cls.getSimpleName() + ".loadFrom(nc));");
                    }
                    System.out.println("}");
                    System.out.println("}");
                    continue;
                } else if (field.getType().isEnum()) {
                    // Enums look up the child string twice. A null result stays null; otherwise
                    // valueOf maps the text to a constant of the field's type, as in this.status =
                    // ... == null ? null : Status.valueOf(...).
                    System.out.println("this." + field.getName() + " = WSHelper.getString(root, \"" + name + "\", false) == null ? null : "
                            + field.getType().getSimpleName()
                            + ".valueOf(WSHelper.getString(root, \"" + name + "\", false));");

                    continue;
                } else {
                    // Remaining types are loaded through a static loadFrom named after the field
                    // type's simple name, applied to the child element of the same name.
                    System.out.println("this." + field.getName() + " = " + field.getType().getSimpleName() + ".loadFrom(WSHelper.getElement(root, \"" + name + "\"));");
                    continue;
                }

                // An Integer field seatRow yields this.seatRow = WSHelper.getInteger(root,
                // "SeatRow", false);.
                b.append("(root, \"" + name + "\", false);");
                System.out.println(b.toString());
            }

            System.out.println("}");
        }

        public void loadFrom() {

            String m = obj.getClass().getSimpleName();
            System.out.println("public static " + m + " loadFrom(Element root) throws Exception {");
            // The emitted factory returns null for a missing element or one whose nil attribute is
            // true, so load only runs on elements that are present.
            System.out.println("if (root == null || WSHelper.getBooleanNS(root, \"nil\", true)) {");
            System.out.println("return null;");
            System.out.println("}");
            // The generated code needs the class to have a no-argument constructor.
            System.out.println(m + " result = new " + m + "();");
            System.out.println("result.load(root);");
            System.out.println("return result;");
            System.out.println("}");
        }

        public void toXMLElement() {

            System.out.println("");
            String m = obj.getClass().getSimpleName();
            System.out.println("public Element toXMLElement(WSHelper ws, Element root) {");
            // The wrapper element is named from NS plus the class's simple name, giving
            // ns9:PaxSeat here, and fillXML then adds the children to it.
            System.out.println("Element e = ws.createElement(\"" + NS + m + "\");");
            System.out.println("fillXML(ws, e);");
            System.out.println("return e;");
            System.out.println("}");
        }
    }

    static void generateCode() {
        // PaxSeat must be constructible with no arguments. The printed source follows these calls,
        // with loadFrom first.
        CodeGenerator<PaxSeat> cg = new CodeGenerator<>(new PaxSeat());
        cg.loadFrom();
        cg.load();
        cg.fillXML();
        cg.toXMLElement();
    }

    public static void main(String args[]) {
        generateCode();
    }

    static void testAttribute() {
        try {
            // The Payment element carries i:nil bound to the XMLSchema-instance namespace, which
            // is the same check the generated loadFrom emits.
            Element r = XmlDocumentBuilder.parseDocument("<?xml version=\"1.0\" ?><GetQuoteResponseData xmlns=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" xmlns:a=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><a:Payment i:nil=\"true\"/></GetQuoteResponseData>").getDocumentElement();

            Element root = WSHelper.getElement(r, "Payment");
            Boolean b = WSHelper.getBooleanNS(root, "nil", true);
            System.out.println(b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void testEmptyCase() {
        try {
            Element r = XmlDocumentBuilder.parseDocument("<?xml version=\"1.0\" ?><Test xmlns=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" xmlns:a=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><EmailAddress><Data/></Data><UseStatus>Required</UseStatus></EmailAddress></Test>").getDocumentElement();

            Element root = WSHelper.getElement(r, "EmailAddress");
            // Prints what getString returns for the Data child of EmailAddress. Any parse or
            // lookup exception is printed rather than propagated.
            String b = WSHelper.getString(root, "Data", false);
            System.out.println(b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
