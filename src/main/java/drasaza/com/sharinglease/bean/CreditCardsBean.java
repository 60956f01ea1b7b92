/*
 * Holds the saved card list reply: a status code and, for each card, its id and its last four
 * digits, which sit in a nested extra object.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * The user's saved cards, oldest first.
 */
public class CreditCardsBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        /**
         * A card whose JSON has no extra object leaves this null, so reading getExtra().getLast4()
         * on it would throw.
         */
        private ExtraBean extra;

        public int getId() { return id; }

        public ExtraBean getExtra() { return extra; }

        public static class ExtraBean {
            private String last4;

            public String getLast4() { return last4; }
        }
    }
}
