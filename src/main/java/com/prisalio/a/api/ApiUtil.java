/*
 * Builds one Retrofit client over OkHttp and exposes each PrisalioService endpoint as a thin
 * method that returns an RxJava Observable. A few methods build their query maps here. The first
 * getInstance call runs the constructor, which sets up a disk cache, timeouts and the
 * interceptors, then stores the generated service in a static field that every method delegates
 * to. When offline, requests are forced onto the cache, and a cache miss reaches subscribers as
 * ConnectException.
 */
package com.prisalio.a.api;

import android.text.TextUtils;

import com.prisalio.a.AppContext;
import com.prisalio.a.domain.Answer;
import com.prisalio.a.domain.Banner;
import com.prisalio.a.domain.Book;
import com.prisalio.a.domain.Category;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.domain.Course;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.domain.Order;
import com.prisalio.a.domain.Pay;
import com.prisalio.a.domain.Post;
import com.prisalio.a.domain.Progress;
import com.prisalio.a.domain.Question;
import com.prisalio.a.domain.Record;
import com.prisalio.a.domain.Section;
import com.prisalio.a.domain.Session;
import com.prisalio.a.domain.User;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.L;
import com.prisalio.a.util.NetworkUtil;
import com.prisalio.a.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * request service lib wrapper
 */
public class ApiUtil {

    /**
     * Static but written only in the constructor, so it is ready once getInstance has returned;
     * constructing another ApiUtil replaces it with a new client.
     */
    private static PrisalioService service;
    private static ApiUtil instance;

    /**
     * Creates the instance lazily on the first call; later calls return the same object, and so
     * the same client and cache.
     */
    public static ApiUtil getInstance() {
        if (instance == null) {
            instance = new ApiUtil();
        }
        return instance;
    }

    //1.网络层加上超时以及缓存的功能

    //2.请求加上APP自定义信息头部
    ApiUtil() {
        // 1.添加okhttp的超时 以及缓存，
        File cacheFile = new File(AppContext.getContext().getCacheDir(), "http");
        // 1048576000 bytes is 1000 × 1048576, that is 1000 MiB; OkHttp evicts old entries once the
        // http directory grows past it.
        int maxCacheSize = 1048576000; //1000M的缓存大小
        //设置缓存路径
        Cache cache = new Cache(cacheFile, maxCacheSize);

        // FORCE_CACHE_NETWORK_DATA_INTERCEPTOR is declared below, but instance field initializers
        // run before the constructor body, so it is already non-null when registered here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);

        // Consts.TIME_OUT is applied in seconds to connect, write and read separately, so one
        // request can take longer in total than a single timeout.
        builder.connectTimeout(Consts.TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(Consts.TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(Consts.TIME_OUT, TimeUnit.SECONDS);

        //应用拦截器：主要在于数据请求之前对数据做一些设置工作，如果使用了应用拦截器后，在拦截操作处调用了两次或者多次的chain.proceed()方法，
        // 那么应用拦截器会被执行多次。
        builder.addInterceptor(FORCE_CACHE_NETWORK_DATA_INTERCEPTOR);
        //网络拦截器：主要在于对返回的数据做一些处理工作，有需要的话可以一个请求进行多次网络拦截，那么网络拦截器执行下去，
        //如果网络没有发生请求，则网络拦截器就不会被执行。
        //网络拦截器一般可以返回缓存数据或者对原返回数据做一些必要处理
        builder.addNetworkInterceptor(FORCE_CACHE_NETWORK_DATA_INTERCEPTOR);

        //2.请求加上APP自定义信息头部
        //登录后在请求头部添加 user id 和 token 信息
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Login state is read on every request, not once, so logging in or out changes the
                // next call's headers without rebuilding the client.
                SharedPreferencesUtil sp = SharedPreferencesUtil.getCurrentInstance();
                Request request = chain.request();
                // As a network interceptor this runs only when a request actually goes to the
                // network; responses served from the cache skip it, and requests made while logged
                // out go out unchanged.
                if (sp.isLogin()) {
                    String userId = sp.getUserId();
                    String token = sp.getToken();
                    // addHeader appends rather than replaces, so a request already carrying
                    // USER_ID or Authorization would send both values.
                    Request newRequest = chain.request().newBuilder()
                            .addHeader("USER_ID", userId)
                            .addHeader("Authorization", token)
                            .build();

                    request = newRequest;
                }
                //拦截器必须要执行chain.proceed获取Response信息
                return chain.proceed(request);
            }
        });
        // Retrofit rejects a base URL whose path does not end in a slash, including one supplied
        // through the prisalio.endpoint property. RxJava2CallAdapterFactory.create() runs each
        // call synchronously on the subscribing thread, so callers choose the scheduler.
        Retrofit api = new Retrofit.Builder()
                .client(builder.build())
                //    baseUrl：接口域名地址，末端為"/"；系统属性 prisalio.endpoint 可指向别的服务器
                .baseUrl(System.getProperty("prisalio.endpoint", Consts.ENDPOINT))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit returns a dynamic proxy; the annotations in PrisalioService decide each call's
        // verb and path.
        service = api.create(PrisalioService.class);
    }

    //创建拦截器
    private final Interceptor FORCE_CACHE_NETWORK_DATA_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            //        拦截器必须要执行chain.proceed获取Response信息
            Request request = chain.request();
            // Registered as both application and network interceptor, so this runs once before the
            // cache layer and again for any request that reaches the network. FORCE_CACHE lets
            // OkHttp answer only from the cache.
            if (!NetworkUtil.isNetworkConnected(AppContext.getContext())) {
                //在intercept方法中判断，如果没有网络，则强制使用cache
                //强制从缓存读取数据
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                L.d("no network");
            }
            //响应
            Response originalResponse = chain.proceed(request);

            //响应码
            final int code = originalResponse.code();
            // OkHttp answers a forced-cache request with no usable entry using a synthetic 504.
            // The response is closed to free its resources and turned into ConnectException, so
            // subscribers get an error rather than an empty body. A 504 sent by the server is
            // handled the same way.
            if (code == 504) {
                //如果是超时  抛异常
                originalResponse.close();
                throw new ConnectException();
            }




            Response response;
            if (NetworkUtil.isNetworkConnected(AppContext.getContext())) {
                //如果有网络，响应缓存3秒钟，之后有网络的情况一直请求接口保持最新数据
                CacheControl cacheControl = new CacheControl.Builder().maxAge(3, TimeUnit.SECONDS).build();
                response = originalResponse.newBuilder()
                        .header
                                ("Cache-Control", cacheControl.toString())
                        .removeHeader("Pragma")
                        .build();
            } else {
                //网络拦截器返回缓存
                //如果无网络，则只取缓存里面的数据，可接受最多4周的陈旧缓存

                response = originalResponse.newBuilder()
                        //            public   客户端和代理服务器都可以缓存
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };


    /**
     * 请求登录
     *
     * @param user 登录实体
     */
    public Observable<DetailResponse<Session>> login(User user) {
        // Like every method below, this only returns the Observable; nothing is sent until it is
        // subscribed.
        return service.login(user);
    }

    /**
     * 请求登出
     */
    public Observable<DetailResponse<Session>> logout(String id) {
        return service.logout(id);
    }

    /**
     * 添加答案
     *
     * @param data 答案数据
     */
    public Observable<DetailResponse<Answer>> createAnswer(Answer data) {
        return service.createAnswer(data);
    }


    /**
     * 添加评论
     */
    public Observable<DetailResponse<Comment>> createComment(Comment data) {
        return service.createComment(data);
    }

    /**
     * 添加问题
     *
     * @param data 问题实体
     */
    public Observable<DetailResponse<Question>> createQuestion(Question data) {
        return service.createQuestion(data);
    }

    /**
     * 创建订单
     *
     * @param data 订单信息
     */
    public Observable<DetailResponse<Order>> createOrder(Order data) {
        return service.createOrder(data);
    }

    /**
     * 支付订单
     *
     * @param id 订单id
     * @return 支付信息
     */
    public Observable<DetailResponse<Pay>> payOrder(String id, Order data) {
        // The order id goes into the path, and data is sent as the JSON body of the same request.
        return service.payOrder(id, data);
    }

    /**
     * 创建学习记录
     */
    public Observable<DetailResponse<Record>> createRecord(Record data) {
        return service.createRecord(data);
    }

    /**
     * 请求进度添加
     */
    public Observable<DetailResponse<Progress>> createProgress(Progress data) {
        return service.createProgress(data);
    }


    /**
     * 修改问题信息
     */
    public Observable<DetailResponse<Question>> updateQuestion(String id, Question data) {
        return service.updateQuestion(id, data);
    }

    /**
     * 修改答案
     */
    public Observable<DetailResponse<Answer>> updateAnswer(String id, Answer data) {
        return service.updateAnswer(id, data);
    }


    /**
     * 获取课程详情
     *
     * @param id 课程id
     */
    public Observable<DetailResponse<Course>> courseDetail(String id) {
        return service.courseDetail(id);
    }

    /**
     * 获取图书详情
     */
    public Observable<DetailResponse<Book>> bookDetail(String id) {
        return service.bookDetail(id);
    }

    /**
     * 获取订单详情
     */
    public Observable<DetailResponse<Order>> orderDetail(String id) {
        return service.orderDetail(id);
    }

    /**
     * 获取栏目详情
     */
    public Observable<DetailResponse<Section>> sectionDetail(String id) {
        return service.sectionDetail(id);
    }

    /**
     * 获取问题详情
     */
    public Observable<DetailResponse<Question>> questionDetail(String id) {
        return service.questionDetail(id);
    }

    /**
     * 获取文章详情
     */
    public Observable<DetailResponse<Post>> postDetail(String id) {
        return service.postDetail(id);
    }


    /**
     * 获取答案详情
     */
    public Observable<DetailResponse<Answer>> answerDetail(String id) {
        return service.answerDetail(id);
    }


    /**
     * 获取课程列表
     */
    public Observable<ListResponse<Course>> course(Map<String, String> maps) {
        return service.course(maps);
    }


    /**
     * 获取轮播图数据
     */
    public Observable<ListResponse<Banner>> banner() {
        return service.banner();
    }


    /**
     * 获取分类的方法
     *
     * @param parent_id 父亲分类的ID
     */
    public Observable<ListResponse<Category>> category(String parent_id) {
        Map<String, String> maps = new HashMap<>();
        // TextUtils.isEmpty is true for null as well as "", so both cases send no parent_id and an
        // empty query map.
        if (!TextUtils.isEmpty(parent_id)) {
            maps.put("parent_id", parent_id);
        }
        return service.category(maps);
    }


    /**
     * 获取评论的方法
     */
    public Observable<ListResponse<Comment>> comment(Map<String, String> maps) {
        return service.comment(maps);
    }


    /**
     * 获取订单的方法
     *
     * @param page 页码
     */
    public Observable<ListResponse<Order>> order(String page) {
        Map<String, String> maps = new HashMap<>();
        // Only the page number is sent, under the key from Consts.PAGE, the same key answer uses.
        maps.put(Consts.PAGE, page);
        return service.order(maps);
    }


    /**
     * 问题查询
     */
    public Observable<ListResponse<Question>> question(Map<String, String> maps) {
        return service.question(maps);
    }


    /**
     * 获取用户详情的方法
     */
    public Observable<DetailResponse<User>> userDetail(String id) {
        return service.userDetail(id);
    }


    /**
     * 获取问题的答案方法
     *
     * @param questionId 问题ID
     * @param page        页码
     */
    public Observable<ListResponse<Answer>> answer(String questionId, String page) {
        // Combines the question filter with paging in one map, so each call fetches one page of
        // one question's answers; HashMap does not fix the order of the parameters in the URL.
        Map<String, String> maps = new HashMap<>();
        maps.put("question_id", questionId);
        maps.put(Consts.PAGE, page);


        return service.answer(maps);
    }


    /**
     * 获取图书列表
     */
    public Observable<ListResponse<Book>> book(Map<String, String> maps) {
        return service.book(maps);
    }
}
