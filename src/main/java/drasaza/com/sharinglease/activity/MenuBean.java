package drasaza.com.sharinglease.activity;

/**
 * One entry of the home drawer's menu: its icon, a count and its title.
 */
public class MenuBean {
    private int icon;
    private int n;
    private String title;

    public MenuBean(int icon, int n, String title) {
        this.icon = icon;
        this.n = n;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
