/*
 * Prints Java source for the XML mapping methods of a WSObject subclass by reflecting over its
 * declared fields, and holds two small parsing checks. main runs generateCode, which feeds a
 * ServiceCharge to CodeGenerator and prints loadFrom, load, fillXML and toXMLElement, in that
 * order, to standard output. Each generator method walks getDeclaredFields, makes an element name
 * by upper-casing the first letter of the field name, and picks a template from the field's type.
 * The element prefix comes from the static NS field, which every generator instance shares.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestMain {

	static void generateCode() {
		CodeGenerator<ServiceCharge> gen = new CodeGenerator<ServiceCharge>(new ServiceCharge());
		gen.loadFrom();
		gen.load();
		gen.fillXML();
		gen.toXMLElement();
	}
	
	public static void main(String[] args) {
		generateCode();
	}


	static void testAttribute() {
		Document dom;
		try {
			// The Payment element carries i:nil="true" in the XMLSchema-instance namespace, so
			// this prints what getBooleanNS reports for the same nil marker the loadFrom factories
			// check.
			dom = XmlDocumentBuilder.parseDocument("<?xml version=\"1.0\" ?><GetQuoteResponseData xmlns=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" xmlns:a=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><a:Payment i:nil=\"true\"/></GetQuoteResponseData>");
			Element el = WSHelper.getElement(dom.getDocumentElement(), "Payment");
			Boolean result = WSHelper.getBooleanNS(el, "nil", true);
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	static void testEmptyCase() {
		Document dom;
		try {
			dom = XmlDocumentBuilder.parseDocument("<?xml version=\"1.0\" ?><Test xmlns=\"http://schemas.navitaire.com/WebServices/DataContracts/TravelCommerce\" xmlns:a=\"http://schemas.navitaire.com/WebServices/DataContracts/Common\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><EmailAddress><Data/></Data><UseStatus>Required</UseStatus></EmailAddress></Test>");
			Element el = WSHelper.getElement(dom.getDocumentElement(), "EmailAddress");
			String result = WSHelper.getString(el, "Data", false);
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static class CodeGenerator<T> {
		/**
		 * NS is static, so a subclass that assigns it changes the prefix for every generator in
		 * the process, not only its own instance.
		 */
		protected static String NS = "ns11:";
		protected T obj;
		
		CodeGenerator(T obj) {
			this.obj = obj;
		}
		
		// fillXML(WSHelper ws, Element e)
		public void fillXML() {
			System.out.println("");
			System.out.println("public void fillXML(WSHelper ws, Element e) {");
			// getDeclaredFields lists only fields declared on the class itself, not inherited
			// ones, and Java does not promise their order, so the generated statements may need
			// reordering.
			for (Field f : obj.getClass().getDeclaredFields()) {
				// Example: amount becomes Amount and chargeType becomes ChargeType.
				String name = f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1);
				StringBuilder b = new StringBuilder();
				b.append("ws.addChild(e, \"" + NS + name + "\", ");
				if (f.getType() == String.class) {
					b.append("String.valueOf");
				} else if (f.getType() == Boolean.class) {
					b.append("(" + f.getName() + " ? \"true\" : \"false\")").append(", false);");
					System.out.println(b.toString());
					continue;
				} else if (f.getType() == Date.class) {
					b.append("ws.stringValueOf");
				} else if (f.getType() == BigDecimal.class) {
					b.append("String.valueOf");
				} else if (f.getType() == Integer.class) {
					b.append("String.valueOf");
				} else if (f.getType() == Float.class) {
					b.append("String.valueOf");
				} else if (f.getType() == Long.class) {
					b.append("String.valueOf");
				} else if (f.getType() == Short.class) {
					b.append("String.valueOf");
				} else if (f.getType() == List.class) {
					// List fields emit a guarded addChildArray call, so a null list adds nothing.
					System.out.println("if (" + f.getName() + " != null) {");
					System.out.println("ws.addChildArray(e, \"" + NS + name + "\", " + f.getName() + ");");
					System.out.println("}");
					continue;
					
				} else if (f.getType().isEnum()) {
					// For chargeType this prints ws.addChild(e, "ns11:ChargeType",
					// chargeType.name(), false); with no null guard.
					b.append(f.getName() + ".name(), false);");							
					System.out.println(b.toString());
					continue;					
				} else {
					// Any other type is treated as a nested object and added with addChildNode
					// only when non-null.
					System.out.println("if (" + f.getName() + " != null) {");
					System.out.println("ws.addChildNode(e, \"" + NS + name + "\", null, " + f.getName() + ");");
					System.out.println("}");
					continue;
				}
				b.append("(" + f.getName() + "), false);");
				// A null Date keeps its minimum-date marker from stringValueOf; other null values
				// are left out.
				if (f.getType() == Date.class) {
					System.out.println(b.toString());
				} else {
					System.out.println("if (" + f.getName() + " != null) {");
					System.out.println(b.toString());
					System.out.println("}");
				}
			}
			System.out.println("}");
		}
	
		// protected void load(Element r) throws Exception
		public void load() {
			System.out.println("");
			System.out.println("protected void load(Element root) throws Exception {");
			for (Field f : obj.getClass().getDeclaredFields()) {
				String name = f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1);
				StringBuilder b = new StringBuilder();
				b.append("this." + f.getName() + " = WSHelper.");
				if (f.getType() == String.class) {
					b.append("getString");
				} else if (f.getType() == Boolean.class) {
					b.append("getBoolean");
				} else if (f.getType() == Date.class) {
					b.append("getDate");
				} else if (f.getType() == BigDecimal.class) {
					b.append("getBigDecimal");
				} else if (f.getType() == Long.class) {
					b.append("getLong");
				} else if (f.getType() == Float.class) {
					b.append("getFloat");
				} else if (f.getType() == Short.class) {
					b.append("getShort");
				} else if (f.getType() == Integer.class) {
					b.append("getInteger");
				} else if (f.getType() == List.class) {
					// The generated loop appends to the existing list, so the target class must
					// initialise its list fields.
					System.out.println("NodeList list = WSHelper.getElementChildren(root, \"" + name + "\");");
					System.out.println("if (list != null) {");
					System.out.println("for (int i = 0; i < list.getLength(); i++) {");
					System.out.println("Element nc = (Element) list.item(i);");
					// The element class comes from the field's generic type argument, so list
					// fields must be declared with a concrete type such as List<ServiceCharge>; a
					// raw List or a wildcard makes one of these casts throw.
					Class c =
					    (Class<?>) ((ParameterizedType)f.getGenericType()).getActualTypeArguments()[0];					
					System.out.println("this." + f.getName() + ".add(" + c.getSimpleName() + ".loadFrom(nc));");
					System.out.println("}");
					System.out.println("}");
					continue;
				} else if (f.getType().isEnum()) {
					// The generated enum load reads the child twice, once for a null check and
					// once for valueOf, so a null string leaves the field null instead of
					// throwing.
					System.out.println("this." + f.getName() + " = WSHelper.getString(root, \"" + name + "\", false) == null ? null : " + f.getType().getSimpleName() + ".valueOf(WSHelper.getString(root, \"" + name + "\", false));");							
					continue;
				} else {
					// Nested objects load through their own loadFrom, which yields null when the
					// child comes back null or nil.
					System.out.println("this." + f.getName() + " = " + f.getType().getSimpleName() + ".loadFrom(WSHelper.getElement(root, \"" + name + "\"));");
					continue;
				}

				// Example: a BigDecimal field amount prints this.amount =
				// WSHelper.getBigDecimal(root, "Amount", false);
				b.append("(root, \"" + name + "\", false);");
				System.out.println(b.toString());
			}
			System.out.println("}");
		}
		
		// public static ServiceCharge loadFrom(Element d) 
		public void loadFrom() {
			
			String cls = obj.getClass().getSimpleName();
			System.out.println("public static " + cls + " loadFrom(Element root) throws Exception {");
			System.out.println("if (root == null || WSHelper.getBooleanNS(root, \"nil\", true).booleanValue()) {");
			System.out.println("return null;");
			System.out.println("}");
			System.out.println(cls + " result = new " + cls + "();");
			System.out.println("result.load(root);");
			System.out.println("return result;");
			System.out.println("}");
		}
		
		// public Element toXMLElement(WSHelper ws, Element e)
		public void toXMLElement() {
			System.out.println("");
			
			String cls = obj.getClass().getSimpleName();
			System.out.println("public Element toXMLElement(WSHelper ws, Element root) {");
			// The generated method builds a new element named by NS plus the simple class name,
			// such as ns11:ServiceCharge, and ignores its root parameter.
			System.out.println("Element e = ws.createElement(\"" + NS + cls + "\");");
			System.out.println("fillXML(ws, e);");
			System.out.println("return e;");
			System.out.println("}");
		}		
	}
	

}
