/*
 * Opens as a bare BaseActivity screen, setting no layout and adding no behaviour of its own.
 */
package drasaza.com.sharinglease.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class DeliveryActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
