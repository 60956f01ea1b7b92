/*
 * Lets the user fill in a list of name/value parameter rows and passes them on to
 * EditAdressActivity when the toolbar menu item is tapped. The rows live in `list`, which the
 * adapter is given directly, so edits made through the adapter and the prefill from the optional
 * "lease" extra act on the same rows. On tap, every row must have both fields filled. The rows are
 * then copied into `passList`, turned into JSON and stored on the "body" extra's lease. When a
 * "lease" extra was supplied, its location, GPS location and id are also forwarded, with type
 * "edit".
 */
package drasaza.com.sharinglease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.ParameterAdapter;
import drasaza.com.sharinglease.bean.LeaseCreadBean;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.bean.ParameterBean;
import drasaza.com.sharinglease.util.T;

import java.util.ArrayList;
import java.util.List;

public class EditParametersActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.recycler_parameters)
    XRecyclerView recyclerParameters;
    @BindView(R.id.layout_parameters)
    LinearLayout layoutParameters;
    /**
     * Row list shared with the adapter; it starts with one blank row and is replaced by the stored
     * rows when editing an existing lease.
     */
    private List<ParameterBean> list;
    /**
     * Rebuilt from scratch on each menu tap, so rows from an earlier rejected attempt never leak
     * into the next one.
     */
    private List<ParameterBean> passList;
    private ParameterAdapter adapter;
    /**
     * Set near the end of initUI but only read in the menu listener, which runs later, so the
     * order is safe for the click path.
     */
    private LeaseDetailBean detailBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_parameters);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        list = new ArrayList<>();
        passList = new ArrayList<>();

        // Starts the screen with one empty row to fill in.
        list.add(new ParameterBean());

        setToolbar(toolbar, tvMiddle, getString(R.string.edit_parameters));
        adapter = new ParameterAdapter(EditParametersActivity.this, list);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any row with an empty name or value aborts the whole submit with a toast. For
                // example, with three rows where the second has no value, nothing is forwarded.
                List<ParameterBean> beanList = adapter.getList();
                passList.clear();
                for (int i = 0; i < beanList.size(); i++) {
                    if (TextUtils.isEmpty(beanList.get(i).getName()) ||
                            TextUtils.isEmpty(beanList.get(i).getcontext())) {
                        T.showShort(EditParametersActivity.this,
                                getString(R.string.perfect_information));
                        return true;
                    } else {
                        passList.add(new ParameterBean(beanList.get(i).getName(),
                                beanList.get(i).getcontext()));
                    }
                }
                // This can only be true when the adapter list is empty, because an incomplete row
                // already returned above.
                if (passList.size() == 0) {
                    T.showShort(EditParametersActivity.this,
                            getString(R.string.perfect_information));
                    return false;
                } else {
                    Intent intent = new Intent(EditParametersActivity.this,
                            EditAdressActivity.class);
                    // Reuses the incoming extras, so every extra this screen received is forwarded
                    // along with the additions below.
                    Bundle bundle = getIntent().getExtras();

                    Gson gson = new Gson();
                    String json = gson.toJson(passList);
                    // Requires a LeaseCreadBean under "body" in the starting intent; the lease's
                    // other params are overwritten with the JSON of the checked rows.
                    LeaseCreadBean bean = (LeaseCreadBean) getIntent().getExtras().getSerializable("body");
                    bean.getLease().setOther_params(json);

                    if (detailBean != null) {
                        bean.getLease().setLocation(detailBean.getData().getLocation());
                        bean.getLease().setGps_location(detailBean.getData().getGps_location());
                        bundle.putString("type", "edit");
                        bundle.putString("leaseId", String.valueOf(detailBean.getData().getId()));
                    }
                    bundle.putSerializable("body", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerParameters.setLayoutManager(layoutManager);
        recyclerParameters.setPullRefreshEnabled(false);
        recyclerParameters.setLoadingMoreEnabled(false);

        recyclerParameters.setAdapter(adapter);

        // Optional extra; when it is absent, the screen acts as a fresh entry.
        detailBean = (LeaseDetailBean) getIntent().getExtras().getSerializable("lease");

        // Only a non-empty stored value replaces the blank starter row with the saved rows.
        if (detailBean != null && !TextUtils.isEmpty(detailBean.getData().getOther_params())) {
            Gson gson = new Gson();
            list.clear();
            List<ParameterBean> beanList = gson.fromJson(detailBean.getData().getOther_params(), new TypeToken<List<ParameterBean>>() {
            }.getType());
            list.addAll(beanList);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_data, menu);
        return true;
    }


    /**
     * Tapping the background or the list hides the soft keyboard.
     */
    @OnClick({R.id.layout_parameters, R.id.recycler_parameters})
    public void onViewClicked(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
}
