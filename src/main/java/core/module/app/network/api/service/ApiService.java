package core.module.app.network.api.service;

import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.GetProjectResponse;
import com.obsalia.fanhandata.model.entity.GetProjectsResponse;
import com.obsalia.fanhandata.model.entity.ProjectRealTime;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.UploadResultRequest;
import com.obsalia.fanhandata.model.entity.UploadToken;
import com.obsalia.fanhandata.model.entity.configure.QuestionCfgResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The project calls.
 */
public interface ApiService {
    @GET("api/projects")
    Observable<FResponse<GetProjectsResponse>> getProjects(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/project")
    Observable<GetProjectResponse> getProject(@Query("id") String id);

    /** The task of a project: the questions on the whole task and on each item, and the items. */
    @GET("api/project/config")
    Observable<QuestionCfgResponse> getQuestionConfig(@Query("id") String projectId);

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
}
