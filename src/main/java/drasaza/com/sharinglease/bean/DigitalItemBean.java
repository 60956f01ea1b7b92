/*
 * Carries four values fixed at construction: three ints and a flag read through ishot. There are
 * no setters to change them.
 */
package drasaza.com.sharinglease.bean;

public class DigitalItemBean {
    private int drawer;
    private int name;
    private boolean ishot;
    private boolean isOpen;
    private int introdu;

    /**
     * Stores the arguments as given, with no checks on the int values.
     */
    public DigitalItemBean(int drawer, int name, boolean ishot, int introdu) {
        this.drawer = drawer;
        this.name = name;
        this.ishot = ishot;
        this.introdu = introdu;
    }

    public int getDrawer() {
        return drawer;
    }

    public int getName() {
        return name;
    }

    public boolean ishot() {
        return ishot;
    }

    public int getIntrodu() {
        return introdu;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
