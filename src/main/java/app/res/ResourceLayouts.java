package app.res;

/** Layouts inflated by the start screens' bindings, under the holder's names. */
public abstract class ResourceLayouts {
}
