package drasaza.com.sharinglease.bean;

import java.util.List;

/**
 * Texts the service keeps, e.g. the mining description.
 */
public class ConstantsBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String constant_desc;

        public String getConstant_desc() { return constant_desc; }
    }
}
