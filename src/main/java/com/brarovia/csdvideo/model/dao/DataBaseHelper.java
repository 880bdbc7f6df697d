/*
 * Defines the schema of the local video.db database and creates both tables when SQLiteOpenHelper
 * first opens it at version 1; DBManager's queries rely on these column names. It also builds an
 * external-storage path ending in the same file name, which DBManager uses to check that storage
 * is mounted.
 */
package com.brarovia.csdvideo.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DataBaseHelper extends SQLiteOpenHelper{

    private static final String DATABASE_NAME = "video.db";

    public static final String CreateVideo="create table video (id integer primary key autoincrement, courseid text ," +
            "techid text ,watertime text ,waterplace text ,isupdatewater text ,watermd5 text ,coursetitle text)";

    public static final String CreateDownloadList="create table videoload (id integer primary key autoincrement, videokey text " +
            ",courseid text ,videoname text ,videotime text)";

    /**
     * Passes no cursor factory and schema version 1. With a bare file name, the helper opens
     * video.db in the app's default database directory.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME,null ,1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CreateVideo);
        db.execSQL(CreateDownloadList);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 取得SD卡上的数据库文件全名称
     */
    public static String getMyDatabaseName(Context ctx) {
        // Returns "" when external storage is not mounted. Otherwise it returns the storage root
        // plus "/database/video.db", for example /storage/emulated/0/database/video.db.
        String recvalue = "";

        String str_path = null;

        //取得目前外部存储设备的目录

        boolean ext_storage_state;

        ext_storage_state = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (ext_storage_state) {
            str_path = Environment.getExternalStorageDirectory() + "/database/";
        }
        if (str_path != null) {
            recvalue = str_path + DATABASE_NAME;
        }
        return recvalue;
    }

}
