/*
 * Runs one HTTP request that a parameter object describes. The constructor finds the subclass's P
 * by reflection and builds it from the url. excute then asks createParser for a parser that turns
 * P's fields into a RequestURL. It sends that request with a new client from createHttpClient on a
 * shared daemon pool and turns the reply body into T through the parser. Each outcome travels back
 * as a Success wrapper or an ErrorObject and is delivered on a Handler chosen from the listener.
 * With the cache policy set, replies that parse are stored and are used again when the server
 * gives no answer.
 */
package com.weibo.game.network.request.annotation;

import android.os.Handler;
import android.os.Looper;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.log.Log;
import com.weibo.game.network.HttpCachePolicy;
import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.RequestURL;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 以参数对象描述的请求。P 由它的 (String url) 构造方法创建，字段上的 @HttpReq 决定发送的参数；
 * 请求在后台线程执行，返回内容由 createParser 给出的解析器转成 T
 */
@SuppressWarnings("deprecation")
public abstract class AnnotationRequest<P extends BaseHttpParameter, T> {

    /**
     * One cached pool serves every request: threads are made on demand and reused, and as daemon
     * threads they never keep the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "NetLibrary-request");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * 参数对象，每次 excute 都发送它当时的值
     */
    protected P parameter;

    /**
     * Null unless set. Only Cache_Policy_UseCacheWhenFailed turns caching on.
     */
    private HttpCachePolicy mHttpCachePolicy;

    public AnnotationRequest(String url) {
        // Runs in the base constructor, so P is found from getClass() before any subclass field is
        // set. A subclass whose P can't be resolved, or that has no (String) constructor, fails
        // here with IllegalStateException.
        parameter = createParameter(url);
    }

    /**
     * Called on every excute, so each parser reads the parameter's field values as they are at
     * that moment.
     */
    public abstract HttpParameterApi<P, T> createParser(P parameter);

    /**
     * Must return a new client on each call: perform shuts down the client's connection manager
     * after its one request, so a returned client can't be reused.
     */
    protected abstract AbstractHttpClient createHttpClient();

    public void setmHttpCachePolicy(HttpCachePolicy policy) {
        this.mHttpCachePolicy = policy;
    }

    /**
     * 缓存这个请求的返回所用的 key，默认是请求地址
     */
    protected String getCacheKey() {
        // This is only the base url, so requests that differ only in their parameters share one
        // cache entry unless a subclass overrides this.
        return parameter.getUrl();
    }

    /**
     * 发送请求。参数在调用线程中取值，请求在后台线程执行；
     * 回调在 listener 指定的 Looper 上，没有指定时在调用线程的 Looper 上，调用线程没有 Looper 时在后台线程中
     */
    public void excute(final HttpListener<T> listener) {
        // Everything the request needs is read here on the calling thread, so later changes to
        // parameter or policy don't touch a request already started.
        final HttpParameterApi<P, T> parser = createParser(parameter);
        final RequestURL url = parser.getRequestURL();
        final AbstractHttpClient client = createHttpClient();
        final HttpCachePolicy policy = mHttpCachePolicy;
        final String cacheKey = getCacheKey();
        final Handler handler = callbackHandler(listener);
        Log.d("request:" + url);

        // onStart runs at once when there is no Looper or when the callback Looper belongs to this
        // thread. Otherwise it is posted before the work starts, so it reaches the Handler's queue
        // ahead of the result.
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            listener.onStart();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // IO and runtime failures come back as an ErrorObject instead of being thrown on
                // the pool thread.
                final Object result = perform(client, url, parser, policy, cacheKey);
                Runnable callback = new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // Because results are wrapped in Success, a T that is itself an
                        // ErrorObject, or a null value, is still delivered as a success.
                        if (result instanceof ErrorObject) {
                            listener.onFailure((ErrorObject) result);
                        } else {
                            listener.onSuccess(((Success<T>) result).value);
                        }
                    }
                };
                // With no Handler, the listener runs on the pool thread and so must not touch
                // views.
                if (handler == null) {
                    callback.run();
                } else {
                    handler.post(callback);
                }
            }
        });
    }

    /**
     * Marks a parsed result, so perform can return either outcome as one Object.
     */
    private static class Success<T> {
        final T value;

        Success(T value) {
            this.value = value;
        }
    }

    /**
     * 执行请求，返回 Success 或 ErrorObject
     */
    private Object perform(AbstractHttpClient client, RequestURL url, HttpParameterApi<P, T> parser,
                           HttpCachePolicy policy, String cacheKey) {
        ErrorObject error;
        // 没有得到服务器的正常答复（连不上、IO 异常、5xx）时才用缓存作答
        boolean noAnswer = false;
        try {
            HttpUriRequest request;
            // The form pairs decide the method: any form pair makes a UTF-8, url-encoded POST;
            // otherwise a GET is sent with the query alone.
            if (url.isPost()) {
                HttpPost post = new HttpPost(url.getUrl());
                post.setEntity(new UrlEncodedFormEntity(url.getPostParams(), StandardCharsets.UTF_8));
                request = post;
            } else {
                request = new HttpGet(url.getUrl());
            }
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // A reply without an entity is read as an empty body, so the log and the parser always
            // get a non-null array.
            byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
            Log.d("response " + status + ":" + new String(body, StandardCharsets.UTF_8));
            // Only 200 counts as success. Any other status, other 2xx codes included, becomes an
            // error.
            if (status == 200) {
                try {
                    T value = parser.byteToObject(parser.parameter, body);
                    // The body is stored only after it parses, so the cache never holds a reply
                    // that the parser rejected.
                    if (policy == HttpCachePolicy.Cache_Policy_UseCacheWhenFailed) {
                        CacheManager.getInstance().putCache(cacheKey, body);
                    }
                    return new Success<T>(value);
                } catch (HttpParseException e) {
                    // Code 0 makes errorOf report a parse error when the message holds no error
                    // field.
                    error = errorOf(e.getMessage(), 0);
                }
            } else {
                error = errorOf(new String(body, StandardCharsets.UTF_8), status);
                // 4xx replies are real answers and are never replaced from the cache; only 5xx
                // replies are.
                noAnswer = status >= 500;
            }
        } catch (IOException e) {
            // Connect failures and timeouts arrive here after the retry handler gives up, and they
            // always qualify for the cache.
            error = new ErrorObject("network error:" + e, -1);
            noAnswer = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Runtime errors, such as one thrown by a parser, are reported but never answered from
            // the cache.
            error = new ErrorObject("request error:" + e, -1);
        } finally {
            // Runs on every path, including the early return of a Success, so the client's
            // connections are always released.
            client.getConnectionManager().shutdown();
        }
        // Example: a 503 reply with a parsable cached body under the same key returns the cached
        // value as a success. With no cached body, or one the parser rejects, the 503 error
        // stands.
        if (noAnswer && policy == HttpCachePolicy.Cache_Policy_UseCacheWhenFailed) {
            byte[] cached = CacheManager.getInstance().getCache(cacheKey);
            if (cached != null) {
                try {
                    Log.d("answer from cache:" + cacheKey);
                    return new Success<T>(parser.byteToObject(parser.parameter, cached));
                } catch (HttpParseException e) {
                    Log.d("cache unusable:" + e.getMessage());
                }
            }
        }
        return error;
    }

    // 返回内容是 {"error":..., "error_code":...} 时取出其中的信息
    private static ErrorObject errorOf(String body, int code) {
        // Example with status 400: {"error":"bad","error_code":21} gives (bad, 21),
        // {"error":"bad"} gives (bad, 400) and plain text gives ("http 400:text", 400). With code
        // 0, plain text gives ("parse error:text", 0).
        if (body != null) {
            try {
                JSONObject job = new JSONObject(body);
                if (!job.isNull("error")) {
                    return new ErrorObject(job.optString("error"), job.optInt("error_code", code));
                }
            } catch (Exception e) {
                // 不是 json，按无法解析处理
            }
        }
        return new ErrorObject(code == 0 ? "parse error:" + body : "http " + code + ":" + body, code);
    }

    /**
     * The listener's own Looper comes first, then the calling thread's. A null result means the
     * callbacks run on the pool thread.
     */
    private static Handler callbackHandler(HttpListener<?> listener) {
        Looper looper = null;
        if (listener instanceof SinaGameSDKDefaultHttpListener) {
            looper = ((SinaGameSDKDefaultHttpListener<?>) listener).getCallbackLooper();
        }
        if (looper == null) {
            looper = Looper.myLooper();
        }
        return looper == null ? null : new Handler(looper);
    }

    @SuppressWarnings("unchecked")
    private P createParameter(String url) {
        Class<?> clazz = parameterClass();
        try {
            // The constructor may be private because it is made accessible. A missing constructor
            // or one that throws becomes an IllegalStateException.
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return (P) constructor.newInstance(url);
        } catch (Exception e) {
            throw new IllegalStateException("can not create " + clazz.getName() + "(String url)", e);
        }
    }

    // 沿继承链把类型变量换成实际类型，求出 AnnotationRequest 的 P
    private Class<?> parameterClass() {
        // Example: LoginRequest extends BaseReq<LoginParam>, and BaseReq<X> extends
        // AnnotationRequest<X, String>. The first step binds X to LoginParam. The second finds X
        // already bound, so P is bound to LoginParam.
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        Class<?> clazz = getClass();
        while (clazz != AnnotationRequest.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) pt.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = pt.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
                clazz = raw;
            } else {
                // A raw superclass adds no bindings, and the walk simply moves up to it.
                clazz = (Class<?>) superType;
            }
        }
        Type p = bound.get(AnnotationRequest.class.getTypeParameters()[0]);
        // A parameterised P such as Holder<String> is reduced to its raw class, because only the
        // class is needed to find the constructor.
        if (p instanceof ParameterizedType) {
            p = ((ParameterizedType) p).getRawType();
        }
        // A P still left as a type variable ends here, as happens with a generic subclass that is
        // given no concrete argument.
        if (!(p instanceof Class)) {
            throw new IllegalStateException(getClass().getName() + " does not name its parameter class");
        }
        return (Class<?>) p;
    }
}
