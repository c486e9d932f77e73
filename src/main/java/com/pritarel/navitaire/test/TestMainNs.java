/*
 * Extends the XML code generator with namespace-aware readers. CodeGeneratorNS inherits the four
 * printers and adds loadFromNS and loadNS, which emit the same structure but call the NS variants
 * of the WSHelper getters. generateCode runs all six printers against a DCCQueryRequestData sample
 * in call order, so the printed source holds both reader families. The subclass constructor writes
 * the shared static prefix before any printing happens.
 */
package com.pritarel.navitaire.test;

import com.pritarel.navitaire.booking.DCCQueryRequestData;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TestMainNs {

    static class CodeGeneratorNS<T> extends TestGenerateXMLMethods.CodeGenerator<T> {

        CodeGeneratorNS(T o) {
            super(o);
            // NS is static, so this assignment sets the prefix for every generator in the JVM, not
            // only this instance; the value equals the field's initial one.
            TestGenerateXMLMethods.CodeGenerator.NS = "ns9:";
        }

        public void loadFromNS() {

            String m = obj.getClass().getSimpleName();
            System.out.println("");
            System.out.println("public static " + m + " loadFromNS(Element root) throws Exception {");
            // The emitted nil check unboxes the returned Boolean with booleanValue() before the
            // test.
            System.out.println("if (root == null || WSHelper.getBooleanNS(root, \"nil\", true).booleanValue()) {");
            System.out.println("return null;");
            System.out.println("}");
            System.out.println(m + " result = new " + m + "();");
            System.out.println("result.loadNS(root);");
            System.out.println("return result;");
            System.out.println("}");
        }

        public void loadNS() {

            System.out.println("");
            System.out.println("protected void loadNS(Element root) throws Exception {");
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                String name = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                StringBuilder b = new StringBuilder();
                // Scalar types share one emitted shape: the NS getter name is appended here and
                // the arguments at the end of the loop.
                b.append("this." + field.getName() + " = WSHelper.");
                if (field.getType() == String.class) {
                    b.append("getStringNS");
                } else if (field.getType() == Boolean.class) {
                    b.append("getBooleanNS");
                } else if (field.getType() == Date.class) {
                    b.append("getDateNS");
                } else if (field.getType() == BigDecimal.class) {
                    b.append("getBigDecimalNS");
                } else if (field.getType() == Short.class) {
                    // Short emits its namespace-aware reader like the other scalar types.
                    b.append("getShortNS");
                } else if (field.getType() == Long.class) {
                    b.append("getLongNS");
                } else if (field.getType() == Float.class) {
                    b.append("getFloatNS");
                } else if (field.getType() == Integer.class) {
                    b.append("getIntegerNS");
                } else if (field.getType() == List.class) {
                    // List children are gathered with the namespace-aware child lookup under the
                    // capitalized field name.
                    System.out.println("NodeList list = WSHelper.getElementChildrenNS(root, \"" + name + "\");");
                    System.out.println("if (list != null) {");
                    System.out.println("for (int i = 0; i < list.getLength(); i++) {");
                    System.out.println("Element nc = (Element) list.item(i);");
                    // Items are built by calling loadFromNS on the capitalized field name, so a
                    // field fees emits Fees.loadFromNS(nc).
                    System.out.println("this." + field.getName() + ".add(" + name + ".loadFromNS(nc));");
                    System.out.println("}");
                    System.out.println("}");
                    continue;
                } else if (field.getType().isEnum()) {
                    // Enums follow the load pattern but read the text twice with getStringNS.
                    System.out.println("this." + field.getName() + " = WSHelper.getStringNS(root, \"" + name + "\", false) == null ? null : "
                            + field.getType().getSimpleName()
                            + ".valueOf(WSHelper.getStringNS(root, \"" + name + "\", false));");

                    continue;
                } else {
                    // Nested objects are looked up in the WSHelper.NSCommon namespace and then
                    // passed to the loadFromNS of their type.
                    System.out.println("this." + field.getName() + " = " + field.getType().getSimpleName() + ".loadFromNS(WSHelper.getElementNS(root, WSHelper.NSCommon, \"" + name + "\"));");
                    continue;
                }

                // A String field currencyCode yields this.currencyCode =
                // WSHelper.getStringNS(root, "CurrencyCode", false);.
                b.append("(root, \"" + name + "\", false);");

                System.out.println(b.toString());
            }

            System.out.println("}");
        }

    }

    static void generateCode() {
        // DCCQueryRequestData must be constructible with no arguments. The printed methods appear
        // in this call order, with the NS readers last.
        CodeGeneratorNS<DCCQueryRequestData> cg = new CodeGeneratorNS<>(new DCCQueryRequestData());
        cg.loadFrom();
        cg.load();
        cg.fillXML();
        cg.toXMLElement();
        cg.loadFromNS();
        cg.loadNS();
    }

    public static void main(String args[]) {
        generateCode();
    }
}
