/*
 * Keeps article rows in the article table of button.db through one lazily made instance.
 * saveArticle turns its argument into a row keyed by the articleId in its extra JSON, inserting or
 * updating; updateReadState and deleteArticle act on rows by that id, and queryArticles lists
 * non-favorite rows newest first.
 */
package com.daltadex.button.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltadex.button.MainApplication;
import com.daltadex.button.support.ServerLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDao extends SQLiteOpenHelper {

	public static boolean initialized = false;
	private static ArticleDao instance;
	private SQLiteDatabase database;
	
	ArticleDao(Context context) {
		super(context, "button.db", null, 1);
		// Opens or creates button.db at once, running onCreate the first time, and the handle
		// serves every later query.
		database = getWritableDatabase();
	}

	public static ArticleDao getInstance() {
		if (null == instance) {
			Context context = MainApplication.getAppContext();
			instance = new ArticleDao(context);
			// The BaseDao helpers open the same button.db at version 1, so if one of them made the
			// file first, onCreate here never runs and this check has to create the table.
			instance.ensureTable(true);
		}

		return instance;
	}
	
	private boolean hasArticle(int articleId){
		Cursor c = database.query(true, TABLE_ARTICLE, new String[]{COLUMN_ARTICLE_ID}, COLUMN_ARTICLE_ID+"=?", new String[]{articleId+""}, null, null, null, null, null);
		// True when at least one row has this article_id; a null cursor counts as absent.
		return !(c==null || c.getCount()<=0);
	}
	
	void ensureTable(boolean exit) {
		
		if (exit) {
			
			SQLiteDatabase db = getWritableDatabase();

			// check table
			Cursor cTable = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TABLE_ARTICLE + "'", null);

			if (cTable == null || cTable.getCount() == 0) {
				// create table
				ServerLogger.warn(TABLE_ARTICLE +"not exist! create one.");
				String sql = getCreateArticleStr();
				db.execSQL(sql);
			}
		}
	}

	public boolean deleteArticle(int articleId){
		SQLiteDatabase db = database;
		// article_id is not unique in the schema, so several rows can be removed at once; true
		// when any were.
		int result = db.delete(TABLE_ARTICLE, " "+COLUMN_ARTICLE_ID+"=?", new String[]{articleId+""});
		return result!=0;
	}
	
	public boolean updateReadState(int articleId,boolean isReaded){
		SQLiteDatabase db = database;

		ContentValues cv = new ContentValues();
		
		cv.put(COLUMN_IS_READED, isReaded?1:0);
		
		// False when no row with this article_id exists.
		int result = db.update(TABLE_ARTICLE, cv, " "+COLUMN_ARTICLE_ID+"=?", new String[]{articleId+""});
		
		return result> 0;
	}
	
	public boolean saveArticle(com.xiaomi.mipush.sdk.g article){
		SQLiteDatabase db = database;
		
		
		//标题
		String title = article.i();
		// the results of these calls are not used
		article.c();
		article.e();
		article.b();
		article.j();
		article.h();
		article.f();
		article.l();
		
		String subtitle = article.h();
		String extra = article.c();
		
		String url = "";
		
		int articleId = 0;
		try{
			JSONObject exObj = new JSONObject(extra);
			url = (String) exObj.get("url");
			// For extra {"url":"u","articleId":7} the row gets article_id 7 and url "u"; a missing
			// or malformed field leaves articleId 0, and url stays empty unless read before the
			// failure.
			articleId = exObj.getInt("articleId");
		}catch (JSONException e) {
			e.printStackTrace();
			articleId = 0;
		}
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_ARTICLE_ID, articleId);
		cv.put(COLUMN_PUSH_DATE, System.currentTimeMillis());
		cv.put(COLUMN_TITLE, title);
		cv.put(COLUMN_SUBTITLE, subtitle);
		cv.put(COLUMN_URL, url);
		cv.put(COLUMN_IS_READED, false);
		cv.put(COLUMN_IS_FAVOR, 0);
		
		long id = 0;
		// Saving the same articleId again overwrites that row and resets is_readed and is_favor;
		// every article saved without a readable id shares article_id 0.
		if(hasArticle(articleId)){
			id = db.update(TABLE_ARTICLE, cv, COLUMN_ARTICLE_ID+"=?", new String[]{articleId+""});
		}else {
			id = db.insert(TABLE_ARTICLE, null, cv);
			
		}
		// update returns the changed row count and insert the new row id or -1, so both succeed
		// only when positive.
		return id > 0;
	}
	
	public Cursor queryArticles() {
		String query = String.format(
			" select %s,%s,%s,%s,%s from %s where %s=0 order by %s desc"
			,COLUMN_ARTICLE_ID,COLUMN_TITLE,COLUMN_SUBTITLE,COLUMN_URL,COLUMN_IS_READED,TABLE_ARTICLE,COLUMN_IS_FAVOR,COLUMN_PUSH_DATE);
					
		SQLiteDatabase db = database;
		// Closing the returned cursor is left to the caller.
		return db.rawQuery(query, null);
		
	}
	
	public static final String TABLE_ARTICLE = "article";
	public static final String COLUMN_ARTICLE_ID = "article_id";
	public static final String COLUMN_TITLE = "title";//标题
	public static final String COLUMN_SUBTITLE = "subtitle";//子标题
	public static final String COLUMN_PUSH_DATE = "push_date";//推送日期
	public static final String COLUMN_URL = "url";//地址
	public static final String COLUMN_IS_READED = "is_readed";//是否已读
	public static final String COLUMN_IS_FAVOR = "is_favor";//是否收藏
	
	
	/**
	 * _id is the autoincrement key; uniqueness of article_id rests only on saveArticle's
	 * hasArticle check.
	 */
	public static final String getCreateArticleStr(){
		String sql = "CREATE TABLE "+ TABLE_ARTICLE
				+" ("
				+ "_id "+" integer primary key autoincrement, "
				+ COLUMN_ARTICLE_ID+" integer, "
				+ COLUMN_TITLE+" text, "
				+ COLUMN_SUBTITLE+" text, "
				+ COLUMN_PUSH_DATE+" integer, "
				+ COLUMN_URL+" text, "
				+ COLUMN_IS_READED+" integer, "
				+ COLUMN_IS_FAVOR+" integer);";
		return sql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = getCreateArticleStr();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop the table and create it again
		db.execSQL("drop table if exists "+TABLE_ARTICLE);
		onCreate(db);
	}

	
}
