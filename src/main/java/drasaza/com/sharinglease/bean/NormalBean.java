package drasaza.com.sharinglease.bean;

/**
 * A refusal with a message, e.g. code 300 for an item code the server does not know.
 */
public class NormalBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int code;
        private String message;

        public int getCode() { return code; }

        public String getMessage() { return message; }
    }
}
