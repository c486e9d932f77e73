/*
 * Empty final class with no members or state; nothing in it can be instantiated usefully or
 * called.
 */
package com.welrarex.android;

final public class WelrarexApplication_ComponentTreeDeps {
}
