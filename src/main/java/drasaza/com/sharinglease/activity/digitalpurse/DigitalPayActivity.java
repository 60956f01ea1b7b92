/*
 * Shows payment details for a digital purchase: amount, unit, address and a QR image, all passed
 * in by jumpActivity as intent extras. The address can be copied to the clipboard, and the QR
 * image can be saved to external storage and the gallery. Saving captures the image view's drawing
 * cache into drawingCache and then saves at once if storage permissions are held, or requests
 * them. In the second case, EasyPermissions later calls onPermissionsGranted, which saves that
 * same bitmap, so drawingCache is the state carried across that asynchronous step.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.util.L;
import drasaza.com.sharinglease.util.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class DigitalPayActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_digital_buy_amount)
    TextView tvDigitalBuyAmount;
    @BindView(R.id.tv_digital_buy_unit)
    TextView tvDigitalBuyUnit;
    @BindView(R.id.tv_digital_buy_address)
    TextView tvDigitalBuyAddress;
    @BindView(R.id.tv_digital_buy_copy)
    TextView tvDigitalBuyCopy;
    @BindView(R.id.tv_digital_account)
    TextView tvDigitalAccount;
    @BindView(R.id.iv_digital_buy)
    ImageView ivDigitalBuy;
    @BindView(R.id.btn_digital_buy_save)
    Button btnDigitalBuySave;
    /**
     * Bitmap captured on the save click and kept until saving runs, either at once or after
     * permissions are granted.
     */
    private Bitmap drawingCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_pay);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        Intent intent = getIntent();
        // The account extra holds the amount and unit separated by a space: "0.25 COIN" gives
        // amount "0.25" and unit "COIN". With no space, account[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] account = intent.getStringExtra("account").split(" ");
        setToolbar(toolbar, tvMiddle, intent.getStringExtra("type"));
        tvDigitalBuyAmount.setText(account[0]);
        tvDigitalBuyUnit.setText(account[1]);
        tvDigitalBuyAddress.setText(intent.getStringExtra("Url"));
        // Picasso loads the QR image asynchronously into the view; a later save captures whatever
        // the view shows at that moment.
        Picasso.with(context).load(intent.getStringExtra("qrUrl")).into(ivDigitalBuy);
    }

    /**
     * Starts this screen; the extra keys must match those read in initUI, and data must be in the
     * "amount unit" form that initUI splits.
     */
    public static void jumpActivity(Context context, String type, String data, String url, String qrUrl) {
        Intent intent = new Intent(context, DigitalPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("account", data);
        intent.putExtra("Url", url);
        intent.putExtra("qrUrl", qrUrl);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_digital_buy_copy, R.id.btn_digital_buy_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_digital_buy_copy:
                // Copies the address as plain text, reading it from the view rather than from the
                // intent.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("data", tvDigitalBuyAddress.getText().toString());
                cm.setPrimaryClip(myClip);
                T.showShort(context, getString(R.string.copy_success));
                break;
            case R.id.btn_digital_buy_save:
                L.D("进来了");
                // The drawing cache must be enabled and built before getDrawingCache returns a
                // bitmap of the view's current content.
                ivDigitalBuy.setDrawingCacheEnabled(true);
                ivDigitalBuy.buildDrawingCache();
                drawingCache = ivDigitalBuy.getDrawingCache();
                if (drawingCache != null) {
                    L.D("图片为空");
                    initStoragePermission();
                }
                break;
        }
    }


    /**
     * With both storage permissions held, the bitmap is saved at once; otherwise they are
     * requested under code 1001 and saving continues in onPermissionsGranted.
     */
    private void initStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            L.D("有权限");

            boolean success = saveImageToGallery(context, drawingCache);
            if (success) {
                T.showShort(context, getString(R.string.submit_success));
            } else {
                T.showShort(context, getString(R.string.submit_failed));
            }
            // Releases the view's drawing cache once the bitmap has been written.
            ivDigitalBuy.setDrawingCacheEnabled(false);

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.need_location),
                    1001, perms);
        }
    }

    /**
     * Writes bmp as a JPEG at quality 60 into a folder on external storage, naming the file by the
     * current time in milliseconds. It then registers the file with MediaStore and asks the media
     * scanner to index it. The return value comes from compress alone; the gallery steps don't
     * change it, and an IOException while writing returns false.
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
// 首先保存图片     //
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "dearxy";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, so the external storage root must
            // already exist.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream even if compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // 这里使用EasyPermissions 的回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs after the user grants the request made in initStoragePermission, and saves the
        // bitmap captured before that request.
        boolean success = saveImageToGallery(context, drawingCache);
        // The request code isn't checked, so any granted request leads to saving drawingCache.
        if (success) {
            T.showShort(context, getString(R.string.submit_success));
        } else {
            T.showShort(context, getString(R.string.submit_failed));
        }
        ivDigitalBuy.setDrawingCacheEnabled(false);

    }

    /**
     * Denial does nothing here: no message is shown and nothing is saved.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
