/*
 * Stores training results in a single-table SQLite database. Each row holds a level, pass and fail
 * counts, gold, silver and bronze counts, and a date. The constructor opens a writable connection
 * at once and keeps it. insert writes one record, getAllData reads every row newest first into
 * HistoryData objects with the date formatted, and dumpAllData logs the same rows. The read paths
 * parse the stored date as epoch milliseconds.
 */
package develop.example.beta1139.vimmaster.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import develop.example.beta1139.vimmaster.model.HistoryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 履歴データのSQLiteデータベース
 */
public class HistoryDataBase extends SQLiteOpenHelper {
    /**
     * Opened in the constructor and used by every query and insert.
     */
    private SQLiteDatabase mSqliteDB;

    private static final String DB = "history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "history";

    /**
     * The date column holds epoch milliseconds as text; both read methods depend on this because
     * they call Long.parseLong on it.
     */
    private static final String CREATE_TABLE =
            "create table " + TABLE_NAME + " ( "
                    + BaseColumns._ID + " integer primary key autoincrement, "
                    + " date string not null, "
                    + " lv integer not null, "
                    + " passNum integer not null, "
                    + " failNum integer not null, "
                    + " goldNum integer not null, "
                    + " silverNum integer not null, "
                    + " bronzeNum integer not null "
                    + ");";

    static final String DROP_TABLE = "drop table mytable" + ";";

    public HistoryDataBase(Context context) {
        super(context, DB, null, DB_VERSION);
        // Opening the writable database here runs onCreate on first use, so the table exists
        // before any query.
        mSqliteDB = getWritableDatabase();
    }

    public void dumpAllData() {
        Cursor c = mSqliteDB.query(
                TABLE_NAME,
                new String[]{
                        BaseColumns._ID,
                        "date","lv",
                        "passNum","failNum",
                        "goldNum","silverNum","bronzeNum"},
                null, null,
                null, null, null);

        Log.e("dbg", "db count: " + c.getCount());

        // On an empty table getCount is 0, so the loop body never reads the cursor.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar cal;

            // Stringをlongに変換
            Long uTime = Long.parseLong(c.getString(1));

            // longをDate型に変換
            cal = Calendar.getInstance();
            cal.setTimeInMillis(uTime);

            Date date = new Date(uTime);

            // フォーマットを合わせて出力
            Log.e("dbg", "id: " + c.getInt(0) +
                    ", date: " + (sdf.format(date)) + ", lv: " + c.getInt(2) +
                    ", pass: " + c.getInt(3) + ", fail: " + c.getInt(4) +
                    ", gold: " + c.getInt(5) + ", silver: " + c.getInt(6) +
                    ", bronze: " + c.getInt(7));

            c.moveToNext();
        }

        c.close();
    }

    public List<HistoryData> getAllData() {
        List<HistoryData> historyDataList = new ArrayList<>();
        HistoryData historyData;

        // The descending _id order puts the most recently inserted row first, because
        // autoincrement ids only grow.
        Cursor c = mSqliteDB.query(
                TABLE_NAME,
                new String[]{
                        BaseColumns._ID,
                        "date","lv",
                        "passNum","failNum",
                        "goldNum","silverNum","bronzeNum"},
                null,null,
                null,null, " _id DESC ");

        c.moveToFirst();

        Date date;
        Calendar cal = Calendar.getInstance();
        Long uTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // Columns are read by index in the order of the projection array: 0 id, 1 date, 2 lv, and
        // so on.
        for (int i = 0; i < c.getCount(); i++) {
            // Stringをlongに変換
            uTime = Long.parseLong(c.getString(1));

            // longをDate型に変換
            cal.setTimeInMillis(uTime);

            date = new Date(uTime);

            historyData = new HistoryData();
            historyData.setId(c.getInt(0));
            // The returned object holds a formatted date such as "2020/01/02 03:04:05" in the
            // device time zone, not the raw milliseconds from the column.
            historyData.setDate(sdf.format(date));
            historyData.setLv(c.getInt(2));
            historyData.setPassNum(c.getInt(3));
            historyData.setFailNum(c.getInt(4));
            historyData.setGoldNum(c.getInt(5));
            historyData.setSilverNum(c.getInt(6));
            historyData.setBronzeNum(c.getInt(7));

            historyDataList.add(historyData);

            c.moveToNext();
        }

        c.close();

        return historyDataList;
    }

    /**
     * 書き込み可能なSQLDBを作成（取得）
     *
     * @return 書き込み可能なSQLDB
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Returns the same helper-managed connection that the constructor keeps.
        return super.getWritableDatabase();
    }

    /**
     * データ保存/追加
     *
     * @param historyData 履歴データ
     */
    public void insert(HistoryData historyData) {
        Log.e("dbg", "inserted date: " +historyData.getDate() + ", lv: " +historyData.getLv() +
                ", pass: " +historyData.getPassNum() + ", fail: " +historyData.getFailNum() +
                ", gold: " +historyData.getGoldNum() + ", silver: " +historyData.getSilverNum() +
                ", bronze: " +historyData.getBronzeNum() );

        ContentValues contentValues = new ContentValues();

        // The date is stored exactly as given, so it must be a milliseconds string for getAllData
        // and dumpAllData to read it back.
        contentValues.put("date", historyData.getDate());
        contentValues.put("lv", historyData.getLv());
        contentValues.put("passNum", historyData.getPassNum());
        contentValues.put("failNum", historyData.getFailNum());
        contentValues.put("goldNum", historyData.getGoldNum());
        contentValues.put("silverNum", historyData.getSilverNum());
        contentValues.put("bronzeNum", historyData.getBronzeNum());

        // The id is left out, so SQLite assigns the next autoincrement value.
        mSqliteDB.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once when the database file is first created, and builds the history table.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
