package com.obvato.idealhome.core;

import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.HttpUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;

/**
 * 文件上传（multipart 表单：文本参数 + 文件），结果在主线程回调
 */
public class FileUploader {

    public interface UploadCallback {
        void onSuccess(JsonResult result);

        void onFailure(Request request, Exception e);
    }

    private UploadCallback callback;

    public FileUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public void uploadFiles(Map<String, File> files, Map<String, String> params) {
        post(ServerConfig.getApiUrl() + "common/uploadFiles", files, params);
    }

    public void upload(Map<String, File> files, Map<String, String> params) {
        uploadFiles(files, params);
    }

    public void uploadFeedbackOrder(Map<String, File> files, Map<String, String> params) {
        post(ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/addFeedBackOrder", files, params);
    }

    public void uploadIdCardFiles(Map<String, File> files, Map<String, String> params) {
        post(ServerConfig.getApiUrl() + "common/uploadIdCard", files, params);
    }

    public void uploadUserIdCardFilesV2(Map<String, File> files, Map<String, String> params) {
        post(ServerConfig.getApiV5Url() + "common/uploadIdCard", files, params);
    }

    private void post(String url, Map<String, File> files, Map<String, String> params) {
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(url).tag(url).post(body.build()).build();
        HttpUtils.enqueue(request, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onResponse(JsonResult response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                callback.onFailure(request, e);
            }
        });
    }
}
