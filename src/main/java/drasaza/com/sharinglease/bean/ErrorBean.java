package drasaza.com.sharinglease.bean;

/**
 * An error body from the server. Status 401 means the session is missing or expired.
 */
public class ErrorBean {
    private int status;
    private JsonBean json;

    public int getStatus() { return status; }

    public JsonBean getJson() { return json; }

    public static class JsonBean {
        private String error;

        public String getError() { return error; }
    }
}
