/*
 * Shows a web page and links it to native code: the page is loaded with the user's uuid, and the
 * H5SelectImgObject exposed to its JavaScript gets the location read once at start. When the
 * picker returns to onActivityResult, the first chosen file is uploaded and the returned path is
 * handed to the page's showImg function. Each finished page load posts ChangeToolbarButtonEvent,
 * and FragmentWebBackEvent steps back through the page history. Registration on AppBus lasts from
 * initEventAndData until onDestroyView.
 */
package com.syvania.zhhp.ui.home.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.syvania.mvp.base.BaseFragment;
import com.syvania.mvp.base.IPresenter;
import com.syvania.mvp.retrofit.RetrofitHolder;
import com.syvania.zhhp.R;
import com.syvania.zhhp.base.AppBus;
import com.syvania.zhhp.base.BaseOnTouchListener;
import com.syvania.zhhp.base.BaseWebViewClient;
import com.syvania.zhhp.base.ThisApp;
import com.syvania.zhhp.event.ChangeToolbarButtonEvent;
import com.syvania.zhhp.event.FragmentWebBackEvent;
import com.syvania.zhhp.net.FileUploadService;
import com.syvania.zhhp.net.NetConfig;
import com.syvania.zhhp.utils.CommonUtils;
import com.syvania.zhhp.utils.H5SelectImgObject;
import com.syvania.zhhp.utils.LocationUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 违法举报：网页由H5SelectImgObject选图并取得位置，选中的图片上传后交回网页显示
 */
public class ReportFragment extends BaseFragment {

    /**
     * Found in initEventAndData; the upload callback and the back handler use it, so they assume
     * that method ran first.
     */
    private WebView webView;

    @Nullable
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initEventAndData() {
        webView = getMView().findViewById(R.id.webview);
        String uuid = ThisApp.userInfo.getUuid();
        // Without a fix the page reads 0.0 for both coordinates.
        double latitude = 0, longitude = 0;
        // The location is read once here, and the coordinates are copied as numbers into
        // H5SelectImgObject, so later moves do not reach the page.
        Location location = LocationUtils.getInstance(getMContext()).showLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        // Registered before the page loads so back events are received; onDestroyView undoes it.
        AppBus.getInstance().register(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        // The object is reachable from page JavaScript under the name "android";
        // setJavaScriptEnabled above is needed for the page to call it.
        webView.addJavascriptInterface(new H5SelectImgObject(this, latitude, longitude), "android");
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The first argument is true only when the WebView has no earlier page, checked
                // after each load finishes.
                AppBus.getInstance().post(new ChangeToolbarButtonEvent(!webView.canGoBack(), null));
            }
        });
        webView.setOnTouchListener(new BaseOnTouchListener());
        // clearCache(true) also drops disk-cached files, so the page and its resources are fetched
        // again.
        webView.clearCache(true);
        //获取网页
        webView.loadUrl(NetConfig.webUrl + "app/html/illegalReport/illegalReport.html?userId=" + uuid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code H5SelectImgObject.upload opens the picker with.
        if (requestCode == 100 && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            FileUploadService service = RetrofitHolder.INSTANCE.getRetrofit().create(FileUploadService.class);
            // Only the first path is uploaded, even if several come back.
            uploadFile(service, new File(pathList.get(0)));
        }
    }

    private void uploadFile(FileUploadService service, File file) {
        // The file goes in the part "aFile" under its own name, beside a fixed description part.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("aFile", file.getName(), requestFile);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"),
                "This is a description");
        service.upload(description, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply {"url":"<path>"} is cut to <path>, as WebActivity does.
                    String[] reply = response.body() == null ? new String[0] : response.body().string().split(":");
                    // Example: the body {"url":"/upload/a.jpg"} splits into {"url" and
                    // "/upload/a.jpg"}; a body with no colon, or no body at all, gives fewer than
                    // two pieces and shows the failure toast.
                    if (reply.length < 2) {
                        Toast.makeText(getMContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String str = reply[1];
                    // substring drops the leading quote and the trailing quote and brace:
                    // "/upload/a.jpg"} becomes /upload/a.jpg.
                    String url = str.substring(1, str.length() - 2);
                    // The path is put inside single quotes in a javascript: URL, which runs
                    // showImg in the current page.
                    webView.loadUrl("javascript:showImg('" + url + "')");
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getMContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getMContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 101 is handled; an empty result counts as denied.
        if (requestCode == 101 && (grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            //权限被拒绝
            Toast.makeText(getMContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onBackPressed(FragmentWebBackEvent event) {
        // Only the visible fragment walks its web history; at the first page back closes the app.
        if (isVisible()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                CommonUtils.closeApp(getMContext());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is destroyed keeps FragmentWebBackEvent from reaching a
        // fragment whose webView is gone.
        AppBus.getInstance().unregister(this);
        super.onDestroyView();
    }
}
