/*
 * Carries one lease in full behind a reply code: its name, pictures, fee, deposit, three-level
 * category, extra parameters, place and owner, plus the current renter if there is one. Each
 * nested class implements Serializable as well, because Java serialization of the outer bean
 * throws NotSerializableException if any object it reaches is not serializable.
 */
package drasaza.com.sharinglease.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One lease in full. Serializable with its nested classes: the editor receives it in an Intent.
 */
public class LeaseDetailBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() { return code; }

    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String description;
        private String picture_url;
        private String picture_qnkey;
        /** "count", "daily" or "hourly". */
        private String fee_duration_type;
        /**
         * Amounts are kept as text; parse them, e.g. with BigDecimal, before comparing or adding.
         */
        private String unit_fee;
        private String deposit;
        private String currency;
        /**
         * The three ids pick the category at each level, large, middle and small; only the small
         * level also carries its name here.
         */
        private int lease_large_type_id;
        private int lease_middle_type_id;
        private int lease_small_type_id;
        private String lease_small_type_name;
        /** A JSON list of ParameterBean. */
        private String other_params;
        /** The address as typed. */
        private String location;
        /** "longitude,latitude". */
        private String gps_location;
        private String owner_id;
        private String owner_name;
        /**
         * Further pictures beside the main picture_url, each as a URL and its qnkey.
         */
        private List<LeasePicturesBean> lease_pictures;
        /** The rental that has the lease now; null when it is not rented. */
        private AppUserLeaseBean app_user_lease;

        public int getId() { return id; }

        public String getName() { return name; }

        public String getDescription() { return description; }

        public String getPicture_url() { return picture_url; }

        public String getPicture_qnkey() { return picture_qnkey; }

        public String getFee_duration_type() { return fee_duration_type; }

        public String getUnit_fee() { return unit_fee; }

        public String getDeposit() { return deposit; }

        public String getCurrency() { return currency; }

        public int getLease_large_type_id() { return lease_large_type_id; }

        public int getLease_middle_type_id() { return lease_middle_type_id; }

        public int getLease_small_type_id() { return lease_small_type_id; }

        public String getLease_small_type_name() { return lease_small_type_name; }

        public String getOther_params() { return other_params; }

        public String getLocation() { return location; }

        /**
         * Split on the comma to get the two numbers, longitude first: "116.40,39.90" gives
         * longitude 116.40 and latitude 39.90.
         */
        public String getGps_location() { return gps_location; }

        public String getOwner_id() { return owner_id; }

        public String getOwner_name() { return owner_name; }

        public List<LeasePicturesBean> getLease_pictures() { return lease_pictures; }

        /**
         * Test this for null before reading the renter's name or phone.
         */
        public AppUserLeaseBean getApp_user_lease() { return app_user_lease; }

        public static class LeasePicturesBean implements Serializable {
            private String picture_url;
            private String picture_qnkey;

            public String getPicture_url() { return picture_url; }

            public String getPicture_qnkey() { return picture_qnkey; }
        }

        public static class AppUserLeaseBean implements Serializable {
            private String my_name;
            private String my_phone;

            public String getMy_name() { return my_name; }

            public String getMy_phone() { return my_phone; }
        }
    }
}
