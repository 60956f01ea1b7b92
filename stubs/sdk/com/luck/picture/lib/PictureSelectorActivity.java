/*
 * Images are found by walking external storage and judging each file name by its extension, where
 * the library queries the media store. Tapping past the maximum silently unchecks the row, where
 * the library shows a message, and the preview is a plain bitmap of the whole file with no zoom.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for PictureSelector's picker and preview screens (com.luck.picture.lib, not served for
 * the support library). The picker lists the image files under external storage
 * (Environment.getExternalStorageDirectory(), hidden folders left out), newest first, each by its
 * path below that folder. A tap checks or unchecks a picture, up to the maximum; OK, enabled once
 * the minimum is checked, returns the checked pictures as LocalMedia. With EXTRA_PREVIEW it shows
 * that one picture instead.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_MIN = "minSelectNum";
    static final String EXTRA_MULTIPLE = "multiple";
    static final String EXTRA_CROP = "enableCrop";
    static final String EXTRA_SELECTED = "selected";
    static final String EXTRA_PREVIEW = "preview";
    static final String EXTRA_RESULT = "result";

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent.getIntExtra(EXTRA_THEME, 0) != 0) {
            setTheme(intent.getIntExtra(EXTRA_THEME, 0));
        }
        super.onCreate(savedInstanceState);
        if (intent.hasExtra(EXTRA_PREVIEW)) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra(EXTRA_PREVIEW)));
            setContentView(image);
            return;
        }
        File root = Environment.getExternalStorageDirectory();
        findImages(root);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getPath().substring(root.getPath().length() + 1));
        }
        boolean multiple = intent.getBooleanExtra(EXTRA_MULTIPLE, true);
        final int max = intent.getIntExtra(EXTRA_MAX, 9);
        final int min = intent.getIntExtra(EXTRA_MIN, 0);
        final ListView list = new ListView(this);
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        for (int i = 0; i < files.size(); i++) {
            if (selected != null && selected.contains(files.get(i).getPath())) {
                list.setItemChecked(i, true);
            }
        }
        final Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setEnabled(list.getCheckedItemCount() >= min);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                }
                ok.setEnabled(list.getCheckedItemCount() >= min);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean crop = intent.getBooleanExtra(EXTRA_CROP, false);
                SparseBooleanArray checked = list.getCheckedItemPositions();
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    if (checked.get(i)) {
                        String path = files.get(i).getPath();
                        result.add(new LocalMedia(path, crop ? path : null));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(ok);
        setContentView(layout);
    }

    private void findImages(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                findImages(child);
            } else {
                String type = URLConnection.guessContentTypeFromName(child.getName());
                if (type != null && type.startsWith("image/")) {
                    files.add(child);
                }
            }
        }
    }
}
