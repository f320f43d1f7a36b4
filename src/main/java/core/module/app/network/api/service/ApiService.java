package core.module.app.network.api.service;

import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.GetProjectResponse;
import com.obsalia.fanhandata.model.entity.GetProjectsResponse;
import com.obsalia.fanhandata.model.entity.MyProjectsResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The project calls.
 */
public interface ApiService {
    @GET("api/projects")
    Observable<FResponse<GetProjectsResponse>> getProjects(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/project")
    Observable<GetProjectResponse> getProject(@Query("id") String id);

    /** The signed-in user's projects, a page at a time. */
    @GET("api/user/projects")
    Observable<FResponse<MyProjectsResponse>> getMyProjects(@Query("page") int page, @Query("pageSize") int pageSize);
}
