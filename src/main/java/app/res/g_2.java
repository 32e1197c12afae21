package app.res;

/**
 * R.layout under the name some bindings use; its names are LayoutIds'.
 */
public abstract class g_2 extends LayoutIds {
}
