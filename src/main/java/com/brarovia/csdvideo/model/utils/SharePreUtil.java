/*
 * Persists a set of user and app values in one private SharedPreferences file named by TAG,
 * through static put/get pairs that each open the file again from the Context passed in. Every put
 * writes a single key and calls commit(), which saves to disk synchronously on the calling thread.
 * Text getters fall back to an empty string, the video time to 0 and the school flag to false when
 * a key was never written. So callers cannot tell an unset value from an empty one stored on
 * purpose. Values of different types share the one file, told apart only by the key constants
 * below.
 */
package com.brarovia.csdvideo.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {

    /**
     * TAG is also the preferences file name, so renaming it points every getter at a new, empty
     * file and all earlier values read back as their defaults.
     */
    private static final String TAG = "SharePreUtil";

    // 用户ID key
    private static final String USER_ID = "user_id";
    // 用户签名
    private static final String USER_TOKEN = "token";
    // 用户密钥
    private static final String USER_SECRET = "user_secret";
    // 用户信息
    private static final String USER = "user";
    // 用户性别
    private static final String USER_SEX = "user_sex";
    // 用户名
    private static final String USER_NAME = "user_name";
    // 用户简介
    private static final String USER_INTRO = "user_intro";
    // 用户密码
    private static final String USER_PWD = "user_pwd";
    // sharePre播放视频关键字
    private static final String VIDEO_KEY = "video_key";
    // sharePre播放视频时间关键字
    private static final String SET_VIDEO_TIME = "set_video_time";
    // 用户头像
    private static final String USER_AVATAR = "user_avatar";
    // 教师ID
    private static final String TEACHER_ID = "teacher_id";

    // 是否忽略选择学校
    private static final String IS_IGNORE_CHOOSE_SCHOOL = "is_ignore_choose_school";

    /**
     * The string is stored exactly as given. Passing null to putString removes the key, so
     * getUserPwd then returns "".
     */
    public static void putUserPwd(Context context, String userPwd) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_PWD, userPwd);
        // commit() blocks until the write is on disk and returns a success flag that this method
        // does not pass on.
        editor.commit();
    }

    /**
     * Returns "" when nothing was stored or the key was removed.
     */
    public static String getUserPwd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_PWD, "");
    }

    public static void putUserAvatar(Context context, String userAvatarUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_AVATAR, userAvatarUrl);
        editor.commit();
    }

    public static String getUserAvatar(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_AVATAR, "");
    }

    /**
     * The id is kept as a String; callers that need a number must parse it and handle "" for a
     * missing id.
     */
    public static void putUserId(Context context, String userId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID, "");
    }

    public static void putUserToken(Context context, String userToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_TOKEN, userToken);
        editor.commit();
    }

    /**
     * The token and the secret read by getUserSecret are separate keys, so one can be present
     * while the other is still "".
     */
    public static String getUserToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_TOKEN, "");
    }

    public static void putUserSecret(Context context, String userSecret) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_SECRET, userSecret);
        editor.commit();
    }

    public static String getUserSecret(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_SECRET, "");
    }

    /**
     * Holds one whole string under "user"; this class neither parses nor checks its format.
     */
    public static void putUser(Context context, String user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER, user);
        editor.commit();
    }

    public static String getUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER, "");
    }

    public static void putUserSex(Context context, String sex) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_SEX, sex);
        editor.commit();
    }

    public static String getUserSex(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_SEX, "");
    }

    public static void putUserName(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_NAME, "");
    }

    public static void putUserIntro(Context context, String intro) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(USER_INTRO, intro);
        editor.commit();
    }

    public static String getUserIntro(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_INTRO, "");
    }

    /**
     * Stored with putLong, so this key must always be read with getLong; reading it as a String
     * would throw ClassCastException.
     */
    public static void putSetVideoTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putLong(SET_VIDEO_TIME, time);
        editor.commit();
    }

    /**
     * Returns 0 until putSetVideoTime has been called at least once.
     */
    public static long getSetVideoTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(SET_VIDEO_TIME, 0);
    }

    /**
     * Stored separately from SET_VIDEO_TIME; writing one does not change or clear the other.
     */
    public static void putVideoKey(Context context, String videoKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(VIDEO_KEY, videoKey);
        editor.commit();
    }

    public static String getVideoKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(VIDEO_KEY, "");
    }

    public static void putTeacherId(Context context, String teacherId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString(TEACHER_ID, teacherId);
        editor.commit();
    }

    /**
     * Returns "" when no teacher id was ever stored.
     */
    public static String getTeacherId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TEACHER_ID, "");
    }

    // 是否忽略选择学校
    public static void putIsIgnoreChooseSchool(Context context, boolean isIgnoreSchool) {
        // A boolean key, so it must be read with getBoolean, as getIsIgnoreChooseSchool does.
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_IGNORE_CHOOSE_SCHOOL, isIgnoreSchool);
        editor.commit();
    }

    /**
     * Stays false until putIsIgnoreChooseSchool(context, true) has been committed.
     */
    public static boolean getIsIgnoreChooseSchool(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_IGNORE_CHOOSE_SCHOOL, false);
    }
}
