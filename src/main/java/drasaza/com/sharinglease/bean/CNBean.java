package drasaza.com.sharinglease.bean;

/**
 * Whether the service places the caller's address in China, where token sales are not offered.
 */
public class CNBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean cn;

        public boolean isCn() { return cn; }
    }
}
