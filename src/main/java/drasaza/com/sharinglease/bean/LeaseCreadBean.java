/*
 * Carries one lease description plus a picture key string for a lease being created, and both
 * classes are Serializable so the whole object can be written out as one graph. The nested bean
 * holds the lease's type ids, text fields, location fields and fee fields as strings with plain
 * getters and setters. Each class's toString lists its own fields, and the outer one includes the
 * nested one's text.
 */
package drasaza.com.sharinglease.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * fields changes it, and forms written before the change then fail to load.
 */
public class LeaseCreadBean implements Serializable{

    /**
     * Null until setLease is called.
     */
    private LeaseBean lease;
    /**
     * Held as one String and stored without any checks.
     */
    private String picture_qnkeys;

    public LeaseBean getLease() {
        return lease;
    }

    public void setLease(LeaseBean lease) {
        this.lease = lease;
    }

    public String getPicture_qnkeys() {
        return picture_qnkeys;
    }

    public void setPicture_qnkeys(String picture_qnkeys) {
        this.picture_qnkeys = picture_qnkeys;
    }

    @Override
    public String toString() {
        // Concatenation calls the lease's toString and prints "null" when lease is unset.
        // picture_qnkeys is printed without quotes, unlike the nested fields.
        return "LeaseCreadBean{" +
                "lease=" + lease +
                ", picture_qnkeys=" + picture_qnkeys +
                '}';
    }

    /**
     * Must also be Serializable, or writing the outer bean fails with NotSerializableException on
     * the lease field.
     */
    public static class LeaseBean implements Serializable{
        /**
         * All three type ids are strings, not numbers, and are not checked against each other.
         */
        private String lease_large_type_id;
        private String lease_middle_type_id;
        private String lease_small_type_id;
        private String name;
        private String description;
        private String picture_qnkey;
        /**
         * location and gps_location are separate strings, and neither is parsed here.
         */
        private String location;
        private String gps_location;
        /**
         * deposit and unit_fee are text, so a caller must parse them before any calculation.
         */
        private String deposit;
        /**
         * Any string is accepted, and no check limits its values.
         */
        private String fee_duration_type;
        private String unit_fee;
        /**
         * Stored as one string without parsing.
         */
        private String other_params;

        public String getLease_large_type_id() {
            return lease_large_type_id;
        }

        public void setLease_large_type_id(String lease_large_type_id) {
            this.lease_large_type_id = lease_large_type_id;
        }

        public String getLease_middle_type_id() {
            return lease_middle_type_id;
        }

        public void setLease_middle_type_id(String lease_middle_type_id) {
            this.lease_middle_type_id = lease_middle_type_id;
        }

        public String getLease_small_type_id() {
            return lease_small_type_id;
        }

        public void setLease_small_type_id(String lease_small_type_id) {
            this.lease_small_type_id = lease_small_type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicture_qnkey() {
            return picture_qnkey;
        }

        public void setPicture_qnkey(String picture_qnkey) {
            this.picture_qnkey = picture_qnkey;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getGps_location() {
            return gps_location;
        }

        public void setGps_location(String gps_location) {
            this.gps_location = gps_location;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getFee_duration_type() {
            return fee_duration_type;
        }

        public void setFee_duration_type(String fee_duration_type) {
            this.fee_duration_type = fee_duration_type;
        }

        public String getUnit_fee() {
            return unit_fee;
        }

        public void setUnit_fee(String unit_fee) {
            this.unit_fee = unit_fee;
        }

        public String getOther_params() {
            return other_params;
        }

        public void setOther_params(String other_params) {
            this.other_params = other_params;
        }

        @Override
        public String toString() {
            // Every field is wrapped in single quotes, so an unset field prints as 'null' and a
            // name of Bike prints as name='Bike'.
            return "LeaseBean{" +
                    "lease_large_type_id='" + lease_large_type_id + '\'' +
                    ", lease_middle_type_id='" + lease_middle_type_id + '\'' +
                    ", lease_small_type_id='" + lease_small_type_id + '\'' +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", picture_qnkey='" + picture_qnkey + '\'' +
                    ", location='" + location + '\'' +
                    ", gps_location='" + gps_location + '\'' +
                    ", deposit='" + deposit + '\'' +
                    ", fee_duration_type='" + fee_duration_type + '\'' +
                    ", unit_fee='" + unit_fee + '\'' +
                    ", other_params='" + other_params + '\'' +
                    '}';
        }
    }
}
