/*
 * Holds one page from HttpUrls.getUserLease: Gson fills it from the JSON body, then code is forced
 * to 0 on a 2xx reply, or set to the HTTP status, 8888 or 10000 with data left null.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * One page of the leases the user rents, in one state.
 */
public class UserLeasesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private LeaseBean lease;
        private int lease_id;
        /** "renting" (to pay), "rented" or "finish". */
        private String status;
        /**
         * Kept as text as the JSON gives it; nothing here parses it as a number.
         */
        private String deposit;
        private String currency;
        /**
         * The renter's name and phone, under the same keys getLeaseRent sends as form fields.
         */
        private String my_name;
        private String my_phone;
        private OrderBean order;

        public LeaseBean getLease() { return lease; }

        public int getLease_id() { return lease_id; }

        public String getStatus() { return status; }

        public String getDeposit() { return deposit; }

        public String getCurrency() { return currency; }

        public String getMy_name() { return my_name; }

        public String getMy_phone() { return my_phone; }

        public OrderBean getOrder() { return order; }

        public static class LeaseBean {
            private String lease_small_type_name;
            private String picture_url;
            private String name;
            /** "count", "daily" or "hourly". */
            private String fee_duration_type;
            private String unit_fee;
            /**
             * The lease's own currency, read separately from the currency of the rental entry
             * above.
             */
            private String currency;

            public String getLease_small_type_name() { return lease_small_type_name; }

            public String getPicture_url() { return picture_url; }

            public String getName() { return name; }

            public String getFee_duration_type() { return fee_duration_type; }

            public String getUnit_fee() { return unit_fee; }

            public String getCurrency() { return currency; }
        }

        public static class OrderBean {
            /**
             * An int here, while HttpUrls' payment calls take order ids as String.
             */
            private int id;

            public int getId() { return id; }
        }
    }
}
