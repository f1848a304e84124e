/*
 * Declares the HTTP endpoints that Retrofit turns into calls for ApiUtil. Each returns an
 * Observable that wraps a DetailResponse for one record or a ListResponse for a list. Paths are
 * relative to the base URL and end in .json. {id} placeholders are filled from @Path arguments,
 * bodies are serialized by the Gson converter, and filters and paging arrive as @QueryMap entries.
 * Logging in posts to sessions.json, and logging out deletes sessions/{id}.json.
 */
package com.prisalio.a.api;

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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * service interface
 */
public interface PrisalioService {
//1.这个是网络层里面接口的声明类

    //GET：用于获取资源
    //POST：用于新建资源
    //PUT：用于更新资源
    //DELETE：用于删除资源

    @DELETE("sessions/{id}.json")
    Observable<DetailResponse<Session>> logout(@Path("id") String id);

    /**
     * Login sends the User itself as the JSON body and gets a Session back; ApiUtil adds USER_ID
     * and Authorization headers only once a login is stored.
     */
    @POST("sessions.json")
    Observable<DetailResponse<Session>> login(@Body User data);

    /**
     * Creation endpoints POST the new entity as JSON and get the result wrapped in DetailResponse.
     */
    @POST("answers.json")
    Observable<DetailResponse<Answer>> createAnswer(@Body Answer data);

    @POST("comments.json")
    Observable<DetailResponse<Comment>> createComment(@Body Comment data);

    @POST("questions.json")
    Observable<DetailResponse<Question>> createQuestion(@Body Question data);

    @POST("orders.json")
    Observable<DetailResponse<Order>> createOrder(@Body Order data);

    /**
     * The {id} segment takes order_id, URL-encoded by Retrofit, while the Order body travels in
     * the same POST.
     */
    @POST("orders/{id}/pay.json")
    Observable<DetailResponse<Pay>> payOrder(@Path("id") String order_id, @Body Order data);

    @POST("records.json")
    Observable<DetailResponse<Record>> createRecord(@Body Record data);

    @POST("progresses.json")
    Observable<DetailResponse<Progress>> createProgress(@Body Progress data);


    //修改
    @PUT("questions/{id}.json")
    Observable<DetailResponse<Question>> updateQuestion(@Path("id") String id, @Body Question data);

    /**
     * Updates pick the record by the path id and send the changed fields as the body.
     */
    @PUT("answers/{id}.json")
    Observable<DetailResponse<Answer>> updateAnswer(@Path("id") String id, @Body Answer data);

    //详情接口
    @GET("courses/{id}.json")
    Observable<DetailResponse<Course>> courseDetail(@Path("id") String id);

    @GET("books/{id}.json")
    Observable<DetailResponse<Book>> bookDetail(@Path("id") String id);

    @GET("orders/{id}.json")
    Observable<DetailResponse<Order>> orderDetail(@Path("id") String id);

    @GET("users/{id}.json")
    Observable<DetailResponse<User>> userDetail(@Path("id") String id);

    @GET("questions/{id}.json")
    Observable<DetailResponse<Question>> questionDetail(@Path("id") String id);

    @GET("sections/{id}.json")
    Observable<DetailResponse<Section>> sectionDetail(@Path("id") String id);

    @GET("posts/{id}.json")
    Observable<DetailResponse<Post>> postDetail(@Path("id") String id);

    @GET("answers/{id}.json")
    Observable<DetailResponse<Answer>> answerDetail(@Path("id") String id);


    //清单接口
    @GET("courses.json")
    Observable<ListResponse<Course>> course(@QueryMap Map<String, String> maps);

    /**
     * Each map entry becomes one query parameter; an empty map sends the bare path, which is what
     * category sends when no parent id is given.
     */
    @GET("books.json")
    Observable<ListResponse<Book>> book(@QueryMap Map<String, String> maps);

    @GET("orders.json")
    Observable<ListResponse<Order>> order(@QueryMap Map<String, String> maps);

    @GET("questions.json")
    Observable<ListResponse<Question>> question(@QueryMap Map<String, String> maps);

    @GET("answers.json")
    Observable<ListResponse<Answer>> answer(@QueryMap Map<String, String> maps);

    @GET("categories.json")
    Observable<ListResponse<Category>> category(@QueryMap Map<String, String> maps);

    /**
     * Comments use the same query-map pattern, and ApiUtil passes the caller's map through
     * unchanged.
     */
    @GET("comments.json")
    Observable<ListResponse<Comment>> comment(@QueryMap Map<String, String> maps);


    //轮播图无参接口
    @GET("banners.json")
    //定制的实体Banner
    Observable<ListResponse<Banner>> banner();
}
