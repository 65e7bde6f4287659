package game.api;

import com.lanlalin.game.entity.CreateGameParam;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudParam;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameParam;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.EnterGameSexMatchParam;
import com.lanlalin.game.entity.FindItem;
import com.lanlalin.game.entity.GameListParam;
import com.lanlalin.game.entity.GameListResult;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 *  游戏相关HTTP接口
 */

public interface GameApi {
    /** 搜索游戏 */
    @POST(value = "v1/findgame")
    Call<GameListResult> findGame(@Body FindItem body,
                                  @Header("X-SHAHE-UID") String userId,
                                  @Header("X-SHAHE-KEY") String key,
                                  @Header("X-SHAHE-AREA") int area
    );

    /** 推荐游戏 */
    @POST(value = "v1/recommendgame")
    Call<GameListResult> recommendGame(@Body GameListParam body,
                                       @Header("X-SHAHE-UID") String userId,
                                       @Header("X-SHAHE-KEY") String key,
                                       @Header("X-SHAHE-AREA") int area
    );

    /** 创建游戏 */
    @POST(value = "v1/startlocalgame")
    Call<CreateGameResult> startLocalGame(@Body CreateGameParam body,
                                          @Header("X-SHAHE-UID") String userId,
                                          @Header("X-SHAHE-KEY") String key,
                                          @Header("X-SHAHE-AREA") int area
    );

    /** 进入游戏 */
    @POST(value = "v1/entergame")
    Call<EnterGameResult> enterGame(@Body EnterGameParam body,
                                    @Header("X-SHAHE-UID") String userId,
                                    @Header("X-SHAHE-KEY") String key,
                                    @Header("X-SHAHE-AREA") int area
    );

    /** 进入游戏（按性别匹配） */
    @POST(value = "v1/entergame/sexmatch")
    Call<EnterGameResult> enterGameSexMatch(@Body EnterGameSexMatchParam body,
                                            @Header("X-SHAHE-UID") String userId,
                                            @Header("X-SHAHE-KEY") String key,
                                            @Header("X-SHAHE-SEX") int sex
    );

    /** 进入云端 */
    @POST(value = "pm/enter")
    Call<EnterCloudResult> enterCloud(@Body EnterCloudParam body,
                                      @Header("X-SHAHE-UID") String userId,
                                      @Header("X-SHAHE-KEY") String key,
                                      @Header("X-SHAHE-AREA") int area
    );
}
