// Stand-in replacement written for this project (the image-picker library is not served here).
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 图片选择页：列出设备上的图片，单选时点一下即返回，多选时点选（最多 maxNum 张）后点“确定”返回。
 * 结果为 String 列表 "result"，RESULT_OK。
 */
public class ISListActivity extends Activity {
    public static final String EXTRA_MULTI_SELECT = "multiSelect";
    public static final String EXTRA_MAX_NUM = "maxNum";

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean multiSelect;
    private int maxNum;
    private Button btnConfirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiSelect = getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, true);
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 9);
        images.addAll(findImages());

        // The screen is a plain list with a confirm button in multi-select mode. The library's
        // picker shows a grid with folder choice and can offer camera and cropping, which this
        // stub lacks even though ISListConfig accepts needCamera and needCrop.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (multiSelect) {
            btnConfirm = new Button(this);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(selected);
                }
            });
            root.addView(btnConfirm);
            updateConfirm();
        }
        ListView listView = new ListView(this);
        adapter = new ImageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            root.addView(empty);
        }
        setContentView(root);
    }

    private void onImageClick(String path) {
        if (!multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxNum) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        btnConfirm.setText("确定(" + selected.size() + "/" + maxNum + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(paths)));
        }
        finish();
    }

    // 媒体库中的图片，再加上外部存储根目录及其 Pictures、DCIM 下的图片文件
    private Set<String> findImages() {
        Set<String> paths = new LinkedHashSet<>();
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).isFile()) {
                        paths.add(path);
                    }
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        File root = Environment.getExternalStorageDirectory();
        scan(root, paths, false);
        scan(new File(root, Environment.DIRECTORY_PICTURES), paths, true);
        scan(new File(root, Environment.DIRECTORY_DCIM), paths, true);
        return paths;
    }

    private static void scan(File dir, Set<String> paths, boolean recursive) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    scan(file, paths, true);
                }
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif)")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int size = (int) (80 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(ISListActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                ImageView imageView = new ImageView(ISListActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(imageView, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(ISListActivity.this);
                name.setPadding(size / 8, 0, 0, 0);
                row.addView(name);
            }
            String path = images.get(position);
            ImageView imageView = (ImageView) row.getChildAt(0);
            ImageLoader loader = ISNav.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(ISListActivity.this, path, imageView);
            }
            ((TextView) row.getChildAt(1)).setText(new File(path).getName());
            row.setBackgroundColor(selected.contains(path) ? Color.parseColor("#803884D2") : Color.TRANSPARENT);
            return row;
        }
    }
}
