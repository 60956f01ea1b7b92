/*
 * Wraps one data object holding two flags, a hint text and a nested set of nine boolean switches.
 * Every field has a plain getter and setter. Booleans read false when unset, while getData and
 * getWallet_control_buttons return null until set, so callers must check both before reading a
 * switch.
 */
package drasaza.com.sharinglease.bean;

public class DisplayBean {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * encrypt_wallet and local_ip both read false unless set to true.
         */
        private boolean encrypt_wallet;
        private boolean local_ip;
        /**
         * Stored as given. No code here ties the hint text to the local_ip flag.
         */
        private String local_ip_hint;
        /**
         * Null until set. Reading a switch through it before then throws a NullPointerException.
         */
        private WalletControlButtonsBean wallet_control_buttons;

        public boolean isEncrypt_wallet() {
            return encrypt_wallet;
        }

        public void setEncrypt_wallet(boolean encrypt_wallet) {
            this.encrypt_wallet = encrypt_wallet;
        }

        public boolean isLocal_ip() {
            return local_ip;
        }

        public void setLocal_ip(boolean local_ip) {
            this.local_ip = local_ip;
        }

        public String getLocal_ip_hint() { return local_ip_hint; }

        public void setLocal_ip_hint(String local_ip_hint) { this.local_ip_hint = local_ip_hint; }

        public WalletControlButtonsBean getWallet_control_buttons() {
            return wallet_control_buttons;
        }

        public void setWallet_control_buttons(WalletControlButtonsBean wallet_control_buttons) {
            this.wallet_control_buttons = wallet_control_buttons;
        }

        /**
         * Nine independent switches. An unset switch reads false, the same as one set to false.
         */
        public static class WalletControlButtonsBean {
            private boolean crowdfund;
            private boolean invite;
            private boolean transaction;
            private boolean payment_gateways;
            private boolean friends;
            private boolean mining;
            private boolean receive;
            private boolean records;
            private boolean telegram;

            /**
             * The accessors are listed in a different order from the fields, but each reads and
             * writes only its own field.
             */
            public boolean isTransaction() {
                return transaction;
            }

            public void setTransaction(boolean transaction) {
                this.transaction = transaction;
            }

            public boolean isReceive() {
                return receive;
            }

            public void setReceive(boolean receive) {
                this.receive = receive;
            }

            public boolean isInvite() {
                return invite;
            }

            public void setInvite(boolean invite) {
                this.invite = invite;
            }

            public boolean isRecords() {
                return records;
            }

            public void setRecords(boolean records) {
                this.records = records;
            }

            public boolean isCrowdfund() {
                return crowdfund;
            }

            public void setCrowdfund(boolean crowdfund) {
                this.crowdfund = crowdfund;
            }

            public boolean isFriends() {
                return friends;
            }

            public void setFriends(boolean friends) {
                this.friends = friends;
            }

            public boolean isPayment_gateways() {
                return payment_gateways;
            }

            public void setPayment_gateways(boolean payment_gateways) {
                this.payment_gateways = payment_gateways;
            }

            public boolean isTelegram() {
                return telegram;
            }

            public void setTelegram(boolean telegram) {
                this.telegram = telegram;
            }

            public boolean isMining() {
                return mining;
            }

            public void setMining(boolean mining) {
                this.mining = mining;
            }
        }
    }
}
