package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * One page of leases for hire: near a place, or in a leasor's store.
 */
public class NearByLeasesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private int id;
        private String picture_url;
        private String name;
        /** "count", "daily" or "hourly". */
        private String fee_duration_type;
        private String unit_fee;
        private String currency;
        private int rent_count;
        /** Metres from the place asked about. */
        private long distance;

        public int getId() { return id; }

        public String getPicture_url() { return picture_url; }

        public String getName() { return name; }

        public String getFee_duration_type() { return fee_duration_type; }

        public String getUnit_fee() { return unit_fee; }

        public String getCurrency() { return currency; }

        public int getRent_count() { return rent_count; }

        public long getDistance() { return distance; }
    }
}
