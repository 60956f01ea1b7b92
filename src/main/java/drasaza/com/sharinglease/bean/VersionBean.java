package drasaza.com.sharinglease.bean;

/**
 * The latest app version and how its update is offered.
 */
public class VersionBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /** Digits and dots, e.g. "1.2". */
        private String version;
        /** "3" makes the update compulsory. */
        private String prompting_mode;
        private String modify_content;
        private String update_address;
        private String foreign_update_address;

        public String getVersion() { return version; }

        public String getPrompting_mode() { return prompting_mode; }

        public String getModify_content() { return modify_content; }

        public String getUpdate_address() { return update_address; }

        public String getForeign_update_address() { return foreign_update_address; }
    }
}
