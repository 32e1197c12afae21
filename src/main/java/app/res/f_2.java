package app.res;

/**
 * R.id under the name some bindings use; its names are ViewIds'.
 */
public abstract class f_2 extends ViewIds {
}
