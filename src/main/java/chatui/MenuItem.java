/*
 * Menu entry keyed by an int with an int icon, an alert flag and a disabled flag; the shorter
 * constructors chain to fill defaults.
 */
package chatui;

public class MenuItem {

    private final int key;
    private final int icon;
    private final boolean alert;
    /**
     * Not final and only set by the four-argument constructor; every other constructor leaves it
     * false.
     */
    private boolean disabled;

    public MenuItem(int key) {
        // Defaults the icon to 0, which chains on to alert false.
        this(key, 0);
    }

    public MenuItem(int key, int icon) {
        this(key, icon, false);
    }

    public MenuItem(int key, int icon, boolean alert) {
        this.key = key;
        this.icon = icon;
        this.alert = alert;
    }

    public MenuItem(int key, int icon, boolean alert, boolean disabled) {
        this.key = key;
        this.icon = icon;
        this.alert = alert;
        this.disabled = disabled;
    }

    public int getIcon() {
        return icon;
    }

    public int getKey() {
        return key;
    }

    public boolean isAlert() {
        return alert;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
