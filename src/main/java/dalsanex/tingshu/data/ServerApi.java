/*
 * Talks to the listening-book server over HTTP GET and turns its JSON replies into model objects,
 * maps, strings, status codes or booleans. Each method appends query parameters to one of the
 * static endpoint strings, sends the request through the shared AccountClient, calls
 * AccountClient.release() in a finally block, and then parses the reply with org.json, treating a
 * "status" of 0 as success. Several catalog reads check LocalDatabase first, comparing a stored
 * version with NetworkUtils.getDateVersion and with network availability, and write fetched data
 * back under that version; a few cache the raw reply text keyed by request URL. Login,
 * registration and user-info refresh hand a successful reply to AccountPrefs. Failures are logged
 * through Logger and become empty results, null, -1 or false, depending on the method.
 */
package dalsanex.tingshu.data;

import android.content.Context;
import android.util.Log;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.model.BookCollection;
import dalsanex.tingshu.model.BookComment;
import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshu.model.ItemSummary;
import dalsanex.tingshu.model.LinkEntry;
import dalsanex.tingshu.model.MediaAsset;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.model.PaymentRecord;
import dalsanex.tingshu.model.PlayRecord;
import dalsanex.tingshu.model.PlaylistGroup;
import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.model.ProgressInfo;
import dalsanex.tingshu.model.TimedEntry;
import dalsanex.tingshu.model.TokenHolder;
import dalsanex.tingshu.model.TrackInfo;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static. The endpoint strings below are built from baseUrl once, when the class
 * is initialized, so assigning a new baseUrl afterwards does not change any of them.
 */
public final class ServerApi {
    private static Logger helper = new Logger();
    /**
     * Read from the system property tingshu.server when the class loads, with a built-in default
     * otherwise. The endpoint fields concatenate it in their own initializers, which run after
     * this one in declaration order, so the property must be set before ServerApi is first used.
     */
    public static String baseUrl = System.getProperty("tingshu.server", "http://www.server.example");
    /**
     * 根据用途把资源分类
     */
    public static String clientTypeUrl =  baseUrl
            + "/yyting/bookclient/ClientTypeResource.action";
    /**
     * 获取该类型下的所有书目
     */
    public static String bookListUrl =  baseUrl
            + "/yyting/bookclient/ClientGetBookList.action";
    /**
     * 根据关键字搜索所属书目
     */
    public static String bookSearchUrl =  baseUrl
            + "/yyting/bookclient/BookSearch.action";
    /**
     * 获取该书目下的详细信息
     */
    public static String bookDetailUrl =  baseUrl
            + "/yyting/bookclient/ClientGetBookDetail.action";
    /**
     * 获取该书籍所对应的所有资源
     */
    public static String bookResourceUrl =  baseUrl
            + "/yyting/bookclient/ClientGetBookResource.action";

    /**
     * 获取该资源所有的详细信息
     */
    public static String resourceDetailUrl =  baseUrl
            + "/yyting/bookclient/ClientGetResourceDetail.action";

    /**
     * 点播下载（记录用户点播和下载资源）
     */
    public static String playAndDownloadUrl =  baseUrl
            + "/yyting/bookclient/ClientPlayAndDownload.action";
    /**
     * app版本检查
     */
    public static String checkVersionUrl =  baseUrl
            + "/yyting/bookclient/CheckNewVersion.action";

    /**
     * 获取有效期内的apk通知信息
     */
    public static String validNotifyUrl =  baseUrl
            + "/yyting/notify/GetValidNotify.action";

    /**
     * 添加评论
     */
    public static String addCommentUrl =  baseUrl
            + "/yyting/interactclient/AddComment.action";

    /**
     * 获取该书目下的评论
     */
    public static String bookCommentUrl =  baseUrl
            + "/yyting/interactclient/GetBookComment.action";

    /**
     * 免登陆注册
     */
    public static String autoRegisterUrl =  baseUrl
            + "/yyting/usercenter/AutoRegister.action";

    /**
     * 手动登陆注册
     */
    public static String manualRegisterUrl =  baseUrl
            + "/yyting/usercenter/ManualRegister.action";
    /**
     * 获取专辑目录
     */
    public static String topicListUrl =  baseUrl
            + "/yyting/bookclient/ClientGetTopicList.action";
    /**
     * 获取该目录下的专辑
     */
    public static String bookByTopicUrl =  baseUrl
            + "/yyting/bookclient/ClientGetBookByTopic.action";
    /**
     * 101:该帐号已存在(ClientCheckAccountExist)
     */
    public static String checkAccountUrl =  baseUrl
            + "/yyting/usercenter/CheckAccountExist.action";
    /**
     * 手动登陆注册(ClientRegister)
     */
    public static String registerUrl =  baseUrl
            + "/yyting/usercenter/ManualRegister.action";
    /**
     * 登陆(ClientLogon)
     */
    public static String clientLogonUrl =  baseUrl
            + "/yyting/usercenter/ClientLogon.action";
    /**
     * 第三方登录
     */
    public static String thirdPartyLoginUrl =  baseUrl
            + "/yyting/usercenter/ThirdPartyLogin.action";

    /**
     * 第三方注册修改用户信息
     */
    public static String thirdPartyRegisterUrl =  baseUrl
            + "/yyting/usercenter/ThirdPartyRegister.action";

    /**
     * 用户信息刷新(ClientGetUserInfo)
     */
    public static String userInfoUrl =  baseUrl
            + "/yyting/userclient/ClientGetUserInfo.action";
    /**
     * 获取热门搜索数据(ClientGetKeywordList)
     */
    public static String keywordListUrl =  baseUrl
            + "/yyting/bookclient/ClientGetKeywordList.action";
    /**
     * 提交求书信息(addAskbookUrl)
     */
    public static String addAskbookUrl =  baseUrl
            + "/yyting/bookclient/ClientAddAskbook.action";
    /**
     * 修改用户登陆密码(updateUserInfo)
     */
    public static String updateUserInfoUrl =  baseUrl
            + "/yyting/userclient/UpdateUserInfo.action";
    /**
     * 充值(clientTrade)
     */
    public static String clientTradeUrl =  baseUrl
            + "/yyting/tradeclient/ClientTrade.action";

    /**
     * 赞助信息获取
     */
    public static String donationListUrl =  baseUrl
            + "/yyting/tradeclient/GetDonationList.action";
    /**
     * 智慧币兑换策略
     */
    public static String strategyUrl =  baseUrl
            + "/yyting/userclient/ClientGetStrategy.action";

    /**
     * 智慧币兑换策略
     */
    public static String allStrategyUrl =  baseUrl
            + "/yyting/userclient/ClientGetAllStrategy.action";
    /**
     * 交易记录查询
     */
    public static String transactionUrl =  baseUrl
            + "/yyting/paymentclient/ClientGetTransaction.action";
    /**
     * 消费记录查询
     */
    public static String consumptionUrl =  baseUrl
            + "/yyting/paymentclient/ClientConsumption.action";
    /**
     * 智汇币兑换（ClientExchangeCoin）
     */
    public static String exchangeCoinUrl =  baseUrl
            + "/yyting/paymentclient/ClientExchangeCoin.action";
    /**
     * 获取网银信息（ClientAllCard）
     */
    public static String allCardUrl =  baseUrl
            + "/yyting/tradeclient/ClientGetAllCard.action";
    /**
     * 充值
     */
    public static String yeepayUrl =  baseUrl
            + "/yyting/tradeclient/ClientYeepay.action";
    /**
     * 获取营销短信目录
     */
    public static String smsInfoUrl =  baseUrl
            + "/yyting/paymentclient/ClientGetSmsInfo.action";
    /**
     * 支付
     */
    public static String addSmsRecordUrl =  baseUrl
            + "/yyting/paymentclient/ClientAddSmsRecord.action";
    /**
     * 创建框支付记录
     */
    public static String addSmsBosUrl =  baseUrl
            + "/yyting/paymentclient/ClientAddSmsBos.action";
    /**
     * 获取支付状态
     */
    public static String payStateUrl =  baseUrl
            + "/yyting/tradeclient/ClientPayState.action";
    /**
     * 确认订单
     */
    public static String confirmSmsRecordUrl =  baseUrl
            + "/yyting/paymentclient/ClientConfirmSmsRecord.action";
    /**
     * 购买Vip
     */
    public static String buyVipUrl =  baseUrl
            + "/yyting/paymentclient/ClientBuyVip.action";
    /**
     * 添加收藏
     */
    public static String addCollectionUrl =  baseUrl
            + "/yyting/bookclient/ClientAddConllection.action";

    /**
     * 获取收藏信息
     */
    public static String getCollectionUrl =  baseUrl
            + "/yyting/bookclient/ClientGetConllection.action";
    /**
     * 获取收藏书籍
     */
    public static String collectionBooksUrl =  baseUrl
            + "/yyting/bookclient/ClientGetConllectionBooks.action";
    /**
     * 删除收藏
     */
    public static String deleteCollectionUrl =  baseUrl
            + "/yyting/bookclient/ClientDeleteConllection.action";
    /**
     * 添加收听记录
     */
    public static String addRecentListenUrl =  baseUrl
            + "/yyting/bookclient/ClientAddRecentListen.action";
    /**
     * 获取收听记录书籍
     */
    public static String recentListenBooksUrl =  baseUrl
            + "/yyting/bookclient/ClientGetRecentListenBooks.action";
    /**
     * 删除收听记录
     */
    public static String deleteRecentListenUrl =  baseUrl
            + "/yyting/bookclient/ClientDeleteRecentListen.action";

    /**
     * 修改密码保护问题
     */
    public static String editUserUrl =  baseUrl
            + "/yyting/userclient/ClientEditUser.action";

    /**
     * 获取密码保护问题
     */
    public static String questionUrl =  baseUrl
            + "/yyting/usercenter/ClientGetQuestion.action";
    /**
     * 找回密码
     */
    public static String backToPwdUrl =  baseUrl
            + "/yyting/usercenter/ClientBackToPwd.action";

    /**
     * 据类型获取专辑目录
     */
    public static String topicByTypeUrl =  baseUrl
            + "/yyting/bookclient/ClientGetTopicByType.action";

    /**
     * 排行榜目录(ClientGetBookRankingDir)
     */
    public static String rankingDirUrl =  baseUrl
            + "/yyting/bookclient/ClientGetBookRankingDir.action";

    /**
     * 得到所有主题专辑(ClientGetTopicRecommendList)
     */
    public static String topicRecommendUrl =  baseUrl
            + "/yyting/bookclient/ClientGetTopicRecommendList.action";
    /**
     * 获取广告列表
     */
    public static String advertListUrl =  baseUrl
            + "/yyting/advertclient/ClientAdvertList.action";
    /**
     * 获取上传token
     */
    public static String uploadTokenUrl =  baseUrl
            + "/yyting/usercenter/ClientGetUploadToken.action";

    /**
     * 编辑第三方登陆昵称、性别等
     */
    public static String editThirdPartyUserUrl =  baseUrl
            + "/yyting/userclient/editThirdPartyUser.action";

    /**
     * 第三方登录接口 openId
     *
     * @param cx
     * @return 服务器返回的状态码，0为登录成功，请求失败时为-1
     */
    public static int thirdPartyLogin(final Context cx, final String openId) {
        // The client is fetched outside the try blocks, so an exception from getInstance reaches
        // the caller instead of producing -1. result stays -1 unless a reply is parsed and its
        // status is read.
        AccountClient builder = AccountClient.getInstance(cx);
        int result = -1;
        // openId is concatenated as given, with no encoding step applied here.
        String temp = thirdPartyLoginUrl + "?openId=" + openId;
        try {
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                // The inner try covers only sending and reading. A failure there is logged and
                // leaves jsonText null, and the finally releases the client before any parsing
                // starts.
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            // With no body the method returns -1. A body that is not a JSON object fails the cast,
            // and one without an integer "status" makes getInt throw; both land in the outer catch
            // while result is still -1.
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                // Whatever status the server sends is returned unchanged, so a server status of -1
                // looks the same as a local failure.
                result = retObj.getInt("status");
                if (result == 0) {
                    // saveAccountInfo receives the whole reply object. If it throws, the outer
                    // catch logs it, but result is already 0, so the caller still sees success.
                    AccountPrefs.saveAccountInfo(cx, retObj, true);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }

        return result;
    }

    /**
     * 第三方注册接口 openId，account，pwd
     *
     * @param cx
     * @return 服务器返回的状态码，0为注册成功，请求失败时为-1
     */
    public static int thirdPartyRegister(final Context cx, final String openId,
                                         String account, String pwd
    ) {
        // Follows the same flow as thirdPartyLogin, but builds the URL with
        // AccountClient.appendParam. getInstance and the URL-building calls run before the try, so
        // exceptions from them, including any from NetworkUtils.encryptPassword, propagate to the
        // caller.
        AccountClient builder = AccountClient.getInstance(cx);
        int result = -1;
        String temp = thirdPartyRegisterUrl;
        temp = AccountClient.appendParam(temp, "openId", openId);
        temp = AccountClient.appendParam(temp, "account", account);
        // pwd goes through NetworkUtils.encryptPassword first, and the URL carries that output,
        // not the argument. Parameters are appended in the order openId, account, pwd.
        temp = AccountClient.appendParam(temp, "pwd",
                NetworkUtils.encryptPassword(pwd));
        try {
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                // On status 0 the reply is stored through AccountPrefs.saveAccountInfo with the
                // same true flag that thirdPartyLogin passes. Any other status is returned
                // unchanged, and -1 only means that no status was read.
                result = retObj.getInt("status");
                if (result == 0) {
                    AccountPrefs.saveAccountInfo(cx, retObj, true);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return result;
    }


    /**
     * 获取资源的详细信息并保存到内部数据库里
     *
     * @return 如果获取失败返回null
     */
    public static TrackInfo getResourceDetail(final long id,
                                         boolean forceIgnoreNetwork, Context context
    ) {
        // trackInfo stays null on every path that neither finds a local copy nor parses a
        // successful reply.
        TrackInfo trackInfo = null;

        // When the device is offline and forceIgnoreNetwork is false, the method returns null at
        // once. The local database is not consulted, so a cached chapter detail is not used in
        // that case.
        if (!NetworkUtils.isNetworkAvailable(context) && !forceIgnoreNetwork) {
            return trackInfo;
        }
        LocalDatabase provider = LocalDatabase.getInstance();
        //判断本地数据库是否需要更新
        long checkTime = 0;
        // The stored version for this id is compared with NetworkUtils.getDateVersion(7). The same
        // value is written back with a freshly fetched record, so later calls that compute the
        // same value take the local branch.
        checkTime = provider.getChapterDetailVersion(id);
        long lastTime = NetworkUtils.getDateVersion(7);
        // A network fetch needs both a version mismatch and an available network; every other case
        // reads locally first. If that local read returns null, control falls through to the
        // request anyway. Example: the versions are equal, the network is up and nothing is stored
        // yet, so getChapterDetail returns null and the detail is fetched.
        if (checkTime != lastTime && NetworkUtils.isNetworkAvailable(context)) {
            //需要更新从网络上获取
        } else {
            //不需要更新仍然从本地数据库获取
            trackInfo = provider.getChapterDetail(id);
            if (trackInfo != null) {
                return trackInfo;
            }
        }
        AccountClient builder = AccountClient.getInstance(context);
        try {
            String temp = resourceDetailUrl;
            temp += "?id=" + id;
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                // Only status 0 produces a TrackInfo. Any other status leaves trackInfo null, and
                // nothing is saved to or read from the database on that path.
                if (result == 0) {
                    trackInfo = new TrackInfo();
                    // JSON keys fill TrackInfo setters whose names do not match them: announcer
                    // fills the artist, desc the album, text the genre and url the lyrics URL. If
                    // a key is missing, getString throws after trackInfo was created, so the catch
                    // returns the partly filled object.
                    trackInfo.setTrackId(retObj.getLong("id"));
                    trackInfo.setTitle(retObj.getString("name"));
                    trackInfo.setArtist(retObj.getString("announcer"));
                    trackInfo.setAlbum(retObj.getString("desc"));
                    trackInfo.setGenre(retObj.getString("text"));
                    trackInfo.setLyricsUrl(retObj.getString("url"));
                    //本地数据库更新最后更新数据的时间
                    provider.saveChapterDetail(trackInfo, lastTime);
                }
            } else {
                // With no reply body, the local copy is returned whatever its version, and it can
                // still be null.
                trackInfo = provider.getChapterDetail(id);
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return trackInfo;
    }

    /**
     * 修改第三方用户信息接口 iconUrl,nickName,sex
     */
    public static TokenHolder editThirdPartyUser(final Context cx, String iconUrl,
                                                     String nickName, int sex
    ) {
        // pdata is returned on every path and is never null. When no usable reply arrives, its
        // token and name keep whatever defaults TokenHolder gives them.
        TokenHolder pdata = new TokenHolder();
        try {
            String temp = editThirdPartyUserUrl;
            // iconUrl goes in as given, nickName is URL-encoded as UTF-8, and sex is written as a
            // decimal number. A null nickName makes URLEncoder.encode throw, and the catch logs
            // it.
            temp += "?cover=" + iconUrl;
            temp += "&nickName=" + URLEncoder.encode(nickName, "utf-8");
            temp += "&sex=" + sex;
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            // Unlike most methods here, sending, reading and parsing share one try. Network and
            // JSON failures reach the same catch, and the single finally releases the client only
            // after parsing.
            HttpResult hret = AccountClient.getInstance(cx)
                    .sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }

            /**************************解析出数据******************************/
            if (jsonText != null && !"".equals(jsonText.trim())) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                // The reply's status number is stored through setToken and its msg text through
                // setName. Callers read the outcome from those two fields.
                pdata.setToken(retObj.getInt("status"));
                pdata.setName(retObj.getString("msg"));
            }
        } catch (Exception e) {
            // Errors are logged through logWithSource and also printed with printStackTrace, while
            // the other methods use logWithTag only.
            Logger.logWithSource(Log.ERROR, null, Logger.stackTraceToString(e));
            e.printStackTrace();
        } finally {
            AccountClient.release();
        }

        return pdata;
    }

    /**
     * 根据专辑ID获取专辑信息
     *
     * @param topicId专辑ID
     * @param cx
     */
    public static BookCollection getTopicDetail(
            final long topicId, final int sort, Context cx
    ) {
        // pdata is always returned and never null. On failure it may hold only a title,
        // description and cover, or nothing at all.
        BookCollection pdata = new BookCollection();
        LocalDatabase provider = LocalDatabase.getInstance();
        // This URL is both the request and the key of the mini data cache entry that holds the
        // topic header. The page is fixed at 0 with 500 items, so only the sort value
        // distinguishes cache entries for one topic: sort 1 and sort 2 store separate headers.
        String checkurl = new StringBuilder(bookByTopicUrl).append("?topicId=").append(topicId).
                append("&pageNum=0").append("&pageSize=").
                append(500).append("&sort=").
                append(sort).toString();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            long checkTime = provider.getTopicBookVersion(topicId);
            long lastTime = NetworkUtils.getDateVersion(2);
            // Besides this condition, the local path needs a cached header entry for this exact
            // URL. Without one, the method goes on to the network even when offline, and the
            // failed request then leads to the no-body fallback further down.
            if (checkTime == lastTime || !NetworkUtils.isNetworkAvailable(cx)) {
                // 缓存未过期或网络不可用时读取本地数据
                LinkEntry csa = provider.getMiniDataCache(checkurl);
                if (csa != null) {
                    // The text from getUrl() is parsed as the header JSON. It must carry name,
                    // desc and cover, the three keys written into cache_obj below; otherwise
                    // getString throws and the outer catch returns pdata partly filled.
                    String temp = csa.getUrl();
                    JSONObject retObj = new JSONObject(temp);
                    pdata.setTitle(retObj.getString("name"));
                    pdata.setDescription(retObj.getString("desc"));
                    pdata.setCover(retObj.getString("cover"));
                    //获取本地的列表数据
                    ArrayList<NewsItem> list = provider.getTopicBooks(topicId);
                    if (list != null && list.size() > 0) {
                        pdata.setItems(list);
                    }
                    return pdata;
                }
            }
            HttpGet get = new HttpGet(checkurl);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    // count gates the list. With status 0 and count 0, the header fields are set,
                    // but nothing is cached and pdata is returned with no items. A non-zero status
                    // returns an empty pdata.
                    int total = retObj.getInt("count");
                    pdata.setTitle(retObj.getString("name"));
                    pdata.setDescription(retObj.getString("desc"));
                    pdata.setCover(retObj.getString("cover"));
                    // The cache entry keeps only the header fields. The book rows go to their own
                    // tables through saveBooks and saveTopicBookList.
                    JSONObject cache_obj = new JSONObject();
                    cache_obj.put("name", pdata.getTitle());
                    cache_obj.put("cover", pdata.getCover());
                    cache_obj.put("desc", pdata.getDescription());
                    if (total > 0) {
                        JSONArray list = new JSONArray(retObj.getString("list"));
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject oj = (JSONObject) list.get(i);
                            NewsItem b = new NewsItem();
                            // Each JSON key fills a NewsItem setter whose name does not match it:
                            // author becomes the summary, announcer the cover, hot the publish
                            // time, cover the link, state the view count, sections the comment
                            // count and commentCount the level. getBookList, getBookListByType and
                            // searchBooks repeat this core mapping, so a change to it belongs in
                            // all four places.
                            b.setArticleId(oj.getLong("id"));
                            b.setTitle(oj.getString("name"));
                            b.setSummary(oj.getString("author"));
                            b.setCover(oj.getString("announcer"));
                            b.setPublishTime(oj.getLong("hot"));
                            b.setLink(oj.getString("cover"));
                            b.setViewCount(oj.getInt("state"));
                            b.setCommentCount(oj.getInt("sections"));
                            b.setLevel(oj.getInt("commentCount"));
                            pdata.getItems().add(b);
                        }
                        /***************写入本地数据库*********************/
                        //保存专辑信息
                        LocalDatabase.getInstance().saveBooks(
                                pdata.getItems(), -5, 0L);
                        //保存关系
                        LocalDatabase.getInstance().saveTopicBookList(
                                pdata.getItems(), topicId, lastTime);
                        //更新缓存列表
                        LocalDatabase.getInstance().saveMiniDataCache(
                                checkurl, cache_obj.toString(),
                                lastTime);
                        return pdata;
                    }

                }
            } else {
                // No body came back, so the cached header and the local book list are used
                // regardless of version. Without a cache entry, the empty pdata is returned.
                LinkEntry csa = provider.getMiniDataCache(checkurl);
                if (csa != null) {
                    String temp = csa.getUrl();
                    JSONObject retObj = new JSONObject(temp);
                    pdata.setTitle(retObj.getString("name"));
                    pdata.setDescription(retObj.getString("desc"));
                    pdata.setCover(retObj.getString("cover"));
                    //获取本地的列表数据
                    ArrayList<NewsItem> list = provider.getTopicBooks(topicId);
                    if (list != null && list.size() > 0) {
                        pdata.setItems(list);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return pdata;
    }

    /**
     * 根据资源类型获取列表
     *
     * @param bookType类型
     * @param cx
     */
    public static ArrayList<NewsItem> getBookList(int bookType,
                                               final int sort, final int size,
                                               Context cx
    ) {
        // books is returned on every path. It may come from the database or from the reply, or it
        // may be empty.
        ArrayList<NewsItem> books = new ArrayList<NewsItem>();
        LocalDatabase provider = LocalDatabase.getInstance();
        long checkTime = 0;
        checkTime = provider.getBookListVersion(bookType);
        long lastTime = NetworkUtils.getDateVersion(2);
        // Example: getDefaultBookList passes sort -1, so with a matching stored version it returns
        // the local list if that list is non-empty. With sort 1, the condition is false whatever
        // the version, and the list is also neither saved nor read back further down.
        if ((checkTime == lastTime || !NetworkUtils.isNetworkAvailable(cx)) && sort != 0
                && sort != 1) {
            // 排序方式为0或1时始终从网络获取
            books = provider.getBookListByCategory(bookType);
            if (books != null && books.size() > 0) {
                return books;
            }
        }
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String temp = "";
            // A sort of -1 leaves the sort parameter out entirely; any other value is sent. The
            // request goes to clientTypeUrl, not to bookListUrl, which getBookListByType uses.
            if (sort == -1) {
                temp = clientTypeUrl + "?type=" + bookType + "&pageNum=0" + "&pageSize="
                        + size;
            } else {
                temp = clientTypeUrl + "?type=" + bookType + "&pageNum=0" + "&pageSize="
                        + size + "&sort=" + sort;
            }

            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                // The list is read only when the status is zero and the count is positive;
                // otherwise books stays empty.
                if (retObj.getInt("status") == 0 && retObj.getInt("count") > 0) {
                    JSONArray list = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject oj = (JSONObject) list.get(i);
                        NewsItem b = new NewsItem();
                        b.setArticleId(oj.getLong("id"));
                        b.setTitle(oj.getString("name"));
                        b.setSummary(oj.getString("author"));
                        b.setCover(oj.getString("announcer"));
                        b.setPublishTime(oj.getLong("hot"));
                        b.setLink(oj.getString("cover"));
                        b.setViewCount(oj.getInt("state"));
                        // Compared with getTopicDetail, this reply carries four extra keys:
                        // restype fills the likes, desc the author, type the rank and
                        // lastUpdateTime the formatted date.
                        b.setLikes(oj.getInt("restype"));
                        b.setCommentCount(oj.getInt("sections"));
                        b.setAuthor(oj.getString("desc"));
                        b.setRank(oj.getInt("type"));
                        b.setFormattedDate(oj.getString("lastUpdateTime"));
                        b.setLevel(oj.getInt("commentCount"));
                        books.add(b);
                    }
                }
                /***************写入本地数据库*********************/
                if (sort != 0 && sort != 1) {
                    provider.saveBooks(books,
                            bookType, lastTime);
                }
            }
            else {
                // With no body, cacheable sorts fall back to the local list whatever its version.
                // Sorts 0 and 1 return the empty list.
                if (sort != 0 && sort != 1) {
                    books = provider.getBookListByCategory(bookType);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return books;
    }

    /**
     * 根据类型获取最新书目(不在数据库中读取数据)
     *
     * @param cx
     */
    public static ArrayList<NewsItem> getBookListByType(int type, Context cx) {
        // No local read happens first: each call requests the first page of up to 200 books of
        // this type. The result is still written to the database, under version 0L.
        ArrayList<NewsItem> books = new ArrayList<NewsItem>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String temp = bookListUrl + "?type=" + type
                    + "&pageNum=0&pageSize=200";
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    // With status 0 and count 0, the empty list still goes to saveBooks below.
                    // With a non-zero status, nothing is saved.
                    int ts = retObj.getInt("count");
                    //获取专辑信息
                    //`id` `name` `author` `hot` `cover` `announcer`
                    if (ts > 0) {
                        JSONArray list = new JSONArray(retObj.getString("list"));
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject oj = (JSONObject) list.get(i);
                            NewsItem b = new NewsItem();
                            b.setArticleId(oj.getLong("id"));
                            b.setTitle(oj.getString("name"));
                            b.setSummary(oj.getString("author"));
                            b.setCover(oj.getString("announcer"));
                            b.setPublishTime(oj.getLong("hot"));
                            b.setLink(oj.getString("cover"));
                            b.setViewCount(oj.getInt("state"));
                            b.setCommentCount(oj.getInt("sections"));
                            // Unlike getBookList, this reply adds only the formatted date from
                            // lastUpdateTime to the shared fields, with no likes, author or rank.
                            b.setFormattedDate(oj.getString("lastUpdateTime"));
                            b.setLevel(oj.getInt("commentCount"));
                            books.add(b);
                        }
                    }

                    /***************写入本地数据库*********************/
                    LocalDatabase.getInstance().saveBooks(books,
                            type, 0L);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return books;
    }

    /**
     * 获取该专辑下所有章节信息
     */
    public static ArrayList<PlayRecord> getBookResources(
            final long bookId, final int pageNum, final int pageSize,
            Context context
    ) {
        // Chapters are cached per book and per page, so each pageNum has its own version and its
        // own local list.
        ArrayList<PlayRecord> resources = new ArrayList<PlayRecord>();
        LocalDatabase provider = LocalDatabase.getInstance();
        //判断本地数据库是否需要更新
        long checkTime = 0;
        checkTime = provider.getChapterVersion(bookId, pageNum);
        long lastTime = NetworkUtils.getDateVersion(2);
        // Local data wins when its version matches or the network is off, but only if the page
        // holds at least one chapter. An empty page is requested again.
        if (checkTime == lastTime || !NetworkUtils.isNetworkAvailable(context)) {
            //不需要更新 or网络未开启 从本地数据库获取
            resources = provider.getChapterListByBook(bookId, pageNum);
            if (resources != null && resources.size() > 0) {
                return resources;
            }
        }
        //需要更新从网络上获取
        AccountClient builder = AccountClient.getInstance(context);
        try {
            String temp = bookResourceUrl + "?bookId=" + bookId
                    + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /*************************************解析出数据*****************************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    // sections from the reply gates the loop; with 0 the list stays empty. The
                    // bookId on every record comes from the reply, not from the argument.
                    int page_total = retObj.getInt("sections");
                    if (page_total > 0) {
                        long bid = retObj.getLong("bookId");
                        JSONArray list = new JSONArray(retObj.getString("list"));
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject oj = (JSONObject) list.get(i);
                            PlayRecord r = new PlayRecord();
                            String path = oj.getString("path");
                            if(path != null){
                                // Leading and trailing whitespace is removed from the path before
                                // it is stored.
                                path = path.trim();
                            }
                            // Fields land by position: the book id in recordId, the chapter id in
                            // timestamp, section in status, length in progress, size in size,
                            // hasLyric in version and the trimmed path in path.
                            r.setRecordId(bid);
                            r.setTimestamp(oj.getLong("id"));
                            r.setTitle(oj.getString("name"));
                            r.setStatus(oj.getInt("section"));
                            r.setProgress(oj.getInt("length"));
                            r.setSize(oj.getLong("size"));
                            r.setVersion(oj.getInt("hasLyric"));
                            r.setPath(path);
                            resources.add(r);
                        }
                    }
                }
                //本地数据库更新最后更新数据的时间
                provider.saveChapterList(resources, bookId, pageNum,
                        lastTime);
            }else{
                //获取本地记录
                resources = provider.getChapterListByBook(bookId, pageNum);
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return resources;
    }

    /**
     * 获取默认书籍列表
     */
    public static ArrayList<NewsItem> getDefaultBookList(Context mContext){
        // Uses type 0, sort -1 (no sort parameter, so the local cache can be used) and 100 items
        // per page.
        return getBookList(0, -1, 100, mContext);
    }

    /**
     * 根据用户爱好类型获取书籍类型 注：网络转化为BookRecord
     */
    public static ArrayList<BookRecord> getTopicsByType(
            Context cx, int type
    ) {
        // albums is filled only from a fresh reply or from the cached raw text; there is no other
        // fallback.
        ArrayList<BookRecord> albums = new ArrayList<BookRecord>();
        AccountClient builder = AccountClient.getInstance(cx);
        long lastTime = NetworkUtils.getDateVersion(2);
        try {
            // This URL doubles as the cache key. The cached value is the whole raw reply, so
            // cached text is parsed exactly like a fresh one.
            String checkurl = topicByTypeUrl + "?type=" + type;
            HttpGet get = new HttpGet(checkurl);
            //如果本地数据库中有记录并且网络不可用 读取本地记录
            String jsonText = null;
            try {
                // The cache lookup sits inside the inner try, so a database failure leaves
                // jsonText null and the method returns an empty list. When offline with a cache
                // entry, no request is made. When offline without one, the request is still
                // attempted.
                LinkEntry csa = LocalDatabase.getInstance()
                        .getMiniDataCache(checkurl);
                if (csa != null && !NetworkUtils.isNetworkAvailable(cx)) {
                    //读取本地记录
                    jsonText = csa.getUrl();
                } else {
                    HttpResult hret = builder.sendRequest(get, true);
                    if (hret != null) {
                        jsonText = hret.readString();
                    }
                    // A request that yields no body falls back to the cached text, whatever its
                    // version.
                    if (csa != null && jsonText == null) {
                        jsonText = csa.getUrl();
                    }
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                // On status 0 the text is written back with the current lastTime. This also
                // happens when the text came from the cache, which gives old data the current
                // version.
                if (result == 0) {
                    JSONArray list = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < list.length(); i++) {
                        BookRecord b = new BookRecord();
                        JSONObject oj = (JSONObject) list.get(i);
                        // id is read as an int and widened to long. The other keys fill BookRecord
                        // setters by position: desc goes to setAuthor, type to setPages, bookId to
                        // setDownloaded, sections to setTotal and commentCount to setStatus.
                        b.setRecordId((long) oj.getInt("id"));
                        b.setTitle(oj.getString("name"));
                        b.setAuthor(oj.getString("desc"));
                        b.setCover(oj.getString("cover"));
                        b.setPages(oj.getInt("type"));
                        b.setDownloaded(oj.getInt("bookId"));
                        b.setTotal(oj.getInt("sections"));
                        b.setStatus(oj.getInt("commentCount"));
                        albums.add(b);
                    }
                    // 将获取到的数据写在本地缓存记录中
                    LocalDatabase.getInstance().saveMiniDataCache(
                            checkurl, jsonText, lastTime);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return albums;
    }

    /**
     * 获取评论信息
     */
    public static ArrayList<BookComment> getBookComments(final Context cx,
                                                       final long bookId, final int pageNum,
                                                       final int pageSize
    ) {
        // There is no caching: each call makes a request, and any failure returns an empty list.
        ArrayList<BookComment> comments = new ArrayList<BookComment>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String url = bookCommentUrl + "?bookId=" + bookId
                    + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    int ts = retObj.getInt("count");
                    //comment_id,comment_content,comment_star,last_modify,nick_name,phone_type
                    if (ts > 0) {
                        JSONArray list = new JSONArray(retObj.getString("list"));
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject oj = (JSONObject) list.get(i);
                            // Constructor arguments follow this order: comment id, content, star
                            // rating, last-modified text, nick name, user id, book id and phone
                            // type. A change to BookComment's parameter order has to be mirrored
                            // here.
                            comments.add(new BookComment(
                                    oj.getLong("commentId"), oj
                                    .getString("commentContent"), oj
                                    .getInt("commentStar"), oj
                                    .getString("lastModify"), oj
                                    .getString("nickName"), oj
                                    .getLong("userId"),
                                    oj.getLong("bookId"),
                                    oj.getString("phoneType")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return comments;
    }

    /**
     * 根据资源类型获取专辑目录
     */
    public static ArrayList<BookRecord> getTopicList(
            Context cx, Integer type
    ) {
        // categories may come from the database or from the reply, or it may be empty.
        ArrayList<BookRecord> categories = new ArrayList<BookRecord>();
        LocalDatabase provider = LocalDatabase.getInstance();
        provider.getTopicListVersion();
        long lastTime = NetworkUtils.getDateVersion(2);
        // When offline, a non-empty local list is returned with no version check. An empty one
        // still leads to a request attempt.
        if (!NetworkUtils.isNetworkAvailable(cx)) {
            //网络连接不可用获取本地数据
            categories = provider.getTopicList();
            if (categories != null && categories.size() > 0) {
                return categories;
            }
        }
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String checkurl = topicListUrl;
            // A null type sends the bare endpoint with no query string.
            if (type != null) {
                checkurl += "?type=" + type;
            }
            HttpGet get = new HttpGet(checkurl);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
                // A request with no body tries the local list first. Returning from here still
                // runs the finally, so the client is released before the caller gets the list.
                if (jsonText == null) {
                    // 请求无结果时先尝试本地数据
                    categories = provider.getTopicList();
                    if (categories != null && categories.size() > 0) {
                        return categories;
                    }
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            // saveTopicList runs whenever a body was parsed, even if the status was non-zero and
            // the list is empty.
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray list = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject oj = (JSONObject) list.get(i);
                        BookRecord c = new BookRecord();
                        c.setRecordId((long) oj.getInt("id"));
                        c.setTitle(oj.getString("name"));
                        c.setAuthor(oj.getString("desc"));
                        c.setCover(oj.getString("cover"));
                        c.setPages(oj.getInt("type"));
                        // isTop fills setCount. The other keys follow the layout of
                        // getTopicsByType, without the bookId, sections and commentCount keys.
                        c.setCount(oj.getInt("isTop"));
                        categories.add(c);
                    }
                }
                // 将获取到的数据写在本地数据库中
                LocalDatabase.getInstance().saveTopicList(categories,
                        lastTime);
                return categories;
            }
            // This point is reached when no body came back and the earlier local read was empty or
            // failed. The database is asked once more, and its answer, possibly null, is returned.
            return provider.getTopicList();
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return categories;
    }

    /**
     * 获取用户收藏的书籍信息
     */
    public static ArrayList<Map<String, Object>> getCollectionBooks(
            Context cx, boolean b
    ) {
        // Returns null only when the reply fails JSON parsing. A missing reply or a non-zero
        // status gives an empty list.
        ArrayList<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String url = collectionBooksUrl;
            // true adds type=auto to the query; false sends the bare endpoint.
            if (b) {
                url = url + "?type=auto";
            }
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }

        // Parsing happens after the client is released. Only JSONException is caught around it, so
        // any other exception from the parse, such as a reply that fails the JSONObject cast,
        // reaches the caller.
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            JSONObject retObj;
            try {
                retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray list = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject oj = (JSONObject) list.get(i);
                        // The entityType lookup has its own catch, so an entry without an integer
                        // entityType is kept rather than dropped.
                        try {
                            // 跳过 entityType 为1或2的条目
                            int entityType = oj.getInt("entityType");
                            if (entityType == 1 || entityType == 2) {
                                continue;
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Map keys repeat the reply's key names, except that id is stored as
                        // bookId.
                        map.put("bookId", oj.getLong("id"));
                        map.put("updateState", oj.getInt("updateState"));
                        map.put("name", oj.getString("name"));
                        map.put("author", oj.getString("author"));
                        map.put("announcer", oj.getString("announcer"));
                        map.put("hot", oj.getLong("hot"));
                        map.put("cover", oj.getString("cover"));
                        map.put("sections", oj.getInt("sections"));
                        map.put("commentCount", oj.getInt("commentCount"));
                        map.put("state", oj.getInt("state"));
                        maps.add(map);
                    }
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
                // Returning null here separates a malformed reply from an empty one. Entries added
                // before the failing entry are discarded.
                return null;
            }
        }

        return maps;
    }

    /**
     * 根据书籍关键字获取对应的书籍信息
     */
    public static ArrayList<NewsItem> searchBooks(String text,
                                               Context cx
    ) {
        // If a later entry fails to parse, the items added before it are still returned, because
        // each item is added before the catch runs, and the saveBooks call is skipped.
        ArrayList<NewsItem> books = new ArrayList<NewsItem>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            // Encoded %20 sequences are turned back into spaces before URL-encoding, so the space
            // is encoded only once. Example: a%20b becomes "a b" and then a+b, not a%2520b. A null
            // text throws here, and the method returns an empty list.
            String temp = bookSearchUrl + "?keyWord=" + URLEncoder.encode(text.replace("%20", " "), "utf-8")
                    + "&pageNum=0&pageSize=100";
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    int count = retObj.getInt("count");
                    if (count > 0) {
                        JSONArray list = new JSONArray(retObj.getString("list"));
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject oj = (JSONObject) list.get(i);
                            NewsItem b = new NewsItem();
                            b.setArticleId(oj.getLong("id"));
                            b.setTitle(oj.getString("name"));
                            b.setSummary(oj.getString("author"));
                            b.setCover(oj.getString("announcer"));
                            b.setPublishTime(oj.getLong("hot"));
                            b.setLink(oj.getString("cover"));
                            b.setViewCount(oj.getInt("state"));
                            b.setCommentCount(oj.getInt("sections"));
                            b.setLevel(oj.getInt("commentCount"));
                            books.add(b);
                        }
                        // Results are stored under the fixed category -5 with version 0L, as in
                        // getTopicDetail. A search with no results saves nothing.
                        LocalDatabase.getInstance().saveBooks(books,
                                -5, 0L);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return books;
    }

    /**
     * 购买VIP
     */
    public static HashMap<String, Object> buyVip(Context mContext, int coin,
                                                 String tradename, int runtime) {
        // Returns null when there is no reply or when anything throws. Otherwise the map holds the
        // server status and, when that status is non-zero, the server's msg.
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            // tradename is sent unencoded as the type parameter; coin and runtime are plain
            // numbers.
            String url = buyVipUrl + "?coin=" + coin + "&type=" + tradename
                    + "&runtime=" + runtime;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            // 解析出参数
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    /**
     * Adds a comment to a book through a GET request and returns a map with the server status,
     * plus msg when the status is non-zero. Returns null when no reply arrives or when anything
     * throws, including a null text or nick_name, which URLEncoder.encode rejects.
     */
    public static HashMap<String, Object> addComment(Context mContext,
                                                     long bookId, String text, int rating, String nick_name
    ) {
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            String url = addCommentUrl + "?bookId=" + bookId
                    + "&commentContent=" + URLEncoder.encode(text, "utf-8") + "&commentStar=" + rating
                    + "&nickName=" + URLEncoder.encode(nick_name, "utf-8");
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            // 解析出参数
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (result == 0) {
                    map.put("status", result);
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
                return map;
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Starts a payment order and returns its token and url. No reply, a non-zero status and any
     * exception all return null.
     */
    public static HashMap<String, Object> clientTrade(Context mContext,
                                                      String bodys, String tradeName, int quantity,
                                                      String contact_name, String contact_number, String totalFee
    ) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            // The bodys argument becomes tradeName, and the tradeName argument becomes tradeType.
            // bodys, contact_name and contact_number go through NetworkUtils.encodeParam, while
            // quantity and totalFee are sent as they are.
            String url = clientTradeUrl + "?tradeName=" + NetworkUtils.encodeParam(bodys)
                    + "&tradeType=" + tradeName + "&quantity=" + quantity
                    + "&totalFee=" + totalFee + "&name=" + NetworkUtils.encodeParam(contact_name)
                    + "&contactWay=" + NetworkUtils.encodeParam(contact_number);
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                // On success the map holds only token and url, with no status entry, so callers
                // check for null rather than for a status.
                if (result == 0) {
                    map.put("token", retObj.getString("token"));
                    map.put("url", retObj.getString("url"));

                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    public static HashMap<String, Object> addSmsRecord(Context mContext,
                                                       String bodys, String type, String value, String type2,
                                                       String contact_name, String contact_number
    ) {
        // The outTradeNo is generated on the client before the request and echoed back in the map
        // on success. getPayState and confirmSmsRecord both take this same kind of trade number.
        String trandStr = NetworkUtils.generateOutTradeNo();
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            // All parameters, including names and contact details, are concatenated without
            // encoding.
            String url = addSmsRecordUrl + "?tradeName=" + bodys
                    + "&tradeType=" + type + "&totalFee=" + value + "&smsType="
                    + type2 + "&outTradeNo=" + trandStr + "&name=" + contact_name
                    + "&contactWay=" + contact_number;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                // Success yields status, content, number and the locally generated outTradeNo;
                // failure yields status and msg. createSmsBos returns the same keys but takes
                // outTradeNo from the reply.
                if (result == 0) {
                    map.put("status", result);
                    map.put("content", retObj.getString("content"));
                    map.put("number", retObj.getString("number"));
                    map.put("outTradeNo", trandStr);
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    /**
     * Returns a map with status plus outTradeNo on success, or status plus msg on failure. No
     * reply or any exception gives null.
     */
    public static HashMap<String, Object> yeepayPay(Context mContext,
                                                    String bodys, String totalFee, String yeeAmt, String name,
                                                    String pwd, String cardId, String number, String name2,
                                                    String contactWay
    ) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            // Argument names do not match the query names they feed: totalFee is sent as
            // tradeType, yeeAmt as totalFee, name as cardAmt, pwd as cardNo, cardId as cardPwd,
            // number as frpId and name2 as name. bodys, pwd, cardId, name2 and contactWay go
            // through NetworkUtils.encodeParam; the rest are sent raw.
            String url = yeepayUrl + "?tradeName=" + NetworkUtils.encodeParam(bodys) + "&tradeType="
                    + totalFee + "&totalFee=" + yeeAmt + "&cardAmt=" + name
                    + "&cardNo=" + NetworkUtils.encodeParam(pwd) + "&cardPwd=" + NetworkUtils.encodeParam(cardId) + "&frpId="
                    + number + "&name=" + NetworkUtils.encodeParam(name2) + "&contactWay=" + NetworkUtils.encodeParam(contactWay);

            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                    map.put("outTradeNo", retObj.getString("outTradeNo"));
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    /**
     * 智汇币兑换
     */
    public static Map exchangeCoin(Context mContext, int gold, int silver) {
        // retdata stays null until a body arrives, so null means either no reply or a failure
        // before parsing began.
        AccountClient builder = AccountClient.getInstance(mContext);
        Map<String, Object> retdata = null;
        try {
            // type is fixed at 1; gold is sent as point and silver as coin.
            String url = exchangeCoinUrl + "?type=1&point=" + gold + "&coin="
                    + silver;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                retdata = new HashMap<String, Object>();
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                // The server status is normalized to 0 or -1, and the failure text goes under
                // message, not msg as in the other map-returning methods. If msg is missing, the
                // caught exception leaves a returned map that holds only status -1.
                if (result == 0) {
                    retdata.put("status", 0);// 操作返回结果成功
                } else {
                    retdata.put("status", -1);// 操作返回结果失败
                    retdata.put("message", retObj.getString("msg"));
                }
            } else {
                retdata = null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return retdata;
    }

    /**
     * 记录资源的点播或下载
     */
    public static void reportPlayAndDownload(final String bookId,
                                             final int type, Context context
    ) {
        // The reply is never read, so success and failure look the same to the caller. bookId is
        // concatenated as given, and type is sent as op.
        AccountClient builder = AccountClient.getInstance(context);
        try {
            String temp = playAndDownloadUrl + "?id=" + bookId + "&op="
                    + type;
            HttpGet get = new HttpGet(temp);
            builder.sendRequest(get, true);
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();// 操作完成释放资源
        }
    }

    /**
     * 添加收藏信息
     */
    public static boolean addCollection(Context cx, long bookId) {
        // Returns true only when a reply parses with status 0. No reply, a JSON error or any other
        // status gives false.
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String url = addCollectionUrl + "?bookId=" + bookId;
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }

        // As in getCollectionBooks, parsing follows the release, and only JSONException is caught
        // here.
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }
        return false;
    }

    /**
     * 登陆
     */
    public static boolean logon(final Context cx, String account, String pwd) {
        AccountClient builder = AccountClient.getInstance(cx);
        String regid = null;
        String temp = clientLogonUrl;
        temp += "?regid=" + regid;

        // errorCode starts at 1, so any failure before a status is read makes the method return
        // false.
        int errorCode = 1;
        try {
            temp = AccountClient.appendParam(temp, "regid", regid);
            temp = AccountClient.appendParam(temp, "account", account);
            // account is appended next, then the password after NetworkUtils.encryptPassword, so
            // the plain argument never enters the URL.
            temp = AccountClient.appendParam(temp, "pwd",
                    NetworkUtils.encryptPassword(pwd));
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                errorCode = retObj.getInt("status");
                if (errorCode == 0) {
                    // 将用户的账号等信息保存到本地
                    AccountPrefs.saveAccountInfo(cx, retObj, true);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        // Returns true only for status 0. If saveAccountInfo throws after status 0 was read, the
        // catch logs it and true is still returned.
        return errorCode == 0;
    }

    /**
     * 提交求书信息
     */
    public static boolean addAskbook(Context cx, String bookName,
                                     String announcer, String author, String qq) {
        // All four fields go through NetworkUtils.encodeParam. The result is true only for a
        // parsed status of 0.
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String url = addAskbookUrl + "?bookName=" + NetworkUtils.encodeParam(bookName)
                    + "&announcer=" + NetworkUtils.encodeParam(announcer) + "&author=" + NetworkUtils.encodeParam(author) + "&qq="
                    + NetworkUtils.encodeParam(qq);
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            // 解析出参数
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return false;
    }

    /**
     * 添加收听记录
     */
    public static boolean addRecentListen(Context cx, Map map) {
        // Expects the keys that getRecentListenBooks puts into its maps: parenturl supplies
        // bookId, author supplies name, and sum, listpos, pagenum, playpos and date fill the
        // parameters of the same names; type is sent empty. author and date are cast to String
        // before encoding, so a value of another type throws and the method returns false.
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String author = NetworkUtils.encodeParam((String) map.get("author"));
            String date = NetworkUtils.encodeParam((String) map.get("date"));

            // Values other than author and date are converted to strings and concatenated without
            // encoding. A key missing from the map is written as the text null.
            String url = addRecentListenUrl + "?bookId=" + map.get("parenturl")
                    + "&name=" + author + "&type=&sum=" + map.get("sum")
                    + "&listpos=" + map.get("listpos") + "&pagenum="
                    + map.get("pagenum") + "&playpos=" + map.get("playpos")
                    + "&date=" + date;
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }

        return false;
    }

    /**
     * 修改密码接口
     */
    public static int updateUserInfo(Context cx, String cellphone,
                                     String currentPassword, String password
    ) {
        // Returns the server status unchanged, or 1 when no status could be read. cellphone is
        // sent as account without encoding, and both passwords go through
        // NetworkUtils.encryptPassword via appendParam.
        AccountClient builder = AccountClient.getInstance(cx);
        String temp = updateUserInfoUrl;
        temp += "?account=" + cellphone;
        String nickName = null;
        temp += "&nickname=" + nickName;
        int result = 1;
        try {
            temp = AccountClient.appendParam(temp, "oldpwd",
                    NetworkUtils.encryptPassword(currentPassword));
            temp = AccountClient.appendParam(temp, "newpwd",
                    NetworkUtils.encryptPassword(password));
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                result = retObj.getInt("status");

            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return result;
    }

    /**
     * 101:该帐号已存在 根据用户账号取值查看账号是否存在 0,106
     */
    public static int checkAccountExist(String account, Context context) {
        // Returns the raw server status, or -1 when there is no reply or the reply cannot be
        // parsed. The account is concatenated without encoding.
        AccountClient builder = AccountClient.getInstance(context);
        int result = -1;
        try {
            String temp = checkAccountUrl + "?account=" + account;
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                result = retObj.getInt("status");
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return result;
    }

    /**
     * Reads book details with the same version scheme as getBookResources. A local record is
     * returned when its version matches NetworkUtils.getDateVersion(2) or the network is down;
     * otherwise the record is fetched and saved with that version.
     */
    public static ProgramInfo getBookDetail(int bookId, Context cx) {
        ProgramInfo mediaRecord = null;
        LocalDatabase provider = LocalDatabase.getInstance();
        long checkTime = 0;
        checkTime = provider.getBookDetailVersion(bookId);
        long lastTime = NetworkUtils.getDateVersion(2);
        if (checkTime == lastTime || !NetworkUtils.isNetworkAvailable(cx)) {
            //缓存未过期或网络不可用时获取本地数据库
            mediaRecord = provider.getBookDetail(bookId);
            if (mediaRecord != null) {
                return mediaRecord;
            }
        }
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String checkurl = bookDetailUrl + "?id=" + bookId;
            HttpGet get = new HttpGet(checkurl);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            /**************************解析出数据******************************/
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    mediaRecord = new ProgramInfo();
                    // Keys feed ProgramInfo setters whose names do not match them: for example,
                    // play becomes the duration, download the time, cover the tag, desc the image,
                    // downPrice the index and listenPrice the page. A missing key leaves
                    // mediaRecord partly filled, and it is still returned.
                    mediaRecord.setProgramId(retObj.getLong("id"));
                    mediaRecord.setName(retObj.getString("name"));
                    mediaRecord.setIntro(retObj.getString("author"));
                    mediaRecord.setCoverUrl(retObj.getString("announcer"));
                    mediaRecord.setDuration(retObj.getLong("play"));
                    mediaRecord.setTime(retObj.getLong("download"));
                    mediaRecord.setTag(retObj.getString("cover"));
                    mediaRecord.setRank(retObj.getInt("state"));
                    mediaRecord.setImage(retObj.getString("desc"));
                    mediaRecord.setFlag(retObj.getInt("sections"));
                    mediaRecord.setLevel(retObj.getInt("length"));
                    mediaRecord.setLabel(retObj.getString("update"));
                    mediaRecord.setRemark(retObj.getString("type"));
                    mediaRecord.setTotal(retObj.getInt("sort"));
                    mediaRecord.setIndex(retObj.getInt("downPrice"));
                    mediaRecord.setPage(retObj.getInt("listenPrice"));
                    mediaRecord.setPageSize(retObj.getInt("feeType"));
                    mediaRecord.setNote(retObj.getString("commentMean"));
                    mediaRecord.setOrder(retObj.getInt("commentCount"));
                    //写入本地数据库
                    LocalDatabase.getInstance().saveBookDetail(
                            mediaRecord, lastTime);
                }
            } else {
                // With no reply, the local record is returned whatever its version, possibly null.
                // A non-zero status returns null without reading it.
                mediaRecord = provider.getBookDetail(bookId);
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return mediaRecord;
    }

    /**
     * 获取书籍排行榜目录
     */
    public static ArrayList<ProgressInfo> getRankingDirs(
            Context cx
    ) {
        // Follows the same cache pattern as getTopicsByType, but the cache lookup runs before the
        // inner try. A database error there goes to the outer catch, and an empty list is
        // returned.
        ArrayList<ProgressInfo> list = new ArrayList<ProgressInfo>();
        AccountClient builder = AccountClient.getInstance(cx);
        long lastTime = NetworkUtils.getDateVersion(2);
        try {
            String checkurl = rankingDirUrl;
            HttpGet get = new HttpGet(checkurl);
            LinkEntry csa = LocalDatabase.getInstance()
                    .getMiniDataCache(checkurl);

            //如果本地数据库中有记录并且网络不可用 读取本地记录
            String jsonText = null;
            try {
                if (csa != null && !NetworkUtils.isNetworkAvailable(cx)) {
                    //读取本地记录
                    jsonText = csa.getUrl();
                } else {
                    HttpResult hret = builder.sendRequest(get, true);
                    if (hret != null) {
                        jsonText = hret.readString();
                    }
                    if (csa != null && jsonText == null) {
                        jsonText = csa.getUrl();
                    }
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            /**************************解析出数据******************************/
            if (jsonText != null && !"".equals(jsonText.trim())) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        ProgressInfo p = new ProgressInfo();
                        JSONObject oj = (JSONObject) array.get(i);
                        //id  name   cover  type topicId sortType
                        p.setKind(oj.getInt("id"));
                        p.setName(oj.getString("name"));
                        p.setDescription(oj.getString("cover"));
                        p.setCurrent(oj.getInt("type"));
                        p.setTotal(oj.getInt("topicId"));
                        p.setRemaining(oj.getInt("sortType"));
                        list.add(p);
                    }
                    // 将获取到的数据写在本地数据库中
                    LocalDatabase.getInstance().saveMiniDataCache(
                            checkurl, jsonText, lastTime);
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return list;
    }


    /**
     * 获取收听记录书籍
     */
    public static ArrayList<Map<String, Object>> getRecentListenBooks(
            Context cx, boolean b
    ) {
        // Same shape as getCollectionBooks: null on a JSON error, an empty list on no reply or a
        // non-zero status, and entries with entityType 1 or 2 left out.
        ArrayList<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String url = recentListenBooksUrl;
            if (b) {
                url = url + "?type=auto";
            }
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            JSONObject retObj;
            try {
                retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray list = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject oj = (JSONObject) list.get(i);
                        try {
                            // 跳过 entityType 为1或2的条目
                            int entityType = oj.getInt("entityType");
                            if (entityType == 1 || entityType == 2) {
                                continue;
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                        // b. name, sum,listpos, pagenum, playpos,updatestatus
                        // parenturl ,date
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Map keys differ from JSON keys: name is stored as author, bookId as the
                        // string parenturl and updateState as updatestatus. addRecentListen reads
                        // these same keys back.
                        map.put("author", oj.getString("name"));
                        map.put("listpos", oj.getInt("listpos"));
                        map.put("pagenum", oj.getInt("pagenum"));
                        map.put("parenturl", oj.getString("bookId"));
                        map.put("playpos", oj.getInt("playpos"));
                        map.put("sum", oj.getInt("sum"));
                        map.put("updatestatus", oj.getInt("updateState"));
                        map.put("date", oj.getString("date"));
                        maps.add(map);
                    }
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
                return null;
            }
        }
        return maps;
    }

    /**
     * Asks for the state of an order by its outTradeNo. Success adds state to status and msg;
     * failure gives status and msg; no reply or any exception gives null.
     */
    public static HashMap<String, Object> getPayState(Context mContext,
                                                      String outTradeNo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            String url = payStateUrl + "?outTradeNo=" + outTradeNo;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            // 解析参数
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                    map.put("state", retObj.getInt("state"));
                    map.put("msg", retObj.getString("msg"));
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    /**
     * Sends the same parameters as addSmsRecord, but without a client-generated outTradeNo; on
     * success the trade number comes from the reply instead. All parameters are sent unencoded.
     */
    public static HashMap<String, Object> createSmsBos(Context mContext,
                                                       String bodys, String type, String value, String type2,
                                                       String contact_name, String contact_number
    ) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            String url = addSmsBosUrl + "?tradeName=" + bodys + "&tradeType="
                    + type + "&totalFee=" + value + "&smsType=" + type2
                    + "&name=" + contact_name + "&contactWay="
                    + contact_number;
            HttpGet get = new HttpGet(url);

            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                    map.put("content", retObj.getString("content"));
                    map.put("number", retObj.getString("number"));
                    map.put("outTradeNo", retObj.getString("outTradeNo"));
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    /**
     * 删除收藏信息
     */
    public static boolean deleteCollection(Context cx, long bookId) {
        // Delete counterpart of addCollection, on its own endpoint; returns true only for status
        // 0.
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String url = deleteCollectionUrl + "?bookId=" + bookId;
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }

        return false;
    }

    /**
     * 修改密码保护问题
     */
    public static boolean editUser(Context cx, String pid, String pname,
                                   String sid, String sname) {
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {

            // pid, pname, sid and sname fill questionA, answerA, questionB and answerB, all
            // through NetworkUtils.encodeParam. editUserCover uses the same endpoint with only a
            // cover parameter.
            String url = editUserUrl + "?questionA=" + NetworkUtils.encodeParam(pid) + "&answerA="
                    + NetworkUtils.encodeParam(pname) + "&questionB=" + NetworkUtils.encodeParam(sid) + "&answerB=" + NetworkUtils.encodeParam(sname);
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }
        return false;
    }

    /**
     * Fetches notifications with no caching. Any failure, a non-zero status or a count of 0
     * returns an empty list.
     */
    public static ArrayList<TimedEntry> getNotifications(Context cx) {
        ArrayList<TimedEntry> list = new ArrayList<TimedEntry>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String temp = validNotifyUrl;
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();

                int result = retObj.getInt("status");
                if (result == 0) {
                    int count = retObj.getInt("count");
                    if (count > 0) {
                        JSONArray rzm = new JSONArray(retObj.getString("list"));
                        for (int i = 0; i < rzm.length(); i++) {
                            JSONObject oj = (JSONObject) rzm.get(i);
                            // TimedEntry receives notifyId, notifyTitle, notifyContent and
                            // lastModify, in that order.
                            list.add(new TimedEntry(oj.getLong("notifyId"), oj
                                    .getString("notifyTitle"), oj
                                    .getString("notifyContent"), oj
                                    .getString("lastModify")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return list;
    }

    /**
     * app版本检查：记下最新版本号与检查时间；比已安装的版本新时，把安装包下载到
     * AppConfig.updateFilePath，Home 下次创建时提示安装
     */
    public static void checkNewVersion(Context cx) {
        // Any failure, from the request through to the file write, lands in the single outer catch
        // and is only logged. The method returns nothing either way.
        try {
            String jsonText = null;
            try {
                // This try has a finally but no catch, so a request failure skips everything
                // below. The release runs before parsing.
                HttpResult hret = AccountClient.getInstance(cx).sendRequest(new HttpGet(checkVersionUrl), true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } finally {
                AccountClient.release();
            }
            // With no body, jsonText is null and this constructor throws, so neither AppConfig nor
            // the preferences change.
            JSONObject retObj = new JSONObject(jsonText);
            if (retObj.getInt("status") == 0) {
                // The latest version and the check time go into static AppConfig fields and into
                // the private Tingshu preferences. commit() writes them synchronously before any
                // download starts.
                AppConfig.latestVersionCode = retObj.getInt("versionCode");
                AppConfig.lastCheckTime = System.currentTimeMillis();
                cx.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).edit()
                        .putInt("latest_version_code", AppConfig.latestVersionCode)
                        .putLong("last_check_time", AppConfig.lastCheckTime).commit();
                // The server's versionCode is compared with the installed package's versionCode,
                // and only a strictly greater value triggers a download. Example: with version 12
                // installed, a server value of 13 downloads, while a server value of 12 only
                // records the check.
                if (AppConfig.latestVersionCode > cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0).versionCode) {
                    File apk = new File(AppConfig.updateFilePath);
                    File part = new File(AppConfig.updateFilePath + ".tmp");
                    // The parent directory is created first so that FileOutputStream can open the
                    // temporary file; mkdirs makes no change when the directory already exists.
                    apk.getParentFile().mkdirs();
                    // The download URL comes from the reply's url key and is sent with false as
                    // the second argument, and the raw content stream is copied rather than read
                    // as text. try-with-resources closes the output and then the input before the
                    // finally releases the client.
                    try (InputStream in = AccountClient.getInstance(cx).sendRequest(new HttpGet(retObj.getString("url")), false).getContentStream();
                         FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8192-byte chunks until read returns -1. Each write uses n, so
                        // a short final read writes only the bytes received.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        AccountClient.release();
                    }
                    // 下载完整后才出现在 updateFilePath
                    part.renameTo(apk);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
    }

    /**
     * id is sent as outTradeNo. The map holds status, plus msg for a non-zero status, and null
     * means no reply or an exception.
     */
    public static HashMap<String, Object> confirmSmsRecord(Context mContext,
                                                           String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            String url = confirmSmsRecordUrl + "?outTradeNo=" + id;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            // 解析参数
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            return null;
        }
        return map;
    }

    /**
     * 找回密码
     */
    public static HashMap<String, Object> backToPwd(Context cx, String account,
                                                    String pid, String pname, String sname) {
        // Unlike most calls here, sendRequest gets false as its second argument, as in
        // getQuestion. Success returns status and pwd; failure returns status and msg; null means
        // no reply or a JSON error.
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {

            // account and pid go in raw, as account and type; pname and sname are encoded and sent
            // as question and answer.
            String url = backToPwdUrl + "?account=" + account + "&type=" + pid
                    + "&question=" + NetworkUtils.encodeParam(pname) + "&answer=" + NetworkUtils.encodeParam(sname);
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, false);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                    map.put("pwd", retObj.getString("pwd"));
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
                return map;
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }
        return null;
    }

    /**
     * 删除收听记录信息
     */
    public static boolean deleteRecentListen(Context cx, long bookId) {
        // Delete counterpart of addRecentListen, keyed only by bookId; returns true only for
        // status 0.
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String url = deleteRecentListenUrl + "?bookId=" + bookId;
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }
        return false;
    }

    /**
     * 获取兑换策略对象
     */
    public static ArrayList<ExchangeItem> getStrategies(
            Context mContext, String mark
    ) {
        // Any non-empty local list is returned with no version check and no request. Fetched
        // strategies are not written back here; in this class, loadAllStrategies is the method
        // that saves them.
        LocalDatabase provider = LocalDatabase.getInstance();
        ArrayList<ExchangeItem> list = provider.getStrategiesByTypes(mark);
        if (list != null && list.size() > 0) {
            return list;
        }
        // A fresh list replaces a null or empty local result, so the method never returns null.
        list = new ArrayList<ExchangeItem>();
        AccountClient builder = AccountClient.getInstance(mContext);
        try {
            String url = strategyUrl + "?strategyMark=" + mark;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    list = new ArrayList<ExchangeItem>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        // ExchangeItem takes strategyMark, name, incDecValue and quantity (read as
                        // a double), in that order, the same layout that loadAllStrategies uses.
                        list.add(new ExchangeItem(object
                                .getString("strategyMark"), object
                                .getString("name"), object
                                .getString("incDecValue"), object
                                .getDouble("quantity")));
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return list;
    }

    /**
     * 用户信息刷新
     */
    public static boolean refreshUserInfo(Context cx) {
        // Fetches user info with no parameters and, on status 0, saves it through AccountPrefs
        // with false as the last argument, where the login calls pass true. Returns true only for
        // status 0.
        AccountClient builder = AccountClient.getInstance(cx);
        String temp = userInfoUrl;
        int result = 1;
        try {
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                result = retObj.getInt("status");
                if (result == 0) {
                    AccountPrefs.saveAccountInfo(cx, retObj, false);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }

        return result == 0;
    }

    /**
     * 获取热门搜索数据
     */
    public static ArrayList<String> getKeywords(Context cx) {
        // Hot keywords use NetworkUtils.getDateVersion(1) as their version, unlike the argument 2
        // used by most catalog reads here.
        ArrayList<String> list = new ArrayList<String>();
        LocalDatabase provider = LocalDatabase.getInstance();
        // 判断本地数据库是否需要更新
        long checkTime = 0;
        checkTime = provider.getHotkeyVersion();
        long lastTime = NetworkUtils.getDateVersion(1);
        if (checkTime == lastTime || !NetworkUtils.isNetworkAvailable(cx)) {
            ArrayList<String> cached = provider.getHotkeys();
            // Any non-null cached list is returned, even an empty one, whereas the other cache
            // checks here also require at least one entry.
            if (cached != null) {
                return cached;
            }
        }
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            // Requests page 1 with 50 keywords, while the catalog lists start at pageNum 0.
            String checkurl = keywordListUrl + "?pageNum=1&pageSize=50";
            HttpGet get = new HttpGet(checkurl);

            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                // The keyword store is updated only when the status is 0 and at least one keyword
                // came back. An empty reply leaves the database untouched.
                if (retObj.getInt("status") == 0 && retObj.getInt("count") > 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = (JSONObject) array.get(i);
                        list.add(oj.getString("keywordName"));
                    }
                    // 更新本地数据库
                    provider.saveHotkeys(list, lastTime);
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return list;
    }

    /**
     * Sends with false as the second argument, as backToPwd does. Success returns status with
     * question_A and question_B; failure returns status and msg; null means no reply or a JSON
     * error.
     */
    public static HashMap<String, Object> getQuestion(Context cx, String account) {
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {
            String url = questionUrl + "?account=" + account;
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, false);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    map.put("status", result);
                    map.put("question_A", retObj.getString("question_A"));
                    map.put("question_B", retObj.getString("question_B"));
                } else {
                    map.put("status", result);
                    map.put("msg", retObj.getString("msg"));
                }
                return map;
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }
        return null;
    }

    /**
     * 获取赞助记录
     */
    public static ArrayList<PaymentRecord> getDonations(Context cx) {
        // Requests the first page of 50 records with no caching. PaymentRecord gets name, totalFee
        // and payTime as strings.
        ArrayList<PaymentRecord> payments = new ArrayList<PaymentRecord>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String checkurl = donationListUrl + "?pageNum=1&pageSize=50";
            HttpGet get = new HttpGet(checkurl);

            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                if (retObj.getInt("status") == 0 && retObj.getInt("count") > 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = (JSONObject) array.get(i);
                        PaymentRecord p = new PaymentRecord(
                                oj.getString("name"),
                                oj.getString("totalFee"),
                                oj.getString("payTime"));
                        payments.add(p);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return payments;
    }

    /**
     * 编辑用户头像
     */
    public static boolean editUserCover(Context cx, String cover) {
        // Shares editUserUrl with editUser but sends only the cover value, unencoded; returns true
        // only for status 0.
        AccountClient builder = AccountClient.getInstance(cx);
        String jsonText = null;
        try {

            String url = editUserUrl + "?cover=" + cover;
            HttpGet get = new HttpGet(url);
            HttpResult hret = builder.sendRequest(get, true);
            if (hret != null) {
                jsonText = hret.readString();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        } finally {
            AccountClient.release();
        }
        if (jsonText != null) {
            JSONTokener jsonParser = new JSONTokener(jsonText);
            try {
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    return true;
                }
            } catch (JSONException e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            }
        }
        return false;
    }

    /**
     * 获取上传请求数据
     *
     * @param cx
     * @return status为0时返回uploadToken，否则返回null
     */
    public static String getUploadToken(Context cx, String fileName) {
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            // type is fixed at 1, and fileName goes in unencoded.
            String url = uploadTokenUrl + "?type=1&fileName=" + fileName;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                // uploadToken is read before the status is checked, so a failure reply without
                // that key throws. The catch logs it and null is returned, the same result as a
                // non-zero status.
                String token = retObj.getString("uploadToken");
                if (result == 0) {
                    return token;
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return null;
    }

    /**
     * 获取我的交易记录
     */
    public static ArrayList<Map<String, Object>> getTransactions(Context cx) {
        // Requests the first page of 50 transactions. Each map keeps gmtPayment, tradeName and
        // totalFee as strings and state as an int.
        ArrayList<Map<String, Object>> transactions = new ArrayList<Map<String, Object>>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String checkurl = transactionUrl + "?pageNum=1&pageSize=50";
            HttpGet get = new HttpGet(checkurl);

            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                if (retObj.getInt("status") == 0 && retObj.getInt("count") > 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = (JSONObject) array.get(i);
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("gmtPayment", oj.getString("gmtPayment"));
                        item.put("tradeName", oj.getString("tradeName"));
                        item.put("totalFee", oj.getString("totalFee"));
                        item.put("state", oj.getInt("state"));
                        transactions.add(item);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return transactions;
    }

    /**
     * 获取消费记录
     */
    public static ArrayList<Map<String, Object>> getConsumptions(Context cx) {
        // Uses the same paging as getTransactions. Every consumption field, including coinSum and
        // typeId, is read with getString.
        ArrayList<Map<String, Object>> consumptions = new ArrayList<Map<String, Object>>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String checkurl = consumptionUrl + "?pageNum=1&pageSize=50";
            HttpGet get = new HttpGet(checkurl);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                if (retObj.getInt("status") == 0 && retObj.getInt("count") > 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = (JSONObject) array.get(i);
                        Map<String, Object> item = new HashMap<String, Object>();
                        item.put("consumptionTime", oj.getString("consumptionTime"));
                        item.put("bookName", oj.getString("bookName"));
                        item.put("resourceName", oj.getString("resourceName"));
                        item.put("coinSum", oj.getString("coinSum"));
                        item.put("typeId", oj.getString("typeId"));
                        consumptions.add(item);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return consumptions;
    }

    /**
     * 获取网银信息
     */
    public static ArrayList<HashMap<String, Object>> getCards(Context cx) {
        // There is no count check: a status of 0 with an empty list returns an empty list. Each
        // card map holds name, frpId and money.
        ArrayList<HashMap<String, Object>> cards = new ArrayList<HashMap<String, Object>>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String checkurl = allCardUrl;
            HttpGet get = new HttpGet(checkurl);

            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                if (retObj.getInt("status") == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = (JSONObject) array.get(i);
                        HashMap<String, Object> card = new HashMap<String, Object>();
                        card.put("name", oj.getString("name"));
                        card.put("frpId", oj.getString("frpId"));
                        card.put("money", oj.getString("money"));
                        cards.add(card);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return cards;
    }

    /**
     * 获得要显示的短信信息
     */
    public static String[] getSmsInfo(Context cx) {
        // 将所有信息放在一个数组之中
        String[] strs = new String[]{"", "", ""};
        // strs starts as three empty strings, so a failure or a missing type leaves blanks and the
        // array is never null.
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String temp = smsInfoUrl;
            HttpGet get = new HttpGet(temp);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    // The array is reset to three empty strings for each successful reply, so
                    // slots that the list does not fill stay empty rather than null.
                    strs = new String[]{"", "", ""};
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        // The type decides the slot: type 2 goes to index 0, type 0 to index 1 and
                        // type 1 to index 2. Other types are ignored, and a repeated type
                        // overwrites the earlier text. Example: entries of type 0 "A" and then
                        // type 2 "B" give {"B", "A", ""}.
                        switch (object.getInt("type")) {
                            case 0:
                                strs[1] = object.getString("desc");
                                break;
                            case 1:
                                strs[2] = object.getString("desc");
                                break;
                            case 2:
                                strs[0] = object.getString("desc");
                                break;
                            default:
                                break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return strs;
    }

    /**
     * 获取当前策略版本
     *
     * @param cx
     * @return
     */
    public static String getStrategyVersion(Context cx) {
        // Asks the strategy endpoint for the StrategyVersion mark and returns the incDecValue of
        // the first entry. An empty list makes list.get(0) throw, so null is returned, as it is
        // for no reply or a non-zero status.
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String url = strategyUrl + "?strategyMark=StrategyVersion";
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                if (retObj.getInt("status") == 0) {
                    JSONArray list = new JSONArray(retObj.getString("list"));
                    JSONObject obj = (JSONObject) list.get(0);
                    return obj.getString("incDecValue");
                }
            }

        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return null;
    }

    /**
     * 获取所有兑换策略并保存到本地
     *
     * @param cx
     */
    public static void loadAllStrategies(Context cx) {
        // Fetches every strategy and stores the whole list through saveStrategies, but only when
        // the status is 0. Nothing is returned, and failures are only logged.
        ArrayList<ExchangeItem> list = new ArrayList<ExchangeItem>();
        AccountClient builder = AccountClient.getInstance(cx);
        try {
            String url = allStrategyUrl;
            HttpGet get = new HttpGet(url);
            String jsonText = null;
            try {
                HttpResult hret = builder.sendRequest(get, true);
                if (hret != null) {
                    jsonText = hret.readString();
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (jsonText != null) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        list.add(new ExchangeItem(object
                                .getString("strategyMark"), object
                                .getString("name"), object
                                .getString("incDecValue"), object
                                .getDouble("quantity")));
                    }
                    LocalDatabase.getInstance().saveStrategies(list);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
    }

    /**
     * 获取引导页面的数据(ClientGetTopicRecommendList)
     */
    public static ArrayList<PlaylistGroup> getRecommendTopics(Context cx) {
        // Follows the same cache pattern as getRankingDirs: the raw reply is cached under
        // topicRecommendUrl and reused when offline or when the request yields nothing.
        ArrayList<PlaylistGroup> list = new ArrayList<PlaylistGroup>();
        AccountClient builder = AccountClient.getInstance(cx);
        long lastTime = NetworkUtils.getDateVersion(2);
        try {
            String checkurl = topicRecommendUrl;
            HttpGet get = new HttpGet(checkurl);
            String jsonText = null;
            LinkEntry csa = LocalDatabase.getInstance().getMiniDataCache(
                    checkurl);
            try {
                if (csa != null && !NetworkUtils.isNetworkAvailable(cx)) {
                    // 读取本地记录
                    jsonText = csa.getUrl();
                } else {
                    HttpResult hret = builder.sendRequest(get, true);
                    if (hret != null) {
                        jsonText = hret.readString();
                    }
                    if (null == jsonText && null != csa) {
                        jsonText = csa.getUrl();
                    }
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null,
                        Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }

            if (jsonText != null && !"".equals(jsonText.trim())) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        PlaylistGroup group = new PlaylistGroup();
                        JSONObject object = (JSONObject) array.get(i);
                        // topicId becomes the group's position and topicName its name. Each
                        // group's books are read with getJSONArray, while the outer list is read
                        // as text and re-parsed into a JSONArray.
                        group.setPosition(object.getInt("topicId"));
                        group.setName(object.getString("topicName"));
                        JSONArray item_array = object.getJSONArray("bookList");
                        for (int k = 0; k < item_array.length(); k++) {
                            JSONObject oj = (JSONObject) item_array.get(k);
                            MediaAsset item = new MediaAsset();
                            // bookId fills the kind, bookName the name, author the path, cover the
                            // uri, sections the width and commentCount the height.
                            item.setKind(oj.getInt("bookId"));
                            item.setName(oj.getString("bookName"));
                            item.setPath(oj.getString("author"));
                            item.setUri(oj.getString("cover"));
                            item.setWidth(oj.getInt("sections"));
                            item.setHeight(oj.getInt("commentCount"));
                            group.getItems().add(item);
                        }
                        list.add(group);
                    }
                    LocalDatabase.getInstance().saveMiniDataCache(checkurl,
                            jsonText, lastTime);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return list;
    }

    /**
     * 获取广告列表
     */
    public static ArrayList<ItemSummary> getAdverts(
            Context cx) {
        // Fetches up to five adverts of type 2 and caches the raw reply under that URL, with the
        // same offline and empty-reply fallbacks as getRecommendTopics.
        ArrayList<ItemSummary> items = new ArrayList<ItemSummary>();
        AccountClient ab = AccountClient.getInstance(cx);
        long lastTime = NetworkUtils.getDateVersion(2);
        try {
            String checkurl = advertListUrl + "?type=2&pageSize=5";
            HttpGet get = new HttpGet(checkurl);
            LinkEntry csa = LocalDatabase.getInstance().getMiniDataCache(
                    checkurl);
            String jsonText = null;
            try {
                if (csa != null && !NetworkUtils.isNetworkAvailable(cx)) {
                    jsonText = csa.getUrl();
                } else {
                    HttpResult hret = ab.sendRequest(get, true);
                    if (hret != null) {
                        jsonText = hret.readString();
                    }
                    if (null != csa && null == jsonText) {
                        jsonText = csa.getUrl();
                    }
                }
            } catch (Exception e) {
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            } finally {
                AccountClient.release();
            }
            if (null == jsonText) {
                jsonText = csa.getUrl();
            }
            if (jsonText != null && !"".equals(jsonText.trim())) {
                JSONTokener jsonParser = new JSONTokener(jsonText);
                JSONObject retObj = (JSONObject) jsonParser.nextValue();
                int result = retObj.getInt("status");
                if (result == 0) {
                    JSONArray array = new JSONArray(retObj.getString("list"));
                    for (int i = 0; i < array.length(); i++) {
                        ItemSummary emp = new ItemSummary();
                        JSONObject object = (JSONObject) array.get(i);
                        // id fills the type, name the title, owner the author, icon the cover, url
                        // the url, text the description and action the count. The raw text is
                        // cached again only for status 0.
                        emp.setType(object.getInt("id"));
                        emp.setTitle(object.getString("name"));
                        emp.setAuthor(object.getString("owner"));
                        emp.setCover(object.getString("icon"));
                        emp.setUrl(object.getString("url"));
                        emp.setDescription(object.getString("text"));
                        emp.setCount(object.getInt("action"));
                        items.add(emp);
                    }
                    LocalDatabase.getInstance().saveMiniDataCache(checkurl,
                            jsonText, lastTime);
                }
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        return items;
    }

}
