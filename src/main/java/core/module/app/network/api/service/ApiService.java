/*
 * Declares the server's HTTP endpoints for Retrofit, which builds each request from its
 * annotations: @Query values go into the URL and @Body objects are serialized as the request body.
 * Methods returning Observable send their request when an RxJava subscriber subscribes; those
 * returning Call send nothing until the caller runs execute or enqueue. Some answers are wrapped
 * in FResponse, which carries data and a message, and others come back as their own type. The two
 * uploadResult methods differ only in their parameters: one submits a run, the other resubmits a
 * submission. Each submit follows the upload of its files.
 */
package core.module.app.network.api.service;

import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.GetProjectResponse;
import com.obsalia.fanhandata.model.entity.GetProjectsResponse;
import com.obsalia.fanhandata.model.entity.GetTaskResponse;
import com.obsalia.fanhandata.model.entity.MyProjectsResponse;
import com.obsalia.fanhandata.model.entity.MySubmitsResponse;
import com.obsalia.fanhandata.model.entity.TempUploadUrlResponse;
import com.obsalia.fanhandata.model.entity.UploadResultResponse;
import com.obsalia.fanhandata.model.entity.ProjectRealTime;
import com.obsalia.fanhandata.model.entity.QuestionCfgResponse;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.SkipTaskRequest;
import com.obsalia.fanhandata.model.entity.TaskStatus;
import com.obsalia.fanhandata.model.entity.UploadResultRequest;
import com.obsalia.fanhandata.model.entity.UploadToken;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The project calls.
 */
public interface ApiService {
    /**
     * A page of all projects, where getMyProjects gives only the signed-in user's. Both send page
     * and pageSize unchanged and wrap the answer in FResponse.
     */
    @GET("api/projects")
    Observable<FResponse<GetProjectsResponse>> getProjects(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * A single project by its id. The answer comes as GetProjectResponse itself, not inside
     * FResponse, so there is no FResponse data or message to read.
     */
    @GET("api/project")
    Observable<GetProjectResponse> getProject(@Query("id") String id);

    /** The signed-in user's projects, a page at a time. */
    @GET("api/user/projects")
    Observable<FResponse<MyProjectsResponse>> getMyProjects(@Query("page") int page, @Query("pageSize") int pageSize);

    /** A project's task configuration: its items, questions and recording rules. */
    @GET("api/task/config")
    Call<QuestionCfgResponse> getTaskConfig(@Query("projectId") int projectId);

    /** That task of the user, or without uuid their open task of the project (a new one if none). */
    @GET("api/task")
    Call<GetTaskResponse> getTask(@Query("projectId") int projectId, @Query("uuid") String uuid,
                                  @Query("teamId") Integer teamId, @Query("taskType") int taskType);

    /**
     * Posts a task's answers as the JSON body UploadResultRequest. The answer's data is typed only
     * as Object, so callers can check little beyond the message. Being a Call, unlike the collect
     * screen's Observable uploadResult, it is sent only once the caller executes or enqueues it.
     */
    @POST("api/task/result")
    Call<FResponse<Object>> uploadTaskResult(@Body UploadResultRequest request);

    /**
     * Posts SkipTaskRequest as the body to skip a task. Like uploadTaskResult, it is a Call with
     * an untyped FResponse answer and goes out only when executed or enqueued.
     */
    @POST("api/task/skip")
    Call<FResponse<Object>> skipTask(@Body SkipTaskRequest request);

    /** One status per item of the task: submitted or not, and the check's verdict once there is one. */
    @GET("api/task/status")
    Call<FResponse<List<TaskStatus>>> getTaskStatus(@Query("uuid") String uuid);

    /** Leave to upload the file at path (on this phone), with that suffix, for the task with that uuid. */
    @GET("api/task/upload/token")
    Call<FResponse<UploadToken>> getTaskUploadToken(@Query("uuid") String uuid, @Query("path") String path,
                                                   @Query("suffix") String suffix);

    /** The native collect screen's task of a project: questions on the whole task and on each item, and the items. */
    @GET("api/project/config")
    Observable<com.obsalia.fanhandata.model.entity.configure.QuestionCfgResponse> getQuestionConfig(@Query("id") String projectId);

    /** The signed-in user's open run of the project, started if there is none. */
    @GET("api/project/realtime")
    Observable<FResponse<ProjectRealTime>> getProjectRealTime(@Query("id") String projectId);

    /** Leave to upload the file at path (on this phone), with that suffix, for the run with that id. */
    @GET("api/upload/token")
    Observable<FResponse<UploadToken>> getUploadToken(@Query("id") String realTimeId, @Query("path") String path,
                                                      @Query("suffix") String suffix);

    /** Submits the answers of the run with that id; its files must be uploaded first. */
    @POST("api/collect/result")
    Observable<ResponseMessage> uploadResult(@Query("id") String realTimeId, @Body UploadResultRequest request);

    /** The signed-in user's submissions of the project, newest first, a page at a time. */
    @GET("api/user/submits")
    Observable<FResponse<MySubmitsResponse>> getMySubmits(@Query("projectId") String projectId, @Query("page") int page,
                                                          @Query("pageSize") int pageSize);

    /**
     * The user's submission with that uuid, of that project and task (one project has one task);
     * configId is the status the list showed.
     */
    @GET("api/collect/uploaded")
    Observable<Object> getUploadedResult(@Query("projectId") String projectId, @Query("taskId") String taskId,
                                         @Query("uuid") String uuid, @Query("configId") int configId);

    /** Leave to upload the file at path (on this phone) anew for the submission with that uuid. */
    @GET("api/upload/temp")
    Observable<TempUploadUrlResponse> getTempUploadUrl(@Query("projectId") String projectId, @Query("path") String path,
                                                       @Query("uuid") String uuid);

    /** Submits the changed answers of the submission with that uuid; its new files must be uploaded first. */
    @POST("api/collect/resubmit")
    Observable<UploadResultResponse> uploadResult(@Query("projectId") String projectId, @Query("taskId") String taskId,
                                                  @Query("uuid") String uuid, @Query("configId") int configId,
                                                  @Body UploadResultRequest request);

    /** A page of the user's label task of the project (without uuid their open one, a new one if none): clips and notes. */
    @GET("api/label/task")
    Call<GetTaskResponse> getLabelTask(@Query("projectId") int projectId, @Query("uuid") String uuid,
                                       @Query("page") int page, @Query("pageSize") int pageSize);
}
