/*
 * Keeps the app's local SQLite records in two tables: video, which holds per-course watermark
 * data, and videoload, which holds per-course download entries that also carry a videokey. onInit
 * builds the shared DataBaseHelper and must run before any other method. Every query dereferences
 * the static DbHelper and would throw a NullPointerException while it is still null. Each read or
 * write opens its own database handle and closes it before returning, so no connection is held
 * between calls. Rows are matched on courseid, except in selectVideoTime, which looks rows up by
 * videokey.
 */
package com.brarovia.csdvideo.model.dao;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.model.bean.DaoVideo;
import com.brarovia.csdvideo.model.bean.DownloadVideo;

public class DBManager {

    private static final String TAG = DBManager.class.getSimpleName();
    /**
     * Shared by all the static methods; it stays null until onInit assigns it.
     */
    private static DataBaseHelper DbHelper;
    /**
     * Stays empty until onInit runs, and getMyDatabaseName also leaves it empty when external
     * storage is not mounted.
     */
    private static String DBPath = "";
    static DBManager dbMgr = new DBManager();

    public static void onInit(Context context) {
        DbHelper = new DataBaseHelper(context);
        DBPath = DataBaseHelper.getMyDatabaseName(context);
        // A non-empty path means external storage was mounted, so nothing more is done; only the
        // empty result falls through to the dialog.
        if (DBPath != null && !DBPath.equals("")) {

        } else {
            // Shows an alert with the app name as its title and a message asking for an SD card.
            // The context passed to onInit therefore has to be one that can show a window, such as
            // an Activity.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage("请插入SD卡")
                    .setIcon(R.mipmap.ic_launcher)
                    .create().show();
        }
    }


    /**
     * Adds a new row without checking whether one exists, so calling it twice for the same
     * courseid leaves two rows. watermd5 is not set here and stays NULL until updateVideo or
     * updateMd5 writes it.
     */
    public static void insertVideo(String coursetitle, String techId, String watertime, String isupdatewater, String courseid) {
        SQLiteDatabase db = DbHelper.getWritableDatabase();
        ContentValues videovalues = new ContentValues();
        videovalues.put("coursetitle", coursetitle);
        videovalues.put("techid", techId);
        videovalues.put("watertime", watertime);
        videovalues.put("isupdatewater", isupdatewater);
        videovalues.put("courseid", courseid);
        db.insert("video", null, videovalues);
        db.close();
    }

    /**
     * Rewrites every video row whose courseid matches and does nothing when none does. Besides the
     * five given fields it also overwrites watermd5 with the literal "00", replacing whatever
     * updateMd5 stored earlier.
     */
    public static void updateVideo(String coursetitle, String techId, String watertime, String isupdatewater, String courseid) {
        SQLiteDatabase db = DbHelper.getWritableDatabase();
        ContentValues videovalues = new ContentValues();
        videovalues.put("coursetitle", coursetitle);
        videovalues.put("techid", techId);
        videovalues.put("watertime", watertime);
        videovalues.put("isupdatewater", isupdatewater);
        videovalues.put("courseid", courseid);
        videovalues.put("watermd5", "00");
        db.update("video", videovalues, "courseid=?", new String[]{courseid});
        db.close();
    }

    /**
     * Changes only watermd5 on the rows matching courseid and leaves the other columns as they
     * are.
     */
    public static void updateMd5(String courseid, String watermd5) {
        SQLiteDatabase db = DbHelper.getWritableDatabase();
        ContentValues videovalues = new ContentValues();
        videovalues.put("watermd5", watermd5);
        db.update("video", videovalues, "courseid=?", new String[]{courseid});
        db.close();
    }

    /**
     * Returns the first matching row as a DaoVideo, or null when no row has this courseid, so
     * callers must check for null. The course id on the result is the argument itself, because the
     * query does not select that column. watermd5 comes back null for a row that insertVideo wrote
     * and nothing updated.
     */
    public static DaoVideo selectVideo(String courseid) {
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String sql = "select coursetitle , techid , watertime ,isupdatewater , watermd5 from video where courseid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{courseid});
        if (cursor.moveToNext()) {
            DaoVideo video = new DaoVideo();

            // getColumnIndex finds these names only because each is listed in the select clause
            // above. A read of an unselected column would get index -1 and fail.
            String coursetitle = cursor.getString(cursor.getColumnIndex("coursetitle"));
            String techid = cursor.getString(cursor.getColumnIndex("techid"));
            String watertime = cursor.getString(cursor.getColumnIndex("watertime"));
            String isupdatewater = cursor.getString(cursor.getColumnIndex("isupdatewater"));
            String watermd5 = cursor.getString(cursor.getColumnIndex("watermd5"));

            video.setMd5Str(watermd5);
            video.setCourseTitle(coursetitle);
            video.setIsUpdateWater(isupdatewater);
            video.setWaterTime(watertime);
            video.setTechId(techid);
            video.setCourseId(courseid);

            // The cursor and the database are closed on both return paths, before the result is
            // handed back.
            cursor.close();
            db.close();

            return video;
        }
        cursor.close();
        db.close();
        return null;
    }


    /**
     * Reads the first videoload row for courseid into a DownloadVideo with all four fields set, or
     * returns null when none exists. When several rows share the courseid, only the first one the
     * cursor yields is used.
     */
    public static DownloadVideo selectVideoInsert(String courseid) {
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String sql = "select videotime , videoname , videokey from videoload where courseid=?";
        Cursor cursor = db.rawQuery(sql, new String[]{courseid});
        if (cursor.moveToNext()) {
            DownloadVideo downloadVideo = new DownloadVideo();

            String videokey = cursor.getString(cursor.getColumnIndex("videokey"));
            String videoname = cursor.getString(cursor.getColumnIndex("videoname"));
            String videotime = cursor.getString(cursor.getColumnIndex("videotime"));
            downloadVideo.setCourseId(courseid);
            downloadVideo.setVideoName(videoname);
            downloadVideo.setVideoKey(videokey);
            downloadVideo.setVideoTime(videotime);

            cursor.close();
            db.close();

            return downloadVideo;
        }
        cursor.close();
        db.close();
        return null;
    }


    /**
     * Does the same lookup as selectVideoInsert but keyed by videokey. The result gets the course
     * id, name and time from the row; the key is not copied onto it.
     */
    public static DownloadVideo selectVideoTime(String videokey) {
        SQLiteDatabase db = DbHelper.getReadableDatabase();
        String sql = "select videotime , videoname , courseid from videoload where videokey=?";
        Cursor cursor = db.rawQuery(sql, new String[]{videokey});
        if (cursor.moveToNext()) {
            DownloadVideo downloadVideo = new DownloadVideo();

            String courseid = cursor.getString(cursor.getColumnIndex("courseid"));
            String videoname = cursor.getString(cursor.getColumnIndex("videoname"));
            String videotime = cursor.getString(cursor.getColumnIndex("videotime"));
            downloadVideo.setVideoName(videoname);
            downloadVideo.setCourseId(courseid);
            downloadVideo.setVideoTime(videotime);

            cursor.close();
            db.close();

            return downloadVideo;
        }
        cursor.close();
        db.close();
        return null;
    }

    /**
     * Inserts a videoload row unconditionally. Its parameters come in the order courseid,
     * videoname, time, itemKey, while updateVideoTime takes time before videoname, so callers must
     * not swap the two.
     */
    public static void insertVideoTime(String courseid, String videoname, String time, String itemKey) {
        SQLiteDatabase db = DbHelper.getWritableDatabase();
        ContentValues videovalues = new ContentValues();
        videovalues.put("courseid", courseid);
        videovalues.put("videoname", videoname);
        videovalues.put("videokey", itemKey);
        videovalues.put("videotime", time);
        db.insert("videoload", null, videovalues);
        db.close();
    }

    /**
     * Matches on courseid, so every videoload row for the course gets the same key, name and time.
     * For example, two rows for one course with keys a and b both end up holding itemKey.
     */
    public static void updateVideoTime(String courseid, String time, String videoname, String itemKey) {
        SQLiteDatabase db = DbHelper.getWritableDatabase();
        ContentValues videovalues = new ContentValues();
        videovalues.put("courseid", courseid);
        videovalues.put("videoname", videoname);
        videovalues.put("videotime", time);
        videovalues.put("videokey", itemKey);
        db.update("videoload", videovalues, "courseid=?", new String[]{courseid});
        db.close();
    }
}
