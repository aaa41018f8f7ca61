package com.welrozo.tv.player.app.api

import com.dorrivex.baselibrary.network.BaseBean
import com.welrozo.tv.player.app.bean.*
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * The server's API under the base URL (host_url). A body is the parameter map signed by
 * RequestSigner; each answer is the BaseBean envelope around the payload the callback receives.
 * Calls that need a user are sent with the login token (RetrofitClient adds it).
 */
interface ApiService {

    @GET
    fun getImageListByUrl(@Url url: String): Observable<BaseBean<List<ImageBean>>>

    // 账号
    @POST("capi/user/sms")
    fun sendSmsCode(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/user/sms")
    fun sendSms(@Body body: RequestBody): Observable<BaseBean<String>>

    /** SMS login: phone, smsCode, nickName (required for a new phone), userAvatar, channelId. Answers the token. */
    @POST("capi/user/login")
    fun login(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/user/login")
    fun loginWithSms(@Body body: RequestBody): Observable<BaseBean<String>>

    /** Password login: phone, password. Answers the token. */
    @POST("capi/user/login")
    fun loginWithPassword(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/user/register")
    fun registerUser(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/user/forgotPassword")
    fun forgotPassword(@Body body: RequestBody): Observable<BaseBean<String>>

    @GET("capi/user/info")
    fun getCurrentUser(): Observable<BaseBean<LiveUserBean>>

    @GET("capi/user/info")
    fun getUserInfo(): Observable<BaseBean<LiveUserBean>>

    @POST("capi/user/info")
    fun getUserInfo(@Body body: RequestBody): Observable<BaseBean<LiveUserBean>>

    /** Answers the stored file's name; getAvatar gives the URL it goes under. */
    @Multipart
    @POST("capi/user/upload")
    fun uploadFile(@Part file: MultipartBody.Part): Observable<BaseBean<String>>

    /** userName, sex, birthday, avatarUrl: each one sent is changed. */
    @POST("capi/user/update")
    fun updateUserInfo(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/user/password")
    fun setPassword(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/user/logout")
    fun logout(): Observable<BaseBean<String>>

    @POST("capi/user/destroy")
    fun destroyUser(): Observable<BaseBean<String>>

    @GET("capi/config/avatar")
    fun getAvatar(): Observable<BaseBean<String>>

    @GET("capi/config/share")
    fun getShareConfig(): Observable<BaseBean<ShareBean>>

    @GET("capi/config/update")
    fun checkUpdate(): Observable<BaseBean<UpdateEntity>>

    // 直播
    /** pageNum, pageSize, sportsId (none: every room). */
    @POST("capi/live/list")
    fun getLiveList(@Body body: RequestBody): Observable<BaseBean<LiveBean>>

    @POST("capi/live/top")
    fun getTopMatches(@Body body: RequestBody): Observable<BaseBean<List<MatchContentBean.MatchListsBean.MatchInfosBean>>>

    @POST("capi/live/room")
    fun getRoomInfo(@Body body: RequestBody): Observable<BaseBean<RoomInfoEntity>>

    @POST("capi/live/follow")
    fun followAnchor(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/live/unfollow")
    fun unfollowAnchor(@Body body: RequestBody): Observable<BaseBean<String>>

    /** The anchors of the rooms the user follows. */
    @GET("capi/live/followed")
    fun getFollowAnchors(): Observable<BaseBean<List<AnchorEntity>>>

    @POST("capi/live/users")
    fun getLiveUsers(@Body body: RequestBody): Observable<BaseBean<List<LiveUserBean>>>

    @GET("capi/live/gifts")
    fun getGifts(): Observable<BaseBean<List<GiftBean>>>

    /** Answers the coins left. */
    @POST("capi/live/sendGift")
    fun sendGift(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/live/rank")
    fun getLiveRank(@Body body: RequestBody): Observable<BaseBean<List<LiveRankBean>>>

    @GET("capi/live/messages")
    fun getFakeMessage(): Observable<BaseBean<FakeMessageEntity>>

    /** The live categories (sportsId, sportsName). */
    @GET("capi/live/titles")
    fun getLiveTitles(): Observable<BaseBean<List<TitleSortBean>>>

    @GET("capi/live/hotWords")
    fun getHotWords(): Observable<BaseBean<List<String>>>

    /** keyword (in the room's or anchor's name; none finds nothing), pageNum, pageSize. */
    @POST("capi/live/search")
    fun searchLive(@Body body: RequestBody): Observable<BaseBean<LiveBean>>

    /** The signed-in user's messages: pageNum, pageSize. */
    @POST("capi/user/messages")
    fun getMessages(@Body body: RequestBody): Observable<BaseBean<MessageBean>>

    // 比赛
    /** sportsId, sportType (the state: -1 all, 1 schedule, 2 started, 3 results), pageNum, pageSize. */
    @POST("capi/match/list")
    fun getMatchList(@Body body: RequestBody): Observable<BaseBean<List<MatchInfoEntity>>>

    @POST("capi/match/reserve")
    fun reserveMatch(@Body body: RequestBody): Observable<BaseBean<String>>

    @POST("capi/match/cancelReserve")
    fun cancelReserveMatch(@Body body: RequestBody): Observable<BaseBean<String>>

    @GET("capi/match/reserved")
    fun getReserveMatch(): Observable<BaseBean<MatchContentEntity>>

    @POST("capi/match/football")
    fun getFootballMatchInfo(@Body body: RequestBody): Observable<BaseBean<MatchFootballBean>>

    @POST("capi/match/football")
    fun getFootballMatch(@Body body: RequestBody): Observable<BaseBean<MatchFootballBean>>

    @POST("capi/match/basketball")
    fun getBasketballMatchInfo(@Body body: RequestBody): Observable<BaseBean<MatchBasketballEntity>>

    @POST("capi/match/basketball")
    fun getBasketballMatch(@Body body: RequestBody): Observable<BaseBean<MatchBasketballEntity>>

    @POST("capi/match/lives")
    fun getMatchLiveList(@Body body: RequestBody): Observable<BaseBean<List<MatchLiveBean>>>

    /** The match's live rooms: id. */
    @POST("capi/match/guides")
    fun getMatchDetail(@Body body: RequestBody): Observable<BaseBean<MatchDetailBean>>

    /** The match's own page (text live, index tables): id. */
    @POST("capi/match/single")
    fun getMatchSingle(@Body body: RequestBody): Observable<BaseBean<MatchSingleBean>>

    // 资讯
    @GET("capi/news/tags")
    fun getNewsTags(): Observable<BaseBean<List<NewsTagItemEntity>>>

    /** pageNum, pageSize, and tagId or matchId. */
    @POST("capi/news/list")
    fun getNewsList(@Body body: RequestBody): Observable<BaseBean<NewsDataBean>>

    @POST("capi/news/list")
    fun getArticleListByTagId(@Body body: RequestBody): Observable<BaseBean<NewsDataBean>>

    @POST("capi/news/detail")
    fun getNewsDetail(@Body body: RequestBody): Observable<BaseBean<NewDetailEntity>>

    /** Likes, or takes back the user's like; answers the new count. */
    @POST("capi/news/like")
    fun likeArticle(@Body body: RequestBody): Observable<BaseBean<String>>

    @GET("capi/news/head")
    fun getHeadList(): Observable<BaseBean<List<NewsHeadEntity>>>

    @POST("capi/news/banners")
    fun getBanners(@Body body: RequestBody): Observable<BaseBean<ArrayList<BannerBean?>>>

    @POST("capi/news/banners")
    fun getBannerList(@Body body: RequestBody): Observable<BaseBean<ArrayList<BannerBean>>>

    // 专家、方案、红包
    @POST("capi/expert/hot")
    fun getHotRankListByBall(@Body body: RequestBody): Observable<BaseBean<SpecialBallBean>>

    @POST("capi/expert/featured")
    fun getFeaturedExperts(@Body body: RequestBody): Observable<BaseBean<List<SpecialistBean>>>

    @POST("capi/expert/schedule")
    fun getFocusScheduleList(@Body body: RequestBody): Observable<BaseBean<MaterialScheduleEntity>>

    @POST("capi/expert/info")
    fun getExpertInfo(@Body body: RequestBody): Observable<BaseBean<SpecialistDetailEntity>>

    @POST("capi/expert/follow")
    fun focusExpert(@Body body: RequestBody): Observable<BaseBean<Any>>

    @POST("capi/expert/unfollow")
    fun cancelFocusExpert(@Body body: RequestBody): Observable<BaseBean<Any>>

    /** name: experts whose name contains it; none for an empty name. */
    @POST("capi/expert/search")
    fun searchExperts(@Body body: RequestBody): Observable<BaseBean<List<SpecialistBean>>>

    @POST("capi/red/list")
    fun getRedPacketList(@Body body: RequestBody): Observable<BaseBean<RedListEntity>>

    @POST("capi/red/detail")
    fun getRedPacketDetail(@Body body: RequestBody): Observable<BaseBean<RedDetailEntity>>

    @POST("capi/red/receive")
    fun receiveRedPacket(@Body body: RequestBody): Observable<BaseBean<Any>>

    @POST("capi/red/cancel")
    fun cancelRedPacket(@Body body: RequestBody): Observable<BaseBean<Any>>

    // 钱包
    @GET("capi/wallet/coins")
    fun getCoinList(): Observable<BaseBean<List<CoinBean>>>

    @GET("capi/wallet/payTypes")
    fun getPayTypes(): Observable<BaseBean<List<PayTypeBean>>>

    /** payChannelId (the coin pack's id), id (the pay channel), payType, userId. The order stays unpaid until billing confirms it. */
    @POST("capi/wallet/order")
    fun createPayOrder(@Body body: RequestBody): Observable<BaseBean<PayCommonTypeBean>>

    @POST("capi/wallet/details")
    fun getWalletDetails(@Body body: RequestBody): Observable<BaseBean<WalletDetailBean>>

    @POST("capi/wallet/withdrawCheck")
    fun checkWithdraw(@Body body: RequestBody): Observable<BaseBean<WithdrawBean>>

    /** amount, bankName, name, cardNumber; refused above the balance. */
    @POST("capi/wallet/withdraw")
    fun withdraw(@Body body: RequestBody): Observable<BaseBean<String>>

    /** pageNum, pageSize. */
    @POST("capi/wallet/withdrawRecords")
    fun getWithdrawRecords(@Body body: RequestBody): Observable<BaseBean<List<WithdrawListBean>>>
}
