/*
 * Wraps a SQLite database that tracks downloaded posts and caches link/image pairs. Each download
 * gets one downloads2 row per post link, added by insert_downloaded, and one downloads_media row
 * per media item, added by insert_downloaded_media with is_downloaded false. update_downloaded
 * later sets is_downloaded to true and stores a path, matching on the media URL. select_downloaded
 * lists only links whose media rows are all finished, and delete_trush_postds removes the rest.
 * The posts, reels and ig tables form a separate cache that is filled and cleared by name.
 */
package com.bravilix.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bravilix.android.FragmentDownloaded.DisplayItems.list_array_items;
import com.bravilix.android.FragmentDownloaded.array_class;

import java.util.ArrayList;
import java.util.List;

public class sqldb extends SQLiteOpenHelper
{
    static final String dbname="insta_dow.db";
    public boolean stop_insert=false;
    public sqldb(Context context)
    {
        // Version 2 is passed to SQLiteOpenHelper, so databases created at an older version go
        // through onUpgrade when they are first opened.
        super(context, dbname, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS posts (link TEXT,img TEXT,id String,is_video INTEGER,type INTEGER);");
        db.execSQL("create table IF NOT EXISTS reels (link TEXT,img TEXT);");
        db.execSQL("create table IF NOT EXISTS ig (link TEXT,img TEXT);");
        // The autoincrement id records insertion order, which select_downloaded uses to sort
        // newest first.
        db.execSQL("create table IF NOT EXISTS downloads2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,link TEXT,username TEXT,content_text TEXT,profile_img TEXT,display_resources TEXT);");
        // is_video and is_downloaded have REAL affinity, but the text 'true'/'false' cannot be
        // turned into a number, so SQLite keeps it as text and the equality tests against 'false'
        // still match.
        db.execSQL("create table IF NOT EXISTS downloads_media (link TEXT,display_resources TEXT,is_video REAL,video_src TEXT,is_downloaded REAL,num INTEGER,storge_path TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step to version 2 is handled: it adds downloads2 to older databases, and IF NOT
        // EXISTS makes it harmless when the table is already there.
        if(newVersion==2)
            db.execSQL("create table IF NOT EXISTS downloads2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,link TEXT,username TEXT,content_text TEXT,profile_img TEXT,display_resources TEXT);");
    }

    /**
     * Marks as downloaded every media row whose source URL equals url, matching on video_src for
     * videos and on display_resources for images. If no row matches, nothing changes. Exceptions
     * are logged and swallowed, so callers never learn that the update failed.
     */
    public void update_downloaded(String path,String url,boolean is_video){
try {
    SQLiteDatabase db=getWritableDatabase();
    if(is_video) {
        Log.e("dddownler","update downloads_media set is_downloaded='true',storge_path='" + path + "' where video_src='" + url+"'");
        // String.valueOf turns a null path or url into the text "null" instead of binding SQL
        // NULL.
        db.execSQL("update downloads_media set is_downloaded='true',storge_path=? where video_src=?", new Object[]{String.valueOf(path), String.valueOf(url)});
    }else {
        Log.e("dddownler","update downloads_media set is_downloaded='true',storge_path='" + path + "' where display_resources='" + url+"'");
        db.execSQL("update downloads_media set is_downloaded='true',storge_path=? where display_resources=?", new Object[]{String.valueOf(path), String.valueOf(url)});
    }
}catch (Exception e){ Log.e("dddownler","sql update_downloaded e="+e.getMessage());}
            }

    /**
     * Rows are appended with no duplicate check, unlike insert_posts_video; the ints are bound as
     * text and converted back by the INTEGER columns.
     */
    public void insert_posts(String child_key,String img,int is_video,int type) {
        getWritableDatabase().execSQL("insert into posts (link,img,is_video,type) values(?,?,?,?)", new Object[]{String.valueOf(child_key), String.valueOf(img), String.valueOf(is_video), String.valueOf(type)});
    }
    /**
     * Returns the stored path of each media row for one link. For an unknown link, moveToFirst
     * leaves the cursor after the last row, so the list comes back empty.
     */
    public ArrayList<String> get_all_storge_path(String link){
        ArrayList<String> list=new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select storge_path from downloads_media where link =?", new String[]{String.valueOf(link)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        try {cursor.close();}catch (Exception e){}
        return list;
    }
    public void delete_trush_postds(){// deletes the posts whose download is incomplete
        // group by link returns each incomplete post once, even when several of its items are
        // still pending.
        Cursor cursor = getReadableDatabase().rawQuery("select link from downloads_media where is_downloaded='false' group by link ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // Deletes the post row and all of its media rows, including the items that did finish.
            SQLiteDatabase db=getWritableDatabase();db.execSQL("delete from downloads2 where link = ?", new Object[]{String.valueOf(cursor.getString(0))});db.execSQL("delete from downloads_media where link = ?", new Object[]{String.valueOf(cursor.getString(0))});
            cursor.moveToNext();
        }
        try {cursor.close();}catch (Exception e){}
         }
    /**
     * Removes the post row and every media row for one link.
     */
    public  void delete_media(String id_child){
        SQLiteDatabase db=getWritableDatabase();db.execSQL("delete from downloads2 where link = ?", new Object[]{String.valueOf(id_child)});getWritableDatabase().execSQL("delete from downloads_media where link = ?", new Object[]{String.valueOf(id_child)});
    }
    /**
     * count(*) always yields exactly one row, so the loop returns on its first pass. The 0 at the
     * end is reached only when the query throws.
     */
    public Integer select_count_downloaded(String id_child) {
        Cursor cursor=null;
        try {
            cursor = getReadableDatabase().rawQuery("select count(*) from downloads2 where link=?", new String[]{String.valueOf(id_child)});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int s = cursor.getInt(0);
                try {
                    cursor.close();
                } catch (Exception e) {
                }
                return s;
            }
            cursor.close();
        }catch (Exception e){}
        return 0;
    }

    public List<array_class>select_downloaded(){
        List<array_class> list=new ArrayList<>();
        // The subquery counts pending items per link and keeps only links with zero. For example,
        // a post with three items, one still 'false', gives 1 and is left out. group by then
        // collapses the join to one row per post, with storge_path and is_video taken from one of
        // its media rows.
        Cursor cursor = getReadableDatabase().rawQuery("select downloads2.link,downloads2.username,downloads2.profile_img,downloads_media.storge_path,downloads_media.is_video from downloads2 inner join downloads_media on downloads2.link=downloads_media.link where (select count(*) from downloads_media as se where se.link = downloads2.link and se.is_downloaded = 'false') ==0 group by downloads2.link order by id desc", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // The column order here (username, path, link, is_video) must match the array_class
            // constructor.
            list.add(new array_class(cursor.getString(1),cursor.getString(3),cursor.getString(0),cursor.getString(4)));
            cursor.moveToNext();
        }
        try {cursor.close();}catch (Exception e){}
        return list;
    }
    public List<list_array_items>select_downloaded_items(String d){
        List<list_array_items> list=new ArrayList<>();

        // Lists every media row of one post together with the post's metadata, without filtering
        // on is_downloaded.
        Cursor cursor = getReadableDatabase().rawQuery("select downloads2.link,downloads2.username,downloads2.content_text,downloads2.profile_img,downloads_media.storge_path,downloads_media.is_video from downloads_media inner join downloads2 on downloads2.link=downloads_media.link where downloads2.link = ?", new String[]{String.valueOf(d)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            // Maps the columns to the constructor as link, profile_img, path, username,
            // content_text, is_video.
            list.add(new list_array_items(cursor.getString(0),cursor.getString(3),cursor.getString(4),cursor.getString(1),cursor.getString(2),cursor.getString(5)));
            cursor.moveToNext();
        }
        try {cursor.close();}catch (Exception e){}
        return list;
    }

    public void insert_downloaded(String link, String username, String content_text, String profile_img,String display_res) {
        // The post row is written only when none exists for the link, so downloading the same post
        // again keeps the first metadata; media rows are not deduplicated.
        Integer count=select_count_downloaded(link);
        if(count==0)
        getWritableDatabase().execSQL("insert into downloads2 (link,username,content_text,profile_img,display_resources) values(?,?,?,?,?)", new Object[]{String.valueOf(link), String.valueOf(username), String.valueOf(content_text), String.valueOf(profile_img), String.valueOf(display_res)});
    }

    public void insert_downloaded_media(String link_w_num,String display_res,boolean is_video,String link_video,boolean is_downloaded,int num,String thumb) {
        // booleans are stored as the text 'true'/'false', which the queries above compare against
        getWritableDatabase().execSQL("insert into downloads_media (link,display_resources,is_video,video_src,is_downloaded,num,storge_path) values(?,?,?,?,?,?,?)", new Object[]{String.valueOf(link_w_num), String.valueOf(display_res), String.valueOf(is_video), String.valueOf(link_video), String.valueOf(is_downloaded), String.valueOf(num), String.valueOf(thumb)});
    }
    /**
     * Same effect as delete_media: the post row and all of its media rows are removed.
     */
    public void delete_all_dow(String id_child){
        SQLiteDatabase db = getWritableDatabase();db.execSQL("delete from downloads2 where link=?", new Object[]{String.valueOf(id_child)});
        db = getWritableDatabase();db.execSQL("delete from downloads_media where link=?", new Object[]{String.valueOf(id_child)});
    }

    /**
     * type_db names the target table, which must have link and img columns. A row is inserted only
     * when the link is absent, and errors such as an unknown table are swallowed.
     */
    public void insert_posts_video(String link,String img,String type_db) {try {
        Cursor cursor = getReadableDatabase().rawQuery("select count(*) from " + type_db + " where link=?", new String[]{String.valueOf(link)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            int s=cursor.getInt(0);
            try {
                cursor.close();
            }catch (Exception e){}
            if(s==0)
            getWritableDatabase().execSQL("insert into "+type_db+" (link,img) values(?,?)", new Object[]{String.valueOf(link), String.valueOf(img)});//check if  exist
            return;
        }cursor.close();
        } catch (Exception e){}
    }
    /**
     * Empties the three link/image cache tables and leaves the download records untouched.
     */
    public void delete_posts_from_zero(){//RESET
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("delete from posts");
        db.execSQL("delete from reels");
        db.execSQL("delete from ig");
    }
    /**
     * Counts every row of the named table and returns 0 if the query fails.
     */
    public Integer select_count_post(String table) {
        Cursor cursor=null;
        try {
            cursor = getReadableDatabase().rawQuery("select count(*) from " + table, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int s = cursor.getInt(0);
                try {
                    cursor.close();
                } catch (Exception e) {
                }
                return s;
            }
            cursor.close();
        }catch (Exception e){}
        return 0;
    }
    public void delete_posts(String type_db) {
        // Removes every row of the named table, which must exist or execSQL throws.
        getWritableDatabase().execSQL("delete from "+type_db+";");
    }



}
