/*
 * Extends the TestMain generator with namespace-aware variants and prints six mapping methods for
 * GetBarCodedBoardingPassesResponse: loadFrom, load, fillXML and toXMLElement, then loadFromNS and
 * loadNS. CodeGeneratorNS reuses the inherited templates but switches the shared element prefix to
 * ns8. Its loadNS mirrors load with the NS getter names.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TestMainNs {

	static void generateCode() {
		CodeGeneratorNS<GetBarCodedBoardingPassesResponse> gen =
		    new CodeGeneratorNS<GetBarCodedBoardingPassesResponse>(new GetBarCodedBoardingPassesResponse());
		gen.loadFrom();
		gen.load();
		gen.fillXML();
		gen.toXMLElement();
		gen.loadFromNS();
		gen.loadNS();
	}

	public static void main(String[] args) {
		generateCode();
	}

	static class CodeGeneratorNS<T> extends TestMain.CodeGenerator<T> {

		CodeGeneratorNS(T obj) {
			super(obj);
			// NS is CodeGenerator's static field, so this assignment also changes the prefix
			// printed by any TestMain generator used in the same run.
			NS = "ns8:";
		}

		public void loadFromNS() {
			String cls = obj.getClass().getSimpleName();
			System.out.println("");
			System.out.println("public static " + cls + " loadFromNS(Element root) throws Exception {");
			// The generated factory returns null for a null or nil element before handing off to
			// loadNS, matching the loadFromNS factories written by hand.
			System.out.println("if (root == null || WSHelper.getBooleanNS(root, \"nil\", true).booleanValue()) {");
			System.out.println("return null;");
			System.out.println("}");
			System.out.println(cls + " result = new " + cls + "();");
			System.out.println("result.loadNS(root);");
			System.out.println("return result;");
			System.out.println("}");
		}

		// protected void loadNS(Element r) throws Exception
		public void loadNS() {
			System.out.println("");
			System.out.println("protected void loadNS(Element root) throws Exception {");
			for (Field f : obj.getClass().getDeclaredFields()) {
				String name = f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1);
				StringBuilder b = new StringBuilder();
				b.append("this." + f.getName() + " = WSHelper.");
				if (f.getType() == String.class) {
					b.append("getStringNS");
				} else if (f.getType() == Boolean.class) {
					b.append("getBooleanNS");
				} else if (f.getType() == Date.class) {
					b.append("getDateNS");
				} else if (f.getType() == BigDecimal.class) {
					b.append("getBigDecimalNS");
				} else if (f.getType() == Short.class) {
					b.append("getShortNS");
				} else if (f.getType() == Long.class) {
					b.append("getLongNS");
				} else if (f.getType() == Float.class) {
					b.append("getFloatNS");
				} else if (f.getType() == Integer.class) {
					b.append("getIntegerNS");
				} else if (f.getType() == List.class) {
					// Each child element is loaded through the element class's loadFromNS, and the
					// element class is found from the generic type argument; list fields must
					// therefore be declared with a concrete element type, as in load.
					System.out.println("NodeList list = WSHelper.getElementChildrenNS(root, \"" + name + "\");");
					System.out.println("if (list != null) {");
					System.out.println("for (int i = 0; i < list.getLength(); i++) {");
					System.out.println("Element nc = (Element) list.item(i);");
					Class c =
					    (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
					System.out.println("this." + f.getName() + ".add(" + c.getSimpleName() + ".loadFromNS(nc));");
					System.out.println("}");
					System.out.println("}");
					continue;
				} else if (f.getType().isEnum()) {
					System.out.println("this." + f.getName() + " = WSHelper.getStringNS(root, \"" + name + "\", false) == null ? null : " + f.getType().getSimpleName() + ".valueOf(WSHelper.getStringNS(root, \"" + name + "\", false));");							
					continue;
				} else {
					// The generated lookup always passes WSHelper.NSCommon as the namespace,
					// whatever namespace the nested type's element actually uses.
					System.out.println("this." + f.getName() + " = " + f.getType().getSimpleName() + ".loadFromNS(WSHelper.getElementNS(root, WSHelper.NSCommon, \"" + name + "\"));");
					continue;
				}

				// Example: a String field named status prints this.status =
				// WSHelper.getStringNS(root, "Status", false);
				b.append("(root, \"" + name + "\", false);");
				System.out.println(b.toString());
			}
			System.out.println("}");

		}
	}

}
