package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * One page of the user's own leases in one state.
 */
public class MyLeaseBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String lease_small_type_name;
        private String picture_url;
        private String name;
        /** "count", "daily" or "hourly". */
        private String fee_duration_type;
        private String unit_fee;
        private String currency;
        /** The rental that has the lease now; null when it is not rented. */
        private AppUserLeaseBean app_user_lease;

        public int getId() { return id; }

        public String getLease_small_type_name() { return lease_small_type_name; }

        public String getPicture_url() { return picture_url; }

        public String getName() { return name; }

        public String getFee_duration_type() { return fee_duration_type; }

        public String getUnit_fee() { return unit_fee; }

        public String getCurrency() { return currency; }

        public AppUserLeaseBean getApp_user_lease() { return app_user_lease; }

        public static class AppUserLeaseBean {
            /** The rental order's: "unpaid" or "all_paid". */
            private String order_payment_status;

            public String getOrder_payment_status() { return order_payment_status; }
        }
    }
}
