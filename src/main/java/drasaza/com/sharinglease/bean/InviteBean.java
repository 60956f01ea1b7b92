/*
 * Wraps one data object holding an invitation code, two counts kept as text, and two lists whose
 * element type is left open. Getters and setters store and return values unchanged.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

public class InviteBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String invitation_code;
        /**
         * Both counts are strings, so a value such as "3" must be parsed before any arithmetic.
         */
        private String number_of_invitees;
        private String number_of_remaining_quota;//剩余的份额
        /**
         * With List<?> a caller can read elements only as Object and cannot add anything but null.
         */
        private List<?> inviters;
        private List<?> invitees;

        public String getInvitation_code() {
            return invitation_code;
        }

        public void setInvitation_code(String invitation_code) {
            this.invitation_code = invitation_code;
        }

        public String getNumber_of_invitees() {
            return number_of_invitees;
        }

        public void setNumber_of_invitees(String number_of_invitees) {
            this.number_of_invitees = number_of_invitees;
        }
        public String getNumber_of_remaining_quota() {
            return number_of_remaining_quota;
        }

        public void setNumber_of_remaining_quota(String number_of_remaining_quota) {
            this.number_of_remaining_quota = number_of_remaining_quota;
        }

        public List<?> getInviters() {
            return inviters;
        }

        public void setInviters(List<?> inviters) {
            this.inviters = inviters;
        }

        public List<?> getInvitees() {
            return invitees;
        }

        public void setInvitees(List<?> invitees) {
            this.invitees = invitees;
        }
    }
}
