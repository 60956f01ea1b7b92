package drasaza.com.sharinglease.bean;

/**
 * The signed-in user as the drawer header shows it.
 */
public class UserInforBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String user_name;
        private String avatar_url;
        /** The number shown to the user as "ID:...". */
        private int show_id;

        public String getUser_name() { return user_name; }

        public String getAvatar_url() { return avatar_url; }

        public int getShow_id() { return show_id; }
    }
}
