/*
 * Uploads local files to an OSS bucket and downloads objects from it through one shared static
 * client. initOSS must run first, because uploadFile and downloadFile copy the client at the
 * moment they are called. Both return Observables that do the blocking SDK work on an io thread
 * and deliver results on the main thread; nothing is sent until the Observable is subscribed.
 */
package com.calvatro.wlhy.driver.data.network.http;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 阿里云OSS上传/下载。ENDPOINT、BUCKET 为设置项，启动或测试可先行修改。
 */
public class AliOSSService {

    public static String ENDPOINT = "http://127.0.0.1:8080";
    public static String BUCKET = "wlhy-driver";
    // 占位密钥（本地对象存储不校验签名）
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static OSS oss;
    private static String ossEndpoint;

    // 每次使用前调用；端点未变时沿用已建的客户端
    public static synchronized void initOSS(Context context) {
        // Changing ENDPOINT at runtime makes the next initOSS call build a fresh client that
        // replaces the old one.
        if (oss != null && ENDPOINT.equals(ossEndpoint)) {
            return;
        }
        ClientConfiguration conf = new ClientConfiguration();
        // Values are in milliseconds: 15 s to connect and 30 s per socket operation, with one
        // retry after a failure.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxErrorRetry(1);
        conf.setCheckCRC64(false);
        oss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
        ossEndpoint = ENDPOINT;
    }

    // 逐个上传（path 为本地文件，name 为对象名），全部完成后 onComplete；空列表直接完成
    public static Observable<PutObjectResult> uploadFile(List<UploadFile> files) {
        OSS client = oss;
        // Files go one at a time in list order because putObject blocks. The first failure ends
        // the stream with an error, so later files in the list are not sent.
        return Observable.fromIterable(files)
                .map(f -> client.putObject(new PutObjectRequest(BUCKET, f.getName(), f.getPath())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // url 为公开地址 scheme://host/<key>
    public static Observable<byte[]> downloadFile(String url) {
        OSS client = oss;
        return Observable.fromCallable(() -> {
            // The whole object is read into memory in 8 KB chunks and returned as one array.
            InputStream in = client.getObject(new GetObjectRequest(BUCKET, objectKey(url))).getObjectContent();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                return out.toByteArray();
            } finally {
                // Closing in finally releases the stream even when a read throws.
                in.close();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String objectKey(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url.startsWith("/") ? url.substring(1) : url;
        }
        int slash = url.indexOf('/', scheme + 3);
        return slash < 0 ? "" : url.substring(slash + 1);
    }
}
