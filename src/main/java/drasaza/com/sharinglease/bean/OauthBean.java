package drasaza.com.sharinglease.bean;

/**
 * The reply to a sign-in: the session token and the signed-in account.
 */
public class OauthBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean {
        /** The session token; HttpUrls.setUsers stores it under the preference "token". */
        private String token;
        private OauthUserBean oauth_user;

        public String getToken() { return token; }

        public OauthUserBean getOauth_user() { return oauth_user; }

        public static class OauthUserBean {
            private String name;
            private String avatar_url;

            public String getName() { return name; }

            public String getAvatar_url() { return avatar_url; }
        }
    }
}
