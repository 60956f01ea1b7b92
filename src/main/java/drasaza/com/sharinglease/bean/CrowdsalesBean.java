/*
 * Holds a list of crowdsale entries. Each entry is a flat set of counts, texts and flags plus two
 * nested kinds of data: one countdown object with a purchase flag, and a list of countdown
 * windows. Every member is a plain field with a getter and a setter, and none of them validates,
 * converts or copies what it is given. A caller reads the outer list through getData and then each
 * entry's fields. Until set, the list and every object field are null, numbers are 0 and flags are
 * false.
 */
package drasaza.com.sharinglease.bean;

import java.util.List;

public class CrowdsalesBean {
    /**
     * Null until setData is called. getData hands back this same list object, so changes made
     * through it change this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One crowdsale entry. Its fields are independent, and no method here computes one field from
     * another.
     */
    public static class DataBean {
        private int id;
        private String title;
        /**
         * price and price_title are text, so a caller must parse price before doing any arithmetic
         * with it.
         */
        private String price_title;
        private int sum_of_coins;
        private String price;
        private String unit;
        /**
         * Both sale times are 32-bit ints. Nothing in this class orders start_sale_at before
         * end_sale_at or states their unit.
         */
        private int start_sale_at;
        private int end_sale_at;
        private String main_picture_url;
        /**
         * left_of_coins and purchased_coins are set apart from sum_of_coins, and no code here
         * keeps the three consistent.
         */
        private int left_of_coins;
        private int purchased_coins;
        /**
         * No check here keeps min_num at or below max_num.
         */
        private int min_num;
        private int max_num;
        /**
         * hard_top and soft_top are stored independently with no ordering enforced.
         */
        private int hard_top;
        private int soft_top;
        /**
         * The five gift values are separate ints. Each reads 0 when never set, the same as an
         * explicit zero.
         */
        private int gift_for_join_telegram;
        private int gift_for_invitation;
        private int gift_for_weixin;
        private int gift_for_add_eth;
        private int gift_limit;
        /**
         * Reads false when never set, which cannot be told apart from an explicit false.
         */
        private boolean ip_check;
        private String weixin;
        private String telegram;
        private String present_title;
        private String present_rate;
        private String publication;
        private String recommend;
        /**
         * Kept as a plain string and not parsed or checked as a URL.
         */
        private String white_paper_url;
        /**
         * Null until set, so callers must check it before reading countdown_seconds or
         * can_purchase.
         */
        private CountdownBean countdown;
        /**
         * Both lists are null until set and are returned as the same objects, not copies.
         */
        private List<ExchangeRatesBean> exchange_rates;
        private List<CrowdsaleCountdownsBean> crowdsale_countdowns;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSum_of_coins() {
            return sum_of_coins;
        }

        public void setSum_of_coins(int sum_of_coins) {
            this.sum_of_coins = sum_of_coins;
        }

        public int getLeft_of_coins() {
            return left_of_coins;
        }

        public void setLeft_of_coins(int left_of_coins) {
            this.left_of_coins = left_of_coins;
        }

        public int getSoft_top() {
            return soft_top;
        }

        public void setSoft_top(int soft_top) {
            this.soft_top = soft_top;
        }

        public int getHard_top() {
            return hard_top;
        }

        public void setHard_top(int hard_top) {
            this.hard_top = hard_top;
        }

        public int getStart_sale_at() {
            return start_sale_at;
        }

        public void setStart_sale_at(int start_sale_at) {
            this.start_sale_at = start_sale_at;
        }

        public int getEnd_sale_at() {
            return end_sale_at;
        }

        public void setEnd_sale_at(int end_sale_at) {
            this.end_sale_at = end_sale_at;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public int getMin_num() {
            return min_num;
        }

        public void setMin_num(int min_num) {
            this.min_num = min_num;
        }

        public int getGift_for_join_telegram() {
            return gift_for_join_telegram;
        }

        public void setGift_for_join_telegram(int gift_for_join_telegram) {
            this.gift_for_join_telegram = gift_for_join_telegram;
        }

        public int getGift_for_invitation() {
            return gift_for_invitation;
        }

        public void setGift_for_invitation(int gift_for_invitation) {
            this.gift_for_invitation = gift_for_invitation;
        }

        public int getGift_for_weixin() {
            return gift_for_weixin;
        }

        public void setGift_for_weixin(int gift_for_weixin) {
            this.gift_for_weixin = gift_for_weixin;
        }

        public int getGift_for_add_eth() {
            return gift_for_add_eth;
        }

        public void setGift_for_add_eth(int gift_for_add_eth) {
            this.gift_for_add_eth = gift_for_add_eth;
        }

        public int getGift_limit() {
            return gift_limit;
        }

        public void setGift_limit(int gift_limit) {
            this.gift_limit = gift_limit;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getTelegram() {
            return telegram;
        }

        public void setTelegram(String telegram) {
            this.telegram = telegram;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice_title() {
            return price_title;
        }

        public void setPrice_title(String price_title) {
            this.price_title = price_title;
        }

        public String getWhite_paper_url() {
            return white_paper_url;
        }

        public void setWhite_paper_url(String white_paper_url) {
            this.white_paper_url = white_paper_url;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getPublication() {
            return publication;
        }

        public void setPublication(String publication) {
            this.publication = publication;
        }

        public String getPresent_rate() {
            return present_rate;
        }

        public void setPresent_rate(String present_rate) {
            this.present_rate = present_rate;
        }

        public String getPresent_title() {
            return present_title;
        }

        public void setPresent_title(String present_title) {
            this.present_title = present_title;
        }

        /**
         * Boolean fields use an is-prefixed getter instead of get.
         */
        public boolean isIp_check() {
            return ip_check;
        }

        public void setIp_check(boolean ip_check) {
            this.ip_check = ip_check;
        }

        public String getMain_picture_url() {
            return main_picture_url;
        }

        public void setMain_picture_url(String main_picture_url) {
            this.main_picture_url = main_picture_url;
        }

        public int getPurchased_coins() {
            return purchased_coins;
        }

        public void setPurchased_coins(int purchased_coins) {
            this.purchased_coins = purchased_coins;
        }

        /**
         * May return null when no countdown was set.
         */
        public CountdownBean getCountdown() {
            return countdown;
        }

        public void setCountdown(CountdownBean countdown) {
            this.countdown = countdown;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * entry.
         */
        public List<ExchangeRatesBean> getExchange_rates() {
            return exchange_rates;
        }

        public void setExchange_rates(List<ExchangeRatesBean> exchange_rates) {
            this.exchange_rates = exchange_rates;
        }

        /**
         * Returns the stored list itself, and an entry with no windows set gives null rather than
         * an empty list.
         */
        public List<CrowdsaleCountdownsBean> getCrowdsale_countdowns() {
            return crowdsale_countdowns;
        }

        public void setCrowdsale_countdowns(List<CrowdsaleCountdownsBean> crowdsale_countdowns) {
            this.crowdsale_countdowns = crowdsale_countdowns;
        }

        /**
         * Pairs a seconds count with a purchase flag. Both are set independently, and nothing here
         * derives can_purchase from countdown_seconds.
         */
        public static class CountdownBean {
            /**
             * As an int it holds at most 2,147,483,647 seconds, roughly 68 years.
             */
            private int countdown_seconds;
            private boolean can_purchase;

            public int getCountdown_seconds() {
                return countdown_seconds;
            }

            public void setCountdown_seconds(int countdown_seconds) {
                this.countdown_seconds = countdown_seconds;
            }

            public boolean isCan_purchase() {
                return can_purchase;
            }

            public void setCan_purchase(boolean can_purchase) {
                this.can_purchase = can_purchase;
            }
        }

        /**
         * One countdown window. crowdsale_id is a plain int that no code here compares with the
         * enclosing entry's id.
         */
        public static class CrowdsaleCountdownsBean {
            private int id;
            private int crowdsale_id;
            /**
             * start_seconds and end_seconds are not ordered or checked against each other.
             */
            private int start_seconds;
            private int end_seconds;
            private String description;
            /**
             * Reads false when never set.
             */
            private boolean enable;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCrowdsale_id() {
                return crowdsale_id;
            }

            public void setCrowdsale_id(int crowdsale_id) {
                this.crowdsale_id = crowdsale_id;
            }

            public int getStart_seconds() {
                return start_seconds;
            }

            public void setStart_seconds(int start_seconds) {
                this.start_seconds = start_seconds;
            }

            public int getEnd_seconds() {
                return end_seconds;
            }

            public void setEnd_seconds(int end_seconds) {
                this.end_seconds = end_seconds;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }
    }
}
