// Stand-in for RxHttp 2.x (com.github.liujingxing.rxhttp, not served): the RxHttp class that
// rxhttp-compiler generates, with the members the app calls, over OkHttp, Gson and RxJava 3.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static String defaultDomain = "";

    protected final String url;

    protected RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The library takes the default domain from an @DefaultDomain field at compile time; here it is set at run time. */
    public static void setDefaultDomain(String domain) {
        defaultDomain = domain;
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam(resolve(url, formatArgs));
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam(resolve(url, formatArgs));
    }

    private static String resolve(String url, Object... formatArgs) {
        if (formatArgs != null && formatArgs.length > 0) url = String.format(url, formatArgs);
        if (url.startsWith("http")) return url;
        return defaultDomain.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }

    protected abstract Request buildRequest();

    /**
     * A new default Gson parses every body, so a converter set through RxHttpPlugins has no effect
     * here.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return call(body -> new Gson().fromJson(body.string(), type));
    }

    public Observable<String> asDownload(String destPath) {
        return call(body -> {
            File file = new File(destPath);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return destPath;
        });
    }

    private interface BodyParser<T> {
        T parse(ResponseBody body) throws IOException;
    }

    private <T> Observable<T> call(BodyParser<T> parser) {
        return Observable.create(emitter -> {
            Call call = client.newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    emitter.tryOnError(e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            // RxHttp throws its HttpStatusCodeException for a failed status; here
                            // it is a plain IOException with the code and URL in its message.
                            throw new IOException("HTTP " + response.code() + " from " + response.request().url());
                        }
                        emitter.onNext(parser.parse(body));
                        emitter.onComplete();
                    } catch (Throwable t) {
                        emitter.tryOnError(t);
                    }
                }
            });
        });
    }
}
