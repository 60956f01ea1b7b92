package drasaza.com.sharinglease.bean;

/**
 * A card the charge was refused on, with the reasons as one text.
 */
public class CardErrorbean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String full_messages;

        public String getFull_messages() { return full_messages; }
    }
}
