package drasaza.com.sharinglease.activity;

/**
 * One entry of the home drawer's menu: its icon, a count and its title.
 */
public class MenuBean {
    private int icon;
    private int count;
    private String title;

    public MenuBean(int icon, int count, String title) {
        this.icon = icon;
        this.count = count;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
