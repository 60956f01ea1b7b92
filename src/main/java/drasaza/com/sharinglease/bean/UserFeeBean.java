package drasaza.com.sharinglease.bean;

/**
 * The scan reply while the user has a finished rental to pay: that rental, as getUnPaid lists it.
 */
public class UserFeeBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private UnpaidBean.DataBean app_user_fee;

        public UnpaidBean.DataBean getApp_user_fee() { return app_user_fee; }
    }
}
