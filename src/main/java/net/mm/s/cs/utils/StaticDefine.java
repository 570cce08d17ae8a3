/*
 * Collects the constant values the app shares: numeric request ids, server endpoint URLs, Intent
 * extra keys, cache store names, keys, sizes and expiry values, and short strings for log, sort
 * and user actions. Nothing here computes anything; every field is a static final compile-time
 * constant, grouped into nested classes that are reached through the class name, for example
 * StaticDefine.CachedComicId.STORE_KEY_. Several strings are templates: those containing %s must
 * be filled with String.format, while those ending in an underscore take an id appended by
 * concatenation, so a caller has to check which form a constant uses before building a key or URL.
 */
package net.mm.s.cs.utils;

public class StaticDefine {

    /**
     * As a regular expression "_" contains no metacharacters, so String.split with it splits on
     * each literal underscore; many key constants below contain underscores themselves, so
     * splitting a whole key with it also breaks the key's prefix into pieces.
     */
    public static final String REGEX = "_";
    /**
     * Request ids grouped in blocks of a hundred: 1xx common, 2xx comic lists and details, 3xx
     * chapters, 4xx authors, 5xx categories, 6xx payments and 7xx user calls. All values are
     * distinct, so each can serve as a switch label or map key for one request; a new id should
     * stay inside its group's block and not reuse a number. The nested class is not static, but
     * because it holds only constants its fields are read through the class name without any
     * instance.
     */
    public class IdMethodReq {
        public static final int ID_METHOD_COMIC_IDS_RECENT_UPDATE       = 201;
        public static final int ID_METHOD_COMIC_IDS_BY_VIP              = 202;
        public static final int ID_METHOD_COMIC_IDS_BY_TOP_ALL          = 203;
        public static final int ID_METHOD_COMIC_IDS_BY_TOP_LIKE         = 204;
        public static final int ID_METHOD_COMIC_IDS_BY_NEW              = 205;
        public static final int ID_METHOD_COMIC_IDS_BY_FULLSET          = 206;
        public static final int ID_METHOD_COMIC_IDS_BY_AUTHOR           = 207;
        public static final int ID_METHOD_COMIC_IDS_BY_CATE_NEWEST      = 208;
        public static final int ID_METHOD_COMIC_IDS_BY_CATE_TOP         = 209;
        public static final int ID_METHOD_COMIC_IDS_BY_SHELF            = 210;
        public static final int ID_METHOD_COMIC_IDS_BY_LIKED            = 211;
        public static final int ID_METHOD_COMIC_IDS_RELATION            = 212;
        public static final int ID_METHOD_COMIC_MULTI_DETAIL            = 213;
        public static final int ID_METHOD_COMIC_SEARCH_AUTO             = 214;
        public static final int ID_METHOD_COMIC_DETAIL                  = 215;

        /**
         * Chapter ids start a new block at 301 rather than continuing after 215, so comic ids can
         * still grow up to 299 without touching this block.
         */
        public static final int ID_CHAPTER_DETAILS                      = 301;
        public static final int ID_CHAPTER_DETAIL                       = 302;

        public static final int ID_METHOD_COMIC_LIST_AUTHOR_INFO        = 401;

        public static final int ID_METHOD_COMIC_LIST_CATE               = 501;

        /**
         * The common block is declared after the others but takes the lowest numbers, 101 to 107;
         * the order of declaration has no effect on the values.
         */
        public static final int ID_METHOD_COMMON_APP_INFO               = 101;
        public static final int ID_METHOD_COMMON_VERSION                = 102;
        public static final int ID_METHOD_COMMON_HOME                   = 103;
        public static final int ID_METHOD_COMMON_PROMOTE_APP            = 104;
        public static final int ID_METHOD_COMMON_NEWS_DETAIL            = 105;
        public static final int ID_METHOD_COMMON_KEYPUSH                = 106;
        public static final int ID_METHOD_COMMON_LOG                    = 107;

        public static final int ID_METHOD_PAYMENT_INFO                  = 601;
        public static final int ID_METHOD_PAYMENT_PURCHASE              = 602;
        public static final int ID_METHOD_PAYMENT_CONFIRM               = 603;

        public static final int ID_USER_SID                             = 701;
        public static final int ID_USER_LOGIN                           = 702;
        public static final int ID_USER_GIFTCODE                        = 703;
        public static final int ID_USER_APP                             = 704;
        public static final int ID_USER_MESSAGES                        = 705;
        public static final int ID_USER_LIKE                            = 706;
        public static final int ID_USER_SHELF                           = 707;
        public static final int ID_USER_FEEDBACK                        = 708;

    }

    /**
     * Base for every endpoint below; since each URL is built by concatenating constants, the URLs
     * are compile-time constants too, and changing this one value moves all endpoints together. It
     * ends with a slash, so each path below is written without a leading one.
     */
    private static final String DOMAIN                                        = "https://comic.app.example/andr-v1/";
    public static final String URL_COMIC_RECENT_UPDATE                      =   DOMAIN + "comics-updated";
    public static final String URL_COMIC_BY_VIP                             =   DOMAIN + "comics-vip";
    public static final String URL_COMIC_BY_TOP_ALL                         =   DOMAIN + "comics-top-all";
    public static final String URL_COMIC_BY_TOP_LIKE                        =   DOMAIN + "comics-top-like";
    public static final String URL_COMIC_BY_NEW                             =   DOMAIN + "comics-new";
    public static final String URL_COMIC_BY_FULLSET                         =   DOMAIN + "comics-fullset";
    public static final String URL_COMIC_BY_AUTHOR                          =   DOMAIN + "comics-author";
    public static final String URL_COMIC_BY_CATE_NEWEST                    =   DOMAIN + "comics-newest-cate";
    public static final String URL_COMIC_BY_CATE_TOP                       =   DOMAIN + "comics-top-cate";
    public static final String URL_COMIC_BY_MY_SHELF                        =   DOMAIN + "comics-shelf";
    public static final String URL_COMIC_BY_MY_LIKED                        =   DOMAIN + "comics-liked";
    /**
     * Endpoints containing %s carry a value in the path and must go through String.format;
     * formatting this one with "42" gives the base followed by comics-relation/42. Endpoints
     * without %s are used as they are.
     */
    public static final String URL_COMIC_BY_RELATION                        =   DOMAIN + "comics-relation/%s"; // %s : id
    public static final String URL_COMIC_BY_SEARCH_AUTO                     =   DOMAIN + "comics-search";
    public static final String URL_COMIC_MULTI_DETAIL                       =   DOMAIN + "comics-details";

    /**
     * These two chapter endpoints differ only by the trailing s of the path but take different
     * ids, the first a comic id and the second a chapter id, so swapping them sends the wrong kind
     * of id.
     */
    public static final String URL_CHAPTER_DETAILS                          =   DOMAIN + "chapters-details/%s";// %s: comic_Id
    public static final String URL_CHAPTER_DETAIL                           =   DOMAIN + "chapters-detail/%s"; // %s: chapter_id

    public static final String URL_LIST_AUTHOR_INFO                         =   DOMAIN + "authors-hot";

    public static final String URL_LIST_CATE_ALL                            =   DOMAIN + "cates-all";

    public static final String URL_COMMON_APP_INFO                          =   DOMAIN + "commons-appinfo";
    public static final String URL_COMMON_VERSION                           =   DOMAIN + "commons-version";
    public static final String URL_COMMON_HOME                              =   DOMAIN + "commons-home";
    public static final String URL_COMMON_PROMOTE_APP                       =   DOMAIN + "commons-promote";
    public static final String URL_COMMON_NEWS_DETAIL                       =   DOMAIN + "commons-news-detail";
    public static final String URL_COMMON_KEYPUSH                           =   DOMAIN + "commons-keypush";
    /**
     * Unlike the other commons endpoints, this one carries a %s and has to be formatted before
     * use.
     */
    public static final String URL_COMMON_LOG                               =   DOMAIN + "commons-log/%s";

    public static final String URL_PAYMENT_INFO                             =   DOMAIN + "payments-info";
    public static final String URL_PAYMENT_PURCHASE                         =   DOMAIN + "payments-purchase";
    public static final String URL_PAYMENT_CONFIRM                          =   DOMAIN + "payments-confirm";

    public static final String URL_USER_SID                                 =   DOMAIN + "users-sid";
    public static final String URL_USER_LOGIN                               =   DOMAIN + "users-login";
    /**
     * Most user endpoints take one path value through %s, while users-sid, users-login and
     * users-feedback are fixed; String.format on a fixed URL returns it unchanged because extra
     * arguments are ignored, but using a template unformatted sends a literal %s.
     */
    public static final String URL_USER_GIFTCODE                            =   DOMAIN + "users-giftcode/%s";
    public static final String URL_USER_APP                                 =   DOMAIN + "users-app/%s";
    public static final String URL_USER_MESSAGES                            =   DOMAIN + "users-messages/%s";
    public static final String URL_USER_LIKE                                =   DOMAIN + "users-like/%s";
    public static final String URL_USER_SHELF                               =   DOMAIN + "users-shelf/%s";
    public static final String URL_USER_FEEDBACK                            =   DOMAIN + "users-feedback";


    /**
     * Intent extra names
     */
    public class ExtraPutName {
        /**
         * Each key's value equals its field name, so keys stay distinct as long as field names do,
         * and a key string found in an Intent maps straight back to its constant.
         */
        public static final String CURR_TAB                                             =   "CURR_TAB";
        public static final String AUTHOR_INFO_EXTRA_SIZE                               =   "AUTHOR_INFO_EXTRA_SIZE";
        /**
         * The value holds no %s, so the index is added by concatenation: entry 2 uses the key
         * AUTHOR_INFO_EXTRA_2. Writer and reader must use the same index range, or entries are not
         * found.
         */
        public static final String AUTHOR_INFO_EXTRA_                                    =   "AUTHOR_INFO_EXTRA_"; // + %s: 0 to size
        public static final String CATE_INFO_EXTRA                                      =   "CATE_INFO_EXTRA";
        public static final String COMIC_ID_EXTRA                                       =   "COMIC_ID_EXTRA";
        public static final String COMIC_FULL_INFO_EXTRA                                =   "COMIC_FULL_INFO_EXTRA";
        public static final String CHAPTER_COMIC_ID_EXTRA                               =   "CHAPTER_COMIC_ID_EXTRA";
        public static final String CHAPTER_COMIC_NAME_EXTRA                             =   "CHAPTER_COMIC_NAME_EXTRA";
        public static final String CHAPTER_ID_EXTRA                                     =   "CHAPTER_ID_EXTRA";
        public static final String CHAPTER_FULL_INFO_EXTRA                              =   "CHAPTER_FULL_INFO_EXTRA";
        public static final String CHAPTER_SORT_TYPE_EXTRA                              =   "CHAPTER_SORT_TYPE_EXTRA";
        public static final String NEWS_ID_EXTRA                                        =   "NEWS_ID_EXTRA";
        public static final String TYPE_ID                                              =   "TYPE_ID";
        public static final String TYPE_VALUE                                           =   "TYPE_VALUE";
        /**
         * INTENT_CHAPTER_ID_EXTRA and CHAPTER_ID_EXTRA are different strings, so a value put under
         * one cannot be read back under the other; the same holds for the two chapter name keys.
         */
        public static final String INTENT_CHAPTER_ID_EXTRA                              =   "INTENT_CHAPTER_ID_EXTRA";
        public static final String INTENT_CHAPTER_NAME_EXTRA                            =   "INTENT_CHAPTER_NAME_EXTRA";
        public static final String INTENT_FROM_NOTIFY                                   =   "INTENT_FROM_NOTIFY";
        public static final String INTENT_FROM_NOTIFY_CLOSE                             =   "INTENT_FROM_NOTIFY_CLOSE";
        public static final String NOTIFY_ID_LOG                                        =   "NOTIFY_ID_LOG";
        public static final String MESSAGE_TYPE_EXTRA                                   =   "MESSAGE_TYPE_EXTRA";

    }

    /**
     * Stores for compact and full comic / chapter details
     */
    public class CachedComicDownload{
        /**
         * The store names share the COMIC_STORE_4_NAME_ prefix, while STORE_NAME ends in COMIC_ALL
         * instead; every name is distinct, so each constant selects a separate store.
         */
        public static final String STORE_NAME_COMIC_COMPACT_DETAIL                        =   "COMIC_STORE_4_NAME_COMIC_COMPACT_DETAIL";
        public static final String STORE_NAME_COMIC_FULL_DETAIL                            =   "COMIC_STORE_4_NAME_COMIC_FULL_DETAIL";
        public static final String STORE_NAME_CHAPTER_FULL_DETAIL                          =   "COMIC_STORE_4_NAME_CHAPTER_FULL_DETAIL";
        public static final String STORE_NAME_CHAPTER_COMPACT_DETAIL                       =   "COMIC_STORE_4_NAME_CHAPTER_COMPACT_DETAIL";
        public static final String STORE_NAME_INDEX_READING_IMG                            =   "COMIC_STORE_4_NAME_INDEX_READING_IMG";
        public static final String STORE_NAME                                              =   "COMIC_STORE_4_NAME_COMIC_ALL";

        /**
         * Two key styles are mixed in this class: keys ending in an underscore take an id by
         * concatenation, so comic id 42 gives COMIC_STORE_4_KEY_COMIC_DETAIL_42, while
         * STORE_KEY_INDEX_READING_IMG contains %s and needs String.format. Concatenating onto the
         * %s key would leave a literal %s inside it.
         */
        public static final String STORE_KEY_COMIC_DETAIL                                  =   "COMIC_STORE_4_KEY_COMIC_DETAIL_";                                 // + %s: ComicId
        public static final String STORE_KEY_CHAPTER_DETAIL                                =   "COMIC_STORE_4_KEY_CHAPTER_DETAIL_";                               // + %s: ChapterId
        /**
         * The single %s receives one string already joined from comic id, separator and chapter
         * id, so comic 12 and chapter 7 give a key ending in 12, the separator, then 7; changing
         * the separator means entries saved under the old one are no longer found.
         */
        public static final String STORE_KEY_INDEX_READING_IMG                             =   "COMIC_STORE_4_KEY_INDEX_READING_IMG_%s";                          //%s = [comicId] [separator_string] [chapter_id]
        /**
         * The downloaded and counter keys carry no suffix, so each names a single entry, whereas
         * STORE_KEY_CHAPTER_DOWNLOADED_BY_COMIC ends in an underscore and takes a suffix by
         * concatenation like the detail keys.
         */
        public static final String STORE_KEY_COMIC_DOWNLOADED                              =   "COMIC_STORE_4_KEY_COMIC_DOWNLOADED";
        public static final String STORE_KEY_CHAPTER_DOWNLOADED_COUNTER                    =   "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_COUNTER";
        public static final String STORE_KEY_CHAPTER_DOWNLOADED_BY_COMIC                   =   "COMIC_STORE_4_KEY_CHAPTER_DOWNLOADED_BY_COMIC_";

        /**
         * Full details are capped at 200 entries and compact ones at 1000, five times as many;
         * STORE_SIZE is 1000 as well.
         */
        public static final int STORE_SIZE_COMIC_FULL                                   =   200;    // Max Comic full detail
        public static final int STORE_SIZE_CHAPTER_FULL                                 =   200;    // Max Chapter full detail
        public static final int STORE_SIZE_COMIC_COMPACT                                =   1000;    // Max Comic compact detail
        public static final int STORE_SIZE_CHAPTER_COMPACT                              =   1000;   // Max Chapter compact detail
        public static final int STORE_SIZE                                              =   1000;

        /**
         * Read in seconds, as the 7-day value below is, 2592000 is 30 days for full details, and
         * 1296000 for compact details is 15 days, exactly half.
         */
        public static final int STORE_EXPIRE_COMIC_FULL                                 =   2592000;
        public static final int STORE_EXPIRE_CHAPTER_FULL                               =   2592000;

        public static final int STORE_EXPIRE_COMIC_COMPACT                              =   1296000;
        public static final int STORE_EXPIRE_CHAPTER_COMPACT                            =   1296000;

        public static final int STORE_EXPIRE_INDEX_READING_IMG                          =   604800;  // 604800 = 7 days
    }

    /**
     * Each of these cache classes pairs a store size and expiry with an LRU size and expiry. Here
     * both sizes are 2, and in seconds the store expiry 86400 is one day while the LRU expiry 300
     * is five minutes, so LRU entries go stale far sooner than stored ones.
     */
    public class CachedCateInfo{
        public static final String STORE_NAME                                               =   "COMIC_STORE_4_CATE";
        public static final String STORE_KEY                                                =   "COMIC_STORE_4_KEY_CATE";
        public static final int STORE_SIZE                                                  =   2;
        public static final int LRU_SIZE                                                    =   2;
        public static final int STORE_EXPIRE                                                =   86400;
        public static final int LRU_EXPIRE                                                  =   300;
    }

    /**
     * Same numbers as CachedCateInfo but with its own store name and key, so the two caches do not
     * collide by name even though they are sized alike.
     */
    public class CachedAuthorInfo{
        public static final String STORE_NAME                                               =   "COMIC_STORE_4_AUTHOR";
        public static final String STORE_KEY                                                =   "COMIC_STORE_4_KEY_AUTHOR";
        public static final int STORE_SIZE                                                  =   2;
        public static final int LRU_SIZE                                                    =   2;
        public static final int STORE_EXPIRE                                                =   86400;
        public static final int LRU_EXPIRE                                                  =   300;
    }

    /**
     * Default size 30 last fetch chapters detail
     */
    public class CachedChapterList{
        public static final String STORE_NAME                                               =   "COMIC_STORE_4_CHAPTER_LIST_BY_COMIC";
        /**
         * The field name ends in an underscore but the value uses %s, so the comic id goes in
         * through String.format, not by concatenation.
         */
        public static final String STORE_KEY_                                               =   "COMIC_STORE_4_KEY_CHAPTER_LIST_BY_COMIC_%s"; // %s = comicId
        /**
         * The store keeps up to 100 chapter lists against 30 in the LRU; in seconds the store
         * expiry 172800 is two days and the LRU expiry 2700 is 45 minutes.
         */
        public static final int STORE_SIZE                                                  =   100;
        public static final int LRU_SIZE                                                    =   30;
        public static final int STORE_EXPIRE                                                =   172800;
        public static final int LRU_EXPIRE                                                  =   2700;
    }

    public class CachedComicId{
        public static final String STORE_NAME                                               =   "COMIC_STORE_4_COMIC_ID";
        /**
         * Same %s convention as the chapter list key; in seconds the store expiry 2592000 is 30
         * days and the LRU expiry 3600 is one hour.
         */
        public static final String STORE_KEY_                                               =   "COMIC_STORE_4_KEY_COMIC_ID_%s"; // %s = comicId
        public static final int STORE_SIZE                                                  =   200;
        public static final int LRU_SIZE                                                    =   100;
        public static final int STORE_EXPIRE                                                =   2592000;
        public static final int LRU_EXPIRE                                                  =   3600;
    }

    public class CachedCommon{
        /**
         * Home page and app info each have a store name and a fixed key, while the dialog key ends
         * in an underscore and takes a suffix by concatenation.
         */
        public static final String STORE_NAME_HOME_PAGE                                     =   "COMMON_STORE_4_NAME_HOME_PAGE";
        public static final String STORE_KEY_HOME_PAGE                                      =   "COMMON_STORE_4_KEY_HOME_PAGE";
        public static final String STORE_NAME_APP_INFO                                     =   "COMMON_STORE_4_NAME_APP_INFO";
        public static final String STORE_KEY_APP_INFO                                     =   "COMMON_STORE_4_KEY_APP_INFO";
        public static final String STORE_NAME_DIALOG                                        =   "COMMON_STORE_4_NAME_DIALOG";
        public static final String STORE_KEY_DIALOG                                         =   "COMMON_STORE_4_KEY_DIALOG_";
        public static final String STORE_KEY_APP_PROMOTE                                    =   "COMMON_STORE_4_KEY_APP_PROMOTE";
        /**
         * This key uses the COMMON_LRU_KEY_ prefix rather than COMMON_STORE_4_KEY_, so it cannot
         * match any of the store keys above.
         */
        public static final String LRU_KEY_DIALOG_LAST_TIME                                 =   "COMMON_LRU_KEY_DIALOG_LAST_TIME";

        public static final int STORE_SIZE_HOME_PAGE                                        =   5;
        public static final int LRU_SIZE_HOME_PAGE                                          =   5;

        public static final int STORE_SIZE_DIALOG                                           =   50;
        /**
         * Home page data is limited to 5 entries in both store and LRU; in seconds the store keeps
         * it 604800 (7 days) and the LRU 1800 (30 minutes), and dialog entries also expire after 7
         * days.
         */
        public static final int STORE_EXPIRE_HOME_PAGE                                      =   604800;
        public static final int LRU_EXPIRE_HOME_PAGE                                        =   1800;
        public static final int STORE_EXPIRE_DIALOG                                         =   604800;
        public static final int APP_PROMOTE                                                 =   600;
        /**
         * In seconds 86400 is one day.
         */
        public static final int STORE_EXPIRE_APP_PROMOTE                                    =   86400;

    }

    /**
     * The avatar key sits next to STORE_KEY under the one store name of this class; store and LRU
     * both hold 20 entries, and the store expiry 2592000 is 30 days in seconds.
     */
    public class CachedUserInfo{
        public static final String STORE_NAME                                                =   "COMIC_STORE_4_USER";
        public static final String STORE_KEY                                                 =   "COMIC_STORE_4_KEY_USER";
        public static final String STORE_KEY_AVATAR                                          =   "COMIC_STORE_4_KEY_USER_AVATAR";
        public static final int STORE_SIZE                                                   =   20;
        public static final int LRU_SIZE                                                     =   20;
        public static final int STORE_EXPIRE                                                 =   2592000;
    }

    public class CachedChapterLocal{
        public static final String STORE_NAME                                                =   "COMIC_STORE_4_CHAPTER_LOCAL";
        public static final String STORE_KEY_READED                                          =   "COMIC_STORE_4_KEY_CHAPTER_LOCAL_READED";
        public static final String STORE_KEY_DOWNLOADED                                      =   "COMIC_STORE_4_KEY_CHAPTER_LOCAL_DOWNLOADED";
        /**
         * The size of 2 equals the number of fixed keys above, STORE_KEY_READED and
         * STORE_KEY_DOWNLOADED; the expiry 604800 is 7 days in seconds.
         */
        public static final int STORE_SIZE                                                   =   2;
        public static final int STORE_EXPIRE                                                 =   604800;
    }

    /**
     * Lowercase strings for log calls: changing a value changes the string that callers pass on,
     * while renaming a field leaves the string itself unchanged.
     */
    public class LogName {
        public static final String AUTHOR = "author";
        public static final String SHOWCASE = "showcase";
        public static final String CATE = "cate";
        public static final String COMIC = "comic";
        public static final String NOTIFY = "notify";
        public static final String MESSAGE = "message";
        public static final String PROMOTE = "promote";
    }

    /**
     * Action words paired with the LogName values, in the same lowercase form.
     */
    public class LogAct {
        public static final String CLICKED = "clicked";
        public static final String VIEWED = "viewed";
        public static final String LIKED = "liked";
        public static final String DOWNLOAD = "download";
    }

    public class SortType {
        /**
         * The two values are negatives of each other, so switching direction is a sign change: a
         * comparison result multiplied by DESCEND keeps its sign, and multiplied by ASCEND it
         * flips.
         */
        public static final int DESCEND = 1;
        public static final int ASCEND = -1;
    }

    public class UserActType {
        /**
         * The two action strings are lowercase and distinct, so either one can be told apart by a
         * plain equals check.
         */
        public static final String ADD = "add";
        public static final String REMOVE = "remove";
    }
}
