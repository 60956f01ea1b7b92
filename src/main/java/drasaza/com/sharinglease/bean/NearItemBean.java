/*
 * Holds the items near a place as map markers, each a logo URL with a latitude and longitude,
 * behind a reply code.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * Items near a place, as map markers.
 */
public class NearItemBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String logo_download_url;
        /**
         * Latitude comes before longitude here, the reverse of the text form in LeaseDetailBean's
         * gps_location.
         */
        private double latitude;
        private double longitude;

        public String getLogo_download_url() { return logo_download_url; }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }
    }
}
