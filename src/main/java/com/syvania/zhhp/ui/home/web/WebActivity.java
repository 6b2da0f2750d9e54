/*
 * Hosts a web page in a WebView and lets the page call back into the app through a JavaScript
 * bridge. The page's title, address and mode (flag) come from the launching intent. Depending on
 * the flag, helloJs opens a marker detail screen or the dialer, while qq always opens a lake
 * detail screen. For images the page calls upload(), which opens a single-image picker; the picked
 * file returns through onActivityResult with request code 100, is posted as multipart data, and
 * the returned address is passed to the page's showImg function. The flag and the picked path list
 * are the state shared between the bridge and the activity callbacks.
 */
package com.syvania.zhhp.ui.home.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvania.mvp.base.BaseActivity;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.BaseWebViewClient;
import com.syvania.zhhp.net.FileUploadService;
import com.syvania.zhhp.ui.home.lake.detail.FlagDetailActivity;
import com.syvania.zhhp.ui.home.lake.detail.LakeDetailActivity;
import com.syvania.zhhp.utils.CommonUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ibtn_toolbar_start)
    ImageButton ibtnToolbarStart;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    /**
     * Paths returned by the image picker; only the first entry is uploaded, and upload()
     * configures the picker for a single selection.
     */
    private List<String> pathList;

    /**
     * Mode read from the "flag" extra, 0 when absent; helloJs acts only for 2 (marker detail) and
     * 4 (dialing).
     */
    private int flag;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        // No presenter: all work here happens in the activity and its JavaScript bridge.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initEventAndData() {
        CommonUtils.initToolbar(this, rlAppBar);

        ibtnToolbarStart.setImageResource(R.drawable.btn_back);
        Intent intent = getIntent();
        String  title = intent.getStringExtra("title");
        String  url = intent.getStringExtra("url");
        flag = intent.getIntExtra("flag", 0);
        tvToolbar.setText(title);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's scripts to run and reach the bridge; DOM storage
        // lets scripts that use localStorage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Exposes JsInterface to page scripts as the global object "android", so the page calls
        // android.helloJs(...), android.qq(...) or android.upload().
        webView.addJavascriptInterface(new JsInterface(), "android");
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("WebViewurl", "url=" + url);
                // Returning false lets the WebView load each clicked link itself inside this
                // screen instead of passing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Clearing the cache, disk files included, before the first load makes the page come from
        // the network rather than a stored copy.
        webView.clearCache(true);
        webView.loadUrl(url);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code given to the picker in upload(); null data means nothing
        // came back, so nothing is uploaded.
        if (requestCode == 100 && data != null) {
            pathList = data.getStringArrayListExtra("result");
            Log.i("uploadcc", "path=" + pathList);
            FileUploadService service = RetrofitHolder.INSTANCE.getRetrofit().create
                    (FileUploadService.class);
            // Assumes the result list holds at least one path; the picker is set to a maximum of
            // one.
            File file = new File(pathList.get(0));
            uploadFile(service, file);
        }
    }

    private void uploadFile(FileUploadService service, File file) {
        // The file is sent as raw bytes in the form field "aFile" under its own file name, next to
        // a fixed text description part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"),
                file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(),
                requestFile);
        String descriptionString = "This is a description";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"),
                descriptionString);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so Toast and loadUrl can be called from
        // them.
        Call<ResponseBody> call = service.upload(description, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is split on colons, and the second piece has one character dropped
                    // from the front and two from the end. For a body {"url":"abc"} the pieces are
                    // {"url" and "abc"}, and substring(1, 6 - 2) of "abc"} gives abc. A null body
                    // or a body without a colon yields fewer than two pieces and shows the failure
                    // toast.
                    String[] reply = response.body() == null ? new String[0] : response.body().string().split(":");
                    if (reply.length < 2) {
                        Toast.makeText(WebActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String str = reply[1];
                    String url = str.substring(1, str.length() - 2);
                    System.out.println("上传结果:::" + url);
                    // Hands the address to the page by running showImg with it as a single-quoted
                    // string argument.
                    webView.loadUrl("javascript:showImg('" + url + "')");
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(WebActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Network failures and unreadable bodies both end in the same upload-failed toast.
                Toast.makeText(WebActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // 101 is the code used when upload() asks for the camera; only a refusal is acted on,
            // with a toast.
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    //权限被拒绝
                    Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick(R.id.ibtn_toolbar_start)
    public void onViewClicked(View view) {
        // The toolbar's back button closes the screen.
        finish();
    }

    private class JsInterface {
        @JavascriptInterface
        public void helloJs(String json) {
            JSONObject mJson = null;
            try {
                mJson = new JSONObject(json);
                if (mJson != null) {
                    // Flag 2 reads the first element of the "sign" array; that element's own
                    // "sign" field is JSON text, which is parsed again for the address and image.
                    // A missing key throws JSONException, which is caught below, so no screen
                    // opens.
                    if (flag == 2) {
                        //标点
                        JSONArray sign = mJson.getJSONArray("sign");
                        JSONObject mark = (JSONObject) sign.get(0);
                        // Each field must hold a JSON string; another type fails the cast with
                        // ClassCastException, which the JSONException handler does not catch.
                        String title = (String) mark.get("title");
                        String realName = (String) mark.get("realName");
                        String contact = (String) mark.get("contact");
                        String mobile = (String) mark.get("mobile");
                        String message = (String) mark.get("message");
                        String signJson = (String) mark.get("sign");

                        JSONObject jsonObj = new JSONObject(signJson);
                        String address = (String) jsonObj.get("address");
                        String image = (String) jsonObj.get("image");

                        Intent intent = new Intent(WebActivity.this, FlagDetailActivity.class);

                        intent.putExtra("title", title);
                        intent.putExtra("realName", realName);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("message", message);
                        intent.putExtra("address", address);
                        intent.putExtra("image", image);
                        startActivity(intent);
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This check sits after the try block, so with flag 4 the raw argument is dialed even
            // when it is not valid JSON; for example, "12345" becomes tel:12345. ACTION_DIAL only
            // fills in the dialer and does not place the call.
            if (flag == 4) {
                Log.i("webjson", "json3=" + json);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + json);
                intent.setData(data);
                startActivity(intent);
            }
            Log.i("webjson", "json=" + json);

        }

        @JavascriptInterface
        public void qq(String json) {
            Log.i("webjson", "json=" + json);
            JSONObject mJson;
            try {
                mJson = new JSONObject(json);
                Log.i("webjson", "mJson=" + json);
                if (mJson != null) {
                    // Only the first collected lake is used; LAKEID must be a number, or a numeric
                    // string that getInt converts, and the other fields must be strings.
                    JSONArray meCollect = mJson.getJSONArray("meCollect");
                    JSONObject lake = (JSONObject) meCollect.get(0);
                    int lakeid = lake.getInt("LAKEID");
                    String name = (String) lake.get("name");
                    String square = (String) lake.get("square");
                    String lakeAddress = (String) lake.get("area");
                    String remark = (String) lake.get("remark");
                    String fid = (String) lake.get("fid");

                    Log.i("jjkdhkh", "fid=" + fid);

                    Intent intent = new Intent(WebActivity.this, LakeDetailActivity.class);
                    intent.putExtra("lakeId", lakeid);
                    intent.putExtra("lakeName", name);
                    intent.putExtra("square", square);
                    intent.putExtra("lakeAddress", lakeAddress);
                    intent.putExtra("fid", fid);
                    intent.putExtra("remark", remark);

                    startActivity(intent);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void upload() {
            Log.i("sdddww", "llllll");
            // Runtime camera permission exists only on Android 6.0 and later; the picker below
            // opens right away without waiting for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("sdddww", "llllll4");
                int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    Log.i("sdddww", "llllll5");
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                }
            }
            // Single-image picker with camera capture and no cropping, styled with the app's blue
            // title bar.
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)
                    .rememberSelected(false)
                    .btnBgColor(Color.TRANSPARENT)
                    .btnTextColor(Color.WHITE)
                    .statusBarColor(Color.parseColor("#3884D2"))
                    .backResId(R.drawable.btn_back)
                    .title("图片")
                    .titleColor(Color.WHITE)
                    .titleBgColor(Color.parseColor("#3884D2"))
                    .needCrop(false)
                    .needCamera(true)
                    .maxNum(1)
                    .build();
            // The picker draws its thumbnails through this Glide loader, so the loader is
            // installed before the list opens.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    Log.i("uploadcdd", "path=" + path);

                    Glide.with(context).load(path).into(imageView);
                }
            });
            // Request code 100 routes the chosen path to onActivityResult.
            ISNav.getInstance().toListActivity(WebActivity.this, config, 100);
        }
    }
}
