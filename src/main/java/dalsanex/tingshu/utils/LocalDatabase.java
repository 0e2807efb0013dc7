/*
 * Keeps the app's book data and user lists in SQLite: downloads, recent plays, favorites, book
 * lists by category and topic, book and chapter details, chapter pages, music, hot keys,
 * strategies and a keyed text cache. Each data method takes the fair lock and calls openDatabase,
 * which creates or upgrades the schema when the file's version differs. It then works through the
 * shared db field, logs and swallows any exception, and closes the connection in finally. Cached
 * lists are replaced by delete-then-insert in a transaction, and versioned ones store a
 * caller-supplied version that a matching getter reads back, 0 when absent.
 */
package dalsanex.tingshu.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshu.model.LinkEntry;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.model.PlayHistoryRecord;
import dalsanex.tingshu.model.PlayRecord;
import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.model.TrackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Callers get the one shared object through getInstance. All data methods serialize on lock and
 * use the db field. addFavorite, removeFavorite and updateRecentParentUrl call another locked
 * method while holding the lock, and that inner call closes the connection in its own finally
 * before the outer method finishes.
 */
public final class LocalDatabase
{
    /**
     * Fair lock: blocked threads acquire it in arrival order. Reentrancy is required because some
     * methods call other locked methods of this class before releasing it.
     */
    private final ReentrantLock      lock      = new ReentrantLock(true);
    private static Logger            logger    = new Logger();
    /**
     * Connection shared by every method; they use this field rather than openDatabase's return
     * value. Each method closes it in finally. The field then keeps the closed object, and the
     * next openDatabase call sees isOpen false and opens the file again.
     */
    private SQLiteDatabase           db = null; 
    /**
     * Database file under AppConfig.databaseDir named AppConfig.DB_NAME, set once by the
     * constructor and opened or created by openDatabase.
     */
    private File                     dbFile = null;
    /**
     * Instance handed out by getInstance; null until the first call.
     */
    private static LocalDatabase     sInstance;
    /**
     * Positions in this array act as table identifiers across the class (index 3 chapter pages, 6
     * favorites, 7 book details and so on). Entries must keep their order, or queries will hit the
     * wrong table. The hot-key and mini-data cache tables are outside the array and are written as
     * string literals wherever used.
     */
    public  static final String[]    TABLE_NAMES = new String[]{"t_download_list", "t_store", "t_recently", 
                                                                "t_book_chapter_list", "t_book_list", "t_music_item_list", 
                                                                "t_favorites_book_list", "t_book_detail", "t_book_chapter_detail",
                                                                "t_topic_list", "t_topic_book_list", "t_strategy_list"};
    
    /**
     * Target schema version copied from AppConfig.DB_VERSION. openDatabase compares it with the
     * file's stored version and writes it back after a successful create or upgrade.
     */
    private final int                dbVersion;
    
    /**
     * Only fixes the file path and target version. The file is opened, and its schema created or
     * upgraded, on the first openDatabase call made by a data method.
     */
    public LocalDatabase()
    {
        // The app's databases directory (set by AppConfig.init). mkdirs runs only when the
        // directory is missing, so openOrCreateDatabase can create the file inside it.
        final File path = new File(AppConfig.databaseDir);
        if(!path.exists())
            path.mkdirs();
        dbFile = new File(path, AppConfig.DB_NAME);
        dbVersion = AppConfig.DB_VERSION;
    }
    
    /**
     * Creates the instance on first call and returns the same one afterwards. Because the
     * constructor is public, calling new LocalDatabase() directly would make a separate instance
     * with its own lock and connection, which would not serialize against this one.
     */
    public static LocalDatabase getInstance()
    {
        if(sInstance==null)
            sInstance = new LocalDatabase();
        return sInstance;
    }
    
    /**
     * Returns the shared connection. db is reused when it is still open and writable; otherwise it
     * is closed and the file opened again (or an in-memory database if dbFile were null). Only on
     * a fresh open is the stored version compared with dbVersion. A mismatch runs the create
     * branch for stored version 0 or the upgrade steps, all in one transaction together with
     * setVersion. The method is synchronized on the instance in addition to the callers' lock.
     */
    private synchronized SQLiteDatabase openDatabase()
    {
        // A connection opened read-only is not reused; it is closed and replaced, so callers can
        // always write through the field.
        if(db!=null&&db.isOpen()&&!db.isReadOnly())
            return db;
        else if(db!=null)
        {
            if(db.isOpen())
                db.close();
            db = null;
        }
        
        if(dbFile == null)
            db = SQLiteDatabase.create(null);
        else
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        
        // getVersion reads SQLite's user_version, which is 0 for a file that was just created, so
        // a new file takes the create branch.
        final int oldVersion = db.getVersion();
        if(oldVersion != dbVersion)
        {
            // Any exception from the statements below skips setTransactionSuccessful, so
            // endTransaction rolls back and the stored version stays old. The exception then
            // reaches the calling method's catch, and the next call retries the whole create or
            // upgrade from the start.
            db.beginTransaction();
            try{
            // Fresh file: creates all fourteen tables with their current columns, so none of the
            // ALTER steps in the upgrade branch are needed.
            if(oldVersion == 0)
            {
             // Create new empty tables
                StringBuffer sql = null;
                
                // download list
                sql = new StringBuffer();
                // Download records. The columns are filled from DownloadItem getters whose names
                // differ from the column names. insertDownloadItem fixes the pairing, and every
                // reader that rebuilds a DownloadItem must follow it.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[0]).append(" (");
                sql.append("id  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
                sql.append("url TEXT DEFAULT NULL, ");
                sql.append("status INTEGER NOT NULL, ");
                sql.append("unit_name TEXT DEFAULT NULL,");
                sql.append("author TEXT DEFAULT NULL,");
                sql.append("file_type TEXT DEFAULT NULL,");
                sql.append("path TEXT DEFAULT NULL,");
                sql.append("download_pos INTEGER DEFAULT 0,");
                sql.append("timestep INTEGER DEFAULT 0,");
                sql.append("filesize INTEGER DEFAULT 0,");
                sql.append("downloadsize INTEGER DEFAULT 0,");
                sql.append("category INTEGER DEFAULT -1,");
                sql.append("bookid INTEGER DEFAULT -1,");
                sql.append("section INTEGER DEFAULT -1,");
                sql.append("trackid INTEGER DEFAULT -1,");
                sql.append("haslyric INTEGER DEFAULT 1");
                sql.append(");");
                db.execSQL(sql.toString());
                
                // store list
                sql = new StringBuffer();
                // Store entries; url and name are NOT NULL, so an insert lacking either fails and
                // returns -1.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[1]).append(" (");
                sql.append("id  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
                sql.append("url TEXT NOT NULL,");
                sql.append("name TEXT NOT NULL,");
                sql.append("author TEXT DEFAULT NULL,");
                sql.append("type TEXT DEFAULT NULL,");
                sql.append("category INTEGER DEFAULT -1");
                sql.append(");");
                db.execSQL(sql.toString());
                
                //  recent list
                sql = new StringBuffer();
                // Recent plays, identified by parenturl. updatetype and updatestatus drive the
                // hide-or-delete trimming in saveRecentItem and saveRecentFromMap. date is TEXT,
                // so every ordering by date is string ordering.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[2]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
                sql.append("url TEXT NOT NULL,");
                sql.append("parenturl TEXT DEFAULT NULL,");
                sql.append("sum INTEGER DEFAULT 0,");
                sql.append("name TEXT NOT NULL,");
                sql.append("author TEXT DEFAULT NULL,");
                sql.append("type TEXT DEFAULT NULL,");
                sql.append("category TEXT DEFAULT NULL,");
                sql.append("listpos INTEGER DEFAULT 0,");
                sql.append("pagenum INTEGER DEFAULT 0,");
                sql.append("playpos INTEGER DEFAULT 0,");
                sql.append("updatetype INTEGER DEFAULT 0,");
                sql.append("updatestatus INTEGER DEFAULT 0,");
                sql.append("date TEXT NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Chapter rows cached per (bookid, pagenum). section and resid feed
                // getChapterResidMap. version is what getChapterVersion reads and
                // resetBookVersion, resetAllVersions and the favorite and recent merges set to 0.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[3]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("bookid INTEGER NOT NULL, ");
                sql.append("name TEXT NOT NULL, ");
                sql.append("pagenum INTEGER NOT NULL,");    
                sql.append("section INTEGER NOT NULL, ");
                sql.append("resid INTEGER NOT NULL, ");
                sql.append("length INTEGER DEFAULT 0, ");
                sql.append("path INTEGER DEFAULT NULL, ");
                sql.append("size INTEGER DEFAULT 0, ");
                sql.append("haslyric INTEGER DEFAULT 0, ");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Book list rows cached per category. saveBooks replaces all rows of one category,
                // and getBookItem searches every category by bookid.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[4]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("bookid INTEGER NOT NULL, ");
                sql.append("name TEXT NOT NULL,");
                sql.append("author TEXT DEFAULT NULL, ");
                sql.append("announcer TEXT DEFAULT NULL, ");
                sql.append("hot INTEGER DEFAULT 0, ");
                sql.append("cover TEXT DEFAULT NULL,");
                sql.append("sections INTEGER DEFAULT 0, ");
                sql.append("type INTEGER DEFAULT NULL, ");
                sql.append("state INTEGER DEFAULT 0, ");
                sql.append("category INTEGER not NULL,");
                sql.append("desc TEXT DETAULT NULL, ");
                sql.append("catetype INTEGER DEFAULT 0, ");
                sql.append("commentcount INTEGER DEFAULT 0, ");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Music items, replaced as a whole by saveMusicItems. musicid and resid are TEXT
                // NOT NULL, so an item with either value null fails its insert.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[5]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("musicid TEXT NOT NULL, ");
                sql.append("resid TEXT NOT NULL, ");
                sql.append("filename TEXT DEFAULT NULL, ");
                sql.append("musicname TEXT DEFAULT NULL, ");
                sql.append("type TEXT DEFAULT NULL, ");
                sql.append("url TEXT DEFAULT NULL, ");
                sql.append("lrc TEXT DEFAULT NULL, ");
                sql.append("profile TEXT DEFAULT NULL, ");
                sql.append("author TEXT DEFAULT NULL, ");
                sql.append("playtime TEXT DEFAULT NULL, ");
                sql.append("contentsrc TEXT DEFAULT NULL, ");
                sql.append("haslyric INTEGER DEFAULT 0");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Favorites keyed by bookid, with no version column. Rows with updatetype 2 fall
                // outside every updatetype<=1 query, and rows with updatestatus 1 are the ones
                // loadFavoriteBookIds collects.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[6]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("bookid INTEGER NOT NULL, ");
                sql.append("name TEXT NOT NULL,");
                sql.append("author TEXT DEFAULT NULL, ");
                sql.append("announcer TEXT DEFAULT NULL, ");
                sql.append("hot INTEGER DEFAULT 0, ");
                sql.append("cover TEXT DEFAULT NULL,");
                sql.append("sections INTEGER DEFAULT 0, ");
                sql.append("type INTEGER DEFAULT NULL, ");
                sql.append("state INTEGER DEFAULT 0, ");
                sql.append("category INTEGER not NULL,");
                sql.append("categoryname TEXT DEFAULT NULL, ");
                sql.append("updatetype INTEGER DEFAULT 0, ");
                sql.append("updatestatus INTEGER DEFAULT 0, ");
                sql.append("commentcount INTEGER DEFAULT 0");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // One detail row per bookid, upserted by saveBookDetail. commentmean is NOT NULL,
                // so a detail whose getNote() is null is not stored.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[7]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("bookid INTEGER NOT NULL, ");
                sql.append("name TEXT NOT NULL, ");
                sql.append("author TEXT DEFAULT NULL, ");
                sql.append("announcer TEXT DEFAULT NULL, ");
                sql.append("play INTEGER DEFAULT 0, ");
                sql.append("download INTEGER DEFAULT 0, ");
                sql.append("cover TEXT DEFAULT NULL, ");
                sql.append("state INTEGER DEFAULT 0, ");
                sql.append("desc TEXT DEFAULT NULL, ");
                sql.append("sections INTEGER DEFAULT 0, ");
                sql.append("length INTEGER DEFAULT 0, ");
                sql.append("updatetime TEXT DEFAULT NULL, ");
                sql.append("type TEXT DEFAULT NULL, ");
                sql.append("sort INTEGER DEFAULT 0 , ");
                sql.append("downprice INTEGER DEFAULT 0 , ");
                sql.append("listenprice INTEGER DEFAULT 0, ");
                sql.append("feetype INTEGER DEFAULT 0, ");
                sql.append("commentmean TEXT NOT NULL , ");
                sql.append("commentcount INTEGER DEFAULT 0 , ");
                sql.append(" version Integer NOT NULL ");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // One detail row per chapterid, upserted by saveChapterDetail and read back by
                // getChapterDetail.
                sql.append("CREATE TABLE ").append(TABLE_NAMES[8]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("chapterid INTEGER NOT NULL, ");
                sql.append("name TEXT NOT NULL, ");
                sql.append("announcer TEXT DEFAULT NULL, ");
                sql.append("desc TEXT DEFAULT NULL, ");
                sql.append("text TEXT DEFAULT NULL, ");
                sql.append("url TEXT DEFAULT NULL, ");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Topic list, replaced as a whole by saveTopicList, with the same version on every
                // row.
                sql.append("Create TABLE ").append(TABLE_NAMES[9]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("topicid INTEGER NOT NULL, ");
                sql.append("topicname TEXT DEFAULT NULL, ");
                sql.append("topicdesc TEXT DEFAULT NULL, ");
                sql.append("cover TEXT DEFAULT NULL, ");
                sql.append("topictype INTEGER DEFAULT 0, ");
                sql.append("istop INTEGER DEFAULT 0, ");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Books per topic. It has the same shape as the book list table, with topicid in
                // place of category, and saveTopicBookList replaces it one topic at a time.
                sql.append("Create TABLE ").append(TABLE_NAMES[10]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("bookid INTEGER NOT NULL, ");
                sql.append("name TEXT NOT NULL,");
                sql.append("author TEXT DEFAULT NULL, ");
                sql.append("announcer TEXT DEFAULT NULL, ");
                sql.append("hot INTEGER DEFAULT 0, ");
                sql.append("cover TEXT DEFAULT NULL,");
                sql.append("sections INTEGER DEFAULT 0, ");
                sql.append("type INTEGER DEFAULT NULL, ");
                sql.append("state INTEGER DEFAULT 0, ");
                sql.append("topicid INTEGER DEFAULT 0,");
                sql.append("desc TEXT DETAULT NULL, ");
                sql.append("catetype INTEGER DEFAULT 0, ");
                sql.append("commentcount INTEGER DEFAULT 0, ");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Strategy rows, replaced as a whole by saveStrategies and filtered by type in
                // getStrategiesByTypes.
                sql.append("Create TABLE ").append(TABLE_NAMES[11]).append("(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("type TEXT NOT NULL,");
                sql.append("name TEXT DEFAULT NULL, ");
                sql.append("value TEXT DEFAULT NULL, ");
                sql.append("quality DOUBLE DEFAULT 0");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Keyed text cache. whereinfo holds the hashCode of the caller's key rather than
                // the key itself, as written by saveMiniDataCache.
                sql.append("Create TABLE t_minidata_cache(");
                sql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
                sql.append("whereinfo TEXT NOT NULL,");
                sql.append("datacache TEXT DEFAULT NULL,");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
                
                sql = new StringBuffer();
                // Hot keys have no id column. getHotkeys reads them without ORDER BY, and
                // saveHotkeys gives every row the same version.
                sql.append("Create TABLE t_hotkey_list(");
                sql.append("keyname TEXT NOT NULL,");
                sql.append("version Integer NOT NULL");
                sql.append(");");
                db.execSQL(sql.toString());
            }
            else
            {
                // update old table to new table
                int version = dbVersion;
                // Upgrade steps run in ascending order and are not exclusive. A file at version 10
                // passes through the blocks below that its version selects, and each block assumes the schema left by the
                // blocks before it. Tables 0, 1 and 2 are dropped here, so downloads, store
                // entries and recent history stored before version 11 are lost on upgrade.
                if (oldVersion < 11)
                {
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[0]+";");
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[1]+";");
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[2]+";");
                    // The recreated tables already include download trackid and haslyric and
                    // recent updatetype and updatestatus. That is why the later ALTER steps for
                    // those columns require oldVersion 11 or above: SQLite rejects ADD COLUMN for
                    // a column that already exists.
                    db.execSQL("CREATE TABLE "+ TABLE_NAMES[0]+ "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, url TEXT DEFAULT NULL,  status INTEGER NOT NULL, unit_name TEXT DEFAULT NULL,"
                            +"author TEXT DEFAULT NULL, file_type TEXT DEFAULT NULL, path TEXT DEFAULT NULL, download_pos INTEGER DEFAULT 0, timestep INTEGER DEFAULT 0,"
                            +"filesize INTEGER DEFAULT 0, downloadsize INTEGER DEFAULT 0, category INTEGER DEFAULT -1, bookid INTEGER DEFAULT -1, section INTEGER DEFAULT -1,"
                            +"trackid INTEGER DEFAULT -1, haslyric INTEGER DEFAULT 1);");
                    
                    db.execSQL("CREATE TABLE "+ TABLE_NAMES[1]+ "(id  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, name TEXT NOT NULL, author TEXT DEFAULT NULL,"
                            +"type TEXT DEFAULT NULL, category INTEGER DEFAULT -1);");
                    
                    db.execSQL("CREATE TABLE "+ TABLE_NAMES[2]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, parenturl TEXT DEFAULT NULL, sum INTEGER DEFAULT 0, name TEXT NOT NULL,"
                       +"author TEXT DEFAULT NULL, type TEXT DEFAULT NULL, category TEXT DEFAULT NULL, listpos INTEGER DEFAULT 0, pagenum INTEGER DEFAULT 0,"
                       +"playpos INTEGER DEFAULT 0, updatetype INTEGER DEFAULT 0, updatestatus INTEGER DEFAULT 0, date TEXT NOT NULL);");
                }

                // Below 14 the chapter page, music and favorites tables are dropped and rebuilt
                // with current columns, discarding their rows. The ALTER steps for these tables
                // are guarded by oldVersion>=14 for the same duplicate-column reason.
                if(oldVersion < 14)
                {
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[3]+";");
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[5]);
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[6]);

                    db.execSQL("CREATE TABLE "+TABLE_NAMES[5]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, musicid TEXT NOT NULL, resid TEXT NOT NULL,"
                               +" filename TEXT DEFAULT NULL, musicname TEXT DEFAULT NULL, type TEXT DEFAULT NULL, url TEXT DEFAULT NULL, lrc TEXT DEFAULT NULL,"
                               +" profile TEXT DEFAULT NULL, author TEXT DEFAULT NULL, playtime TEXT DEFAULT NULL, contentsrc TEXT DEFAULT NULL, haslyric INTEGER DEFAULT 0);");

                    db.execSQL("CREATE TABLE "+TABLE_NAMES[6]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bookid INTEGER NOT NULL, name TEXT NOT NULL,"
                               +"author TEXT DEFAULT NULL, announcer TEXT DEFAULT NULL, hot INTEGER DEFAULT 0, cover TEXT DEFAULT NULL,sections INTEGER DEFAULT 0,"
                               +" type INTEGER DEFAULT NULL, state INTEGER DEFAULT 0, category INTEGER not NULL,categoryname TEXT DEFAULT NULL, updatetype INTEGER DEFAULT 0,"
                               +" updatestatus INTEGER DEFAULT 0, commentcount INTEGER DEFAULT 0);");

                    db.execSQL("CREATE TABLE "+TABLE_NAMES[3]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bookid INTEGER NOT NULL, name TEXT NOT NULL,"
                               +" pagenum INTEGER NOT NULL,section INTEGER NOT NULL, resid INTEGER NOT NULL, length INTEGER DEFAULT 0, path INTEGER DEFAULT NULL,"
                               +" size INTEGER DEFAULT 0, haslyric INTEGER DEFAULT 0, version Integer NOT NULL);");
                }

                // Files at 14 to 19 kept their favorites table but lack these three columns.
                // Example: oldVersion 16 runs this step, while oldVersion 12 skips it because the
                // table was rebuilt just above.
                if(oldVersion>=14&&oldVersion<20)
                {
                    db.execSQL("alter table "+TABLE_NAMES[6]+" add updatetype integer default 0");
                    db.execSQL("alter table "+TABLE_NAMES[6]+" add updatestatus integer default 0");
                    db.execSQL("alter table "+TABLE_NAMES[6]+" add commentcount integer default 0");
                }

                // Files at 11 to 20 kept their recent table, so the two status columns are added
                // here. Every row's date is then set to today's formatted date, giving all
                // pre-upgrade rows the same value for date-ordered trimming and listing.
                if(oldVersion>=11&&oldVersion<21)
                {
                    db.execSQL("alter table "+TABLE_NAMES[2]+" add updatetype integer default 0");
                    db.execSQL("alter table "+TABLE_NAMES[2]+" add updatestatus integer default 0");

                    String strDate = DateUtil.formatDate(new Date());
                    db.execSQL("update "+TABLE_NAMES[2]+" set date='"+strDate+"'");
                }

                // The chapter detail table is new at 22, so older files get it created here with
                // no DROP first.
                if(oldVersion<22)
                {
                    db.execSQL("CREATE TABLE "+TABLE_NAMES[8]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, chapterid INTEGER NOT NULL, name TEXT NOT NULL,"
                               +" announcer TEXT DEFAULT NULL, desc TEXT DEFAULT NULL, text TEXT DEFAULT NULL, url TEXT DEFAULT NULL, version Integer NOT NULL);");
                }

                // Adds lyric flags only to tables not rebuilt earlier in this run: downloads from
                // 11 up, music and chapter pages from 14 up. Every chapter page's version is then
                // set to 0, so getChapterVersion reports 0 for all cached pages. Example:
                // oldVersion 12 adds the two download columns and skips the music and chapter
                // ALTERs.
                if(oldVersion<24)
                {
                    if(oldVersion>=11)
                    {
                    db.execSQL("alter table "+TABLE_NAMES[0]+" add trackid INTEGER DEFAULT -1");
                    db.execSQL("alter table "+TABLE_NAMES[0]+" add haslyric INTEGER DEFAULT 1");
                    }

                    if(oldVersion>=14)
                    {
                    db.execSQL("alter table "+TABLE_NAMES[5]+" add haslyric INTEGER DEFAULT 1");
                    db.execSQL("alter table "+TABLE_NAMES[3]+" add haslyric INTEGER DEFAULT 1");
                    }

                    db.execSQL("update "+TABLE_NAMES[3]+" set version=0");
                }

                // Below 25 the music table is dropped and recreated, so saved music items do not
                // survive this upgrade.
                if(oldVersion<25)
                {
                    db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[5]);
                    db.execSQL("CREATE TABLE "+TABLE_NAMES[5]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, musicid TEXT NOT NULL, resid TEXT NOT NULL,"
                               +" filename TEXT DEFAULT NULL, musicname TEXT DEFAULT NULL, type TEXT DEFAULT NULL, url TEXT DEFAULT NULL, lrc TEXT DEFAULT NULL,"
                               +" profile TEXT DEFAULT NULL, author TEXT DEFAULT NULL, playtime TEXT DEFAULT NULL, contentsrc TEXT DEFAULT NULL, haslyric INTEGER DEFAULT 0);");
                }
                
                // cache tables are always dropped and rebuilt
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[4]+";");
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[7]);
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[9]);
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[10]);
                db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAMES[11]);
                db.execSQL("DROP TABLE IF EXISTS t_minidata_cache");
                db.execSQL("DROP TABLE IF EXISTS t_hotkey_list");
                // create new tables
                db.execSQL("Create TABLE t_hotkey_list(keyname TEXT NOT NULL,version Integer NOT NULL);");
                
                // These use the same definitions as the create branch. After any upgrade, the book
                // list, book detail, topic, topic book, strategy, hot-key and mini-data tables
                // start empty, and the version getters for those with a version column return 0.
                db.execSQL("CREATE TABLE "+TABLE_NAMES[4]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bookid INTEGER NOT NULL, name TEXT NOT NULL,"
                           +"author TEXT DEFAULT NULL, announcer TEXT DEFAULT NULL, hot INTEGER DEFAULT 0, cover TEXT DEFAULT NULL,sections INTEGER DEFAULT 0,"
                           +" type INTEGER DEFAULT NULL, state INTEGER DEFAULT 0, category INTEGER not NULL,desc TEXT DETAULT NULL, catetype INTEGER DEFAULT 0,"
                           +" commentcount INTEGER DEFAULT 0, version Integer NOT NULL);");
                
                db.execSQL("CREATE TABLE "+TABLE_NAMES[7]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bookid INTEGER NOT NULL, name TEXT NOT NULL, author TEXT DEFAULT NULL, announcer TEXT DEFAULT NULL,"
                            +" play INTEGER DEFAULT 0, download INTEGER DEFAULT 0, cover TEXT DEFAULT NULL, state INTEGER DEFAULT 0, desc TEXT DEFAULT NULL,"
                            +" sections INTEGER DEFAULT 0, length INTEGER DEFAULT 0, updatetime TEXT DEFAULT NULL, type TEXT DEFAULT NULL, sort INTEGER DEFAULT 0 ,"
                            +" downprice INTEGER DEFAULT 0 , listenprice INTEGER DEFAULT 0, feetype INTEGER DEFAULT 0, commentmean TEXT NOT NULL , commentcount INTEGER DEFAULT 0 ,"
                            +"  version Integer NOT NULL );");
                
                db.execSQL("Create TABLE "+TABLE_NAMES[9]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, topicid INTEGER NOT NULL, topicname TEXT DEFAULT NULL, topicdesc TEXT DEFAULT NULL,"
                           +" cover TEXT DEFAULT NULL, topictype INTEGER DEFAULT 0, istop INTEGER DEFAULT 0, version Integer NOT NULL);");
                db.execSQL("Create TABLE "+TABLE_NAMES[10]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, bookid INTEGER NOT NULL, name TEXT NOT NULL,author TEXT DEFAULT NULL,"
                           +" announcer TEXT DEFAULT NULL, hot INTEGER DEFAULT 0, cover TEXT DEFAULT NULL,sections INTEGER DEFAULT 0, type INTEGER DEFAULT NULL, state INTEGER DEFAULT 0,"
                           +" topicid INTEGER DEFAULT 0,desc TEXT DETAULT NULL, catetype INTEGER DEFAULT 0, commentcount INTEGER DEFAULT 0, version Integer NOT NULL);");
                
                db.execSQL("Create TABLE "+TABLE_NAMES[11]+"(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL,name TEXT DEFAULT NULL, value TEXT DEFAULT NULL, quality DOUBLE DEFAULT 0);");
                
                db.execSQL("Create TABLE t_minidata_cache(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, whereinfo TEXT NOT NULL,datacache TEXT DEFAULT NULL,version Integer NOT NULL);");
            }
            
            // Stored only after every statement above succeeded; together with the success mark it
            // decides whether the schema change is kept.
            db.setVersion(dbVersion);
            db.setTransactionSuccessful();
            }
            finally{
                db.endTransaction();
            }
        }
        return db;
    }

    /**
     * Maps section to resid for every cached chapter row of the book, across all pages. Returns
     * null rather than an empty map when the book has no rows or any error occurs. If two rows
     * share a section, the one read last wins. Keys are boxed Integer and values boxed Long.
     */
    public Map getChapterResidMap(long bookId)
    {
        this.lock.lock();
        Cursor c = null;
        Map map = null;
        try{
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(bookId);
                c = db.query(TABLE_NAMES[3], null, "bookid=?", args, null, null, null);
                if(c.getCount()>0)
                {
                    map = new HashMap();
                    while(c.moveToNext()){
                        int section =c.getInt(c.getColumnIndexOrThrow("section"));
                        long resid = c.getLong(c.getColumnIndexOrThrow("resid"));
                        map.put(section, resid);
                    }
                }
            }
        }catch(Exception e){
            // Errors are logged and swallowed here as in every method, so callers see only the
            // default result, here null.
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            // Closing after each call is why every method starts with openDatabase: the next call
            // finds the connection closed and reopens the file.
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return map;
    }
    
    /**
     * Replaces the entire hot-key table with keys, stamping each row with version. This runs
     * inside one transaction, so a reader never sees the table half rewritten. Elements are cast
     * to String. A null list or a non-String element throws inside the transaction, and the
     * deletion is rolled back.
     */
    public void saveHotkeys(ArrayList keys,long version)
    {
        this.lock.lock();
        try{
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    int size = keys.size();
                    db.delete("t_hotkey_list", null, null);
                    String key = null;
                    for(int i=0;i<size;i++)
                    {
                        key = (String)keys.get(i);
                        ContentValues values = new ContentValues();
                        values.put("keyname", key);
                        values.put("version", version);
                        // insert reports a failed row by returning -1 instead of throwing, so such
                        // a row is skipped without rolling back the others.
                        db.insert("t_hotkey_list", null, values);
                    }
                    // Without this mark the endTransaction below rolls back the delete and every
                    // insert.
                    db.setTransactionSuccessful();
                }
                catch(Exception e){
                    db.endTransaction();
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Returns the version from the first hot-key row returned. That is the version of the whole
     * set, because saveHotkeys writes one value to all rows. 0 when the table is empty or after
     * resetAllVersions.
     */
    public long getHotkeyVersion()
    {
        this.lock.lock();
        Cursor c = null;
        long version = 0;
        try{
            openDatabase();
            if(db!=null)
            {
                c = db.query("t_hotkey_list", null, null, null,null, null,null);
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    version = c.getLong(c.getColumnIndexOrThrow("version"));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return version;
    }
    
    /**
     * Returns every stored hot key as a String. The list is empty when none are stored or on
     * error, and rows come back in no defined order.
     */
    public ArrayList getHotkeys()
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList keys = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                c = db.query("t_hotkey_list", null, null, null, null,null,null);
                while(c.moveToNext())
                {
                    String keyname = c.getString(c.getColumnIndexOrThrow("keyname"));
                    keys.add(keyname);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return keys;
    }
    
    /**
     * Replaces every topic with the given BookRecord list in one transaction. Column pairing:
     * getRecordId to topicid, getTitle to topicname, getAuthor to topicdesc, getPages to
     * topictype, getCover to cover, getCount to istop. getTopicList passes these columns back to
     * the BookRecord constructor in that order, so both sides must change together.
     */
    public void saveTopicList(ArrayList topics,long version)
    {
        this.lock.lock();
        try{
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    db.delete("t_topic_list", null, null);
                    int size = topics.size();
                    BookRecord topic = null;
                    for(int i=0;i<size;i++)
                    {
                        topic = (BookRecord)topics.get(i);
                        ContentValues values = new ContentValues();
                        values.put("topicid", topic.getRecordId());
                        values.put("topicname", topic.getTitle());
                        values.put("topicdesc", topic.getAuthor());
                        values.put("topictype", topic.getPages());
                        values.put("cover", topic.getCover());
                        values.put("version", version);
                        values.put("istop",topic.getCount());
                        db.insert("t_topic_list", null, values);
                    }
                    db.setTransactionSuccessful();
                }
                catch(Exception e){
                    db.endTransaction();
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Version of the cached topic list, taken from the first row returned; 0 when no topics are
     * cached or after a reset.
     */
    public long getTopicListVersion()
    {
        this.lock.lock();
        Cursor c = null;
        long version = 0;
        try{
            openDatabase();
            if(db!=null)
            {
                c = db.query(TABLE_NAMES[9], null, null, null,null, null,null);
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    version = c.getLong(c.getColumnIndexOrThrow("version"));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return version;
    }
    
    /**
     * Rebuilds the topic list in insertion order. Ids only grow under AUTOINCREMENT, so id asc
     * reproduces the order saveTopicList wrote. The list is empty when nothing is cached or on
     * error.
     */
    public ArrayList getTopicList()
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList topics = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                c = db.query(TABLE_NAMES[9], null, null, null, null,null,"id asc");
                if(c.getCount()>0)
                {
                    while(c.moveToNext())
                    {
                        long topicid = c.getLong(c.getColumnIndexOrThrow("topicid"));
                        String name = c.getString(c.getColumnIndexOrThrow("topicname"));
                        String desc = c.getString(c.getColumnIndexOrThrow("topicdesc"));
                        String cover = c.getString(c.getColumnIndexOrThrow("cover"));
                        int topictype = c.getInt(c.getColumnIndexOrThrow("topictype"));
                        int istop  = c.getInt(c.getColumnIndexOrThrow("istop"));
                        BookRecord topic = new BookRecord(topicid,name,desc,cover,topictype,istop);
                        topics.add(topic);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return topics;
    }
    
    /**
     * Replaces the cached books of one topic, leaving other topics' rows untouched. NewsItem
     * getters pair with columns as in saveBooks (getArticleId to bookid, getSummary to author,
     * getCover to announcer, getLink to cover, and so on). topicid comes from the argument, not
     * the item.
     */
    public void saveTopicBookList(ArrayList books,long topicid,long version)
    {
        this.lock.lock();
        String where = null;
        try {
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                     int size = books.size();
                     
                     where = "topicid="+topicid;
                     // Only this topic's rows are deleted. The delete shares the transaction with
                     // the inserts, so a thrown exception restores the previous list.
                     db.delete(TABLE_NAMES[10], where, null);
                
                     for(int i=0;i<size;i++)
                     {
                        NewsItem book = (NewsItem)books.get(i);
                        ContentValues values = new ContentValues();
                        values.put("bookid", book.getArticleId());
                        values.put("name", book.getTitle());
                        values.put("author", book.getSummary());
                        values.put("announcer",book.getCover());
                        values.put("hot", book.getPublishTime());
                        values.put("cover", book.getLink());
                        values.put("sections", book.getCommentCount());
                        values.put("type", book.getLikes());
                        values.put("state", book.getViewCount());
                        values.put("topicid", topicid);
                        values.put("desc", book.getAuthor());
                        values.put("catetype", book.getRank());
                        values.put("commentcount", book.getLevel());
                        values.put("version",version);
                        db.insert(TABLE_NAMES[10], null, values);
                     }
                     db.setTransactionSuccessful();
                }
                catch(Exception e){
                    db.endTransaction();
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Version of one topic's cached books, from the first matching row; 0 when that topic has no
     * rows.
     */
    public long getTopicBookVersion(long topicid)
    {
        this.lock.lock();
        Cursor c = null;
        long version = 0;
        try{
            openDatabase();
            if(db!=null)
            {
                String[] args = new String[1];
                args[0] = String.valueOf(topicid);
                c = db.query(TABLE_NAMES[10], null, "topicid=?", args,null, null,null);
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    version = c.getLong(c.getColumnIndexOrThrow("version"));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return version;
    }
    
    /**
     * Reads one topic's books in insertion order and passes each row's columns to the NewsItem
     * constructor in its parameter order. It must stay in step with saveTopicBookList's pairing.
     * The list is empty when the topic has no rows.
     */
    public ArrayList getTopicBooks(long topicid)
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList books = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                String[] args = new String[1];
                args[0] = String.valueOf(topicid);
                c = db.query(TABLE_NAMES[10], null, "topicid=?", args,null, null,"id asc");
                if(c.getCount()>0)
                {
                    while(c.moveToNext())
                    {
                        long bookid = c.getLong(c.getColumnIndexOrThrow("bookid"));
                        String name = c.getString(c.getColumnIndexOrThrow("name"));
                        String author = c.getString(c.getColumnIndexOrThrow("author"));
                        String announcer = c.getString(c.getColumnIndexOrThrow("announcer"));
                        long hot = c.getLong(c.getColumnIndexOrThrow("hot"));
                        String cover = c.getString(c.getColumnIndexOrThrow("cover"));
                        int state = c.getInt(c.getColumnIndexOrThrow("state"));
                        int sections = c.getInt(c.getColumnIndexOrThrow("sections"));
                        int type = c.getInt(c.getColumnIndexOrThrow("type"));
                        String desc  = c.getString(c.getColumnIndexOrThrow("desc"));
                        int catetype = c.getInt(c.getColumnIndexOrThrow("catetype"));
                        int commentcount = c.getInt(c.getColumnIndexOrThrow("commentcount"));
                        NewsItem book = new NewsItem(bookid,name,author,announcer,hot,cover,state,sections,type,desc,catetype,commentcount);
                        books.add(book);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return books;
    }
    
    /**
     * Deletes only this book's download rows whose status is 5; rows with any other status remain.
     * No files are touched here.
     */
    public void deleteDownloadedBook(long bookid)
    {
        this.lock.lock();
        try {
            openDatabase();
            if(db!=null)
            {
                String where = "bookid="+bookid+" AND status=5";
                db.delete(TABLE_NAMES[0], where, null);
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Adds one download row and returns its id, or -1 when the insert fails or throws. timestep is
     * not written and keeps its default of 0. The pairing of DownloadItem getters to download
     * columns is shared with updateDownloadItem and syncDownloadItems. The readers rebuild
     * DownloadItem from those columns, so the writers and readers must change together.
     */
    public long insertDownloadItem(DownloadItem item)
    {
        this.lock.lock();
        long id = -1;
        try {
            openDatabase();
            if(db!=null)
            {
                ContentValues values = new ContentValues();
                values.put("status", item.getType());
                values.put("url",item.getTitle());
                values.put("unit_name",item.getArtist());
                values.put("author",item.getAlbum());
                values.put("download_pos",item.getSize());
                values.put("filesize",item.getBitrate());
                values.put("downloadsize",item.getPlayCount());
                values.put("file_type", item.getPath());
                values.put("category",item.getQuality());
                values.put("path", item.getUrl());
                values.put("bookid", item.getAddedTime());
                values.put("section", item.getSortOrder());
                values.put("trackid", item.getLastPlayed());
                values.put("haslyric",item.getState());  
                // Returns the new AUTOINCREMENT id; updateDownloadItem and deleteDownloadItem
                // match rows by this id.
                id = db.insert(TABLE_NAMES[0], null, values);
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return id;
    }
    
    /**
     * Overwrites the row whose id equals item.getMusicId(), using the same column pairing as
     * insertDownloadItem and leaving timestep as stored. Returns the number of rows matched: 1
     * normally, 0 when no row has that id or on error.
     */
    public int updateDownloadItem(DownloadItem item)
    {
        this.lock.lock();
        int updateNum = 0;
        try {
            openDatabase();
            if(db!=null)
            {
                ContentValues values = new ContentValues();
                values.put("status", item.getType());
                values.put("url",item.getTitle());
                values.put("unit_name",item.getArtist());
                values.put("author",item.getAlbum());
                values.put("filesize",item.getBitrate());
                values.put("download_pos",item.getSize());
                values.put("downloadsize",item.getPlayCount());
                values.put("file_type", item.getPath());
                values.put("category",item.getQuality());
                values.put("path", item.getUrl());
                values.put("bookid", item.getAddedTime());
                values.put("section", item.getSortOrder());
                values.put("trackid", item.getLastPlayed());
                values.put("haslyric",item.getState());
                
                String where = "id = "+String.valueOf(item.getMusicId());
                updateNum = db.update(TABLE_NAMES[0], values, where, null);
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return updateNum;
    }
    
    /**
     * Removes the download row with this id; nothing changes when none matches.
     */
    public void deleteDownloadItem(long id)
    {
        this.lock.lock();
        try {
            openDatabase();
            if(db!=null)
            {
                String where = "id = "+String.valueOf(id);
                db.delete(TABLE_NAMES[0], where, null);
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Reconciles wanted downloads with stored rows by url, matched against getTitle(). For a
     * match: status 4 or an existing .tep file returns the stored row to continue; status 1, or
     * status 5 with its file present, drops the item; otherwise the row is deleted, passed to
     * DownloadManager, and the item re-inserted. Unmatched items are inserted. The caller's list
     * ends holding only inserted items. Example: [A,B,C], with A at status 4, B at 5 with file and
     * C unknown, returns [stored A, new C].
     */
    public ArrayList syncDownloadItems(ArrayList items)
    {
        this.lock.lock();
        ArrayList uncompletedItems = new ArrayList();
        Cursor c = null;
        try {
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    int size = items .size();
                    ArrayList needRemoveList = new ArrayList();
                    // Walks from the end, so items.remove(i) never shifts an element that is still
                    // to be visited.
                    for(int i=size-1;i>=0;i--)
                    {
                       DownloadItem item = (DownloadItem)items.get(i);
                       String selection = "url=?";
                       String args[] = new String[]{item.getTitle()};
                       // Matches on the url column, which holds getTitle(); only the first
                       // matching row is considered.
                       c = db.query(TABLE_NAMES[0], null, selection, args, null, null, null);
                       if(c.getCount()>0)
                       {
                          c.moveToFirst();
                          int status  = c.getInt(c.getColumnIndexOrThrow("status"));
                          long id = c.getInt(c.getColumnIndexOrThrow("id"));
                          
                          DownloadItem pItem = new  DownloadItem(id, c.getString(c.getColumnIndexOrThrow("url")), status, c.getString(c.getColumnIndexOrThrow("unit_name")), 
                           c.getString(c.getColumnIndexOrThrow("author")), c.getString(c.getColumnIndexOrThrow("file_type")), c.getLong(c.getColumnIndexOrThrow("download_pos")),
                           c.getLong(c.getColumnIndexOrThrow("timestep")), c.getLong(c.getColumnIndexOrThrow("filesize")), c.getLong(c.getColumnIndexOrThrow("downloadsize")),
                           c.getInt(c.getColumnIndexOrThrow("category")), c.getString(c.getColumnIndexOrThrow("path")), c.getLong(c.getColumnIndexOrThrow("bookid")),
                           c.getInt(c.getColumnIndexOrThrow("section")),c.getLong(c.getColumnIndexOrThrow("trackid")), c.getInt(c.getColumnIndexOrThrow("haslyric")));
                          
                          // The finished file is the item's directory path plus getPath(), and the
                          // partial file is that path plus .tep. Both come from the incoming item,
                          // not the stored row.
                          File file = new File(NetworkUtils.getItemPath(item)+item.getPath());
                          File tmpFile = new File(NetworkUtils.getItemPath(item)+".tep");
                          // known items: keep unfinished ones, skip finished ones, drop stale records
                          if(status==4||tmpFile.exists())
                          {
                              items.remove(i);
                              uncompletedItems.add(pItem);
                          }
                          else if((file.exists()&&status==5)||1==status)
                          {
                             items.remove(i);
                          }
                          else
                          {
                              String where = "id="+id;
                              db.delete(TABLE_NAMES[0], where, null);
                              needRemoveList.add(pItem);
                          }
                       }
                       if(c!=null)
                           c.close();
                    }
                    
                    // The stale rows are handed to DownloadManager while this transaction is still
                    // open and the lock is held.
                    if(needRemoveList.size()>0)
                        DownloadManager.getInstance().deleteItems(needRemoveList);
                    
                    // Items left here are those with no stored row plus those whose stale row was
                    // just deleted. Each gets a new row, its id is written back with setMusicId,
                    // and it is appended to the result after any resumed items.
                    for(int i=0;i<items.size();i++)
                    {
                        DownloadItem item = (DownloadItem)items.get(i);
                        ContentValues values = new ContentValues();
                        values.put("status", item.getType());
                        values.put("url",item.getTitle());
                        values.put("unit_name",item.getArtist());
                        values.put("author",item.getAlbum());
                        values.put("download_pos",item.getSize());
                        values.put("filesize",item.getBitrate());
                        values.put("downloadsize",item.getPlayCount());
                        values.put("file_type", item.getPath());
                        values.put("category",item.getQuality());
                        values.put("path", item.getUrl());
                        values.put("bookid", item.getAddedTime());
                        values.put("section", item.getSortOrder());
                        values.put("trackid", item.getLastPlayed());
                        values.put("haslyric",item.getState()); 
                        long id = db.insert(TABLE_NAMES[0], null, values);
                        item.setMusicId(id);
                        uncompletedItems.add(item);
                    }
                    db.setTransactionSuccessful();
                }catch(Exception e){
                    db.endTransaction();
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return uncompletedItems;
    }
    
    /**
     * Replaces the whole music table with items in one transaction; each element must be a
     * MusicItem, and haslyric comes from getHasLyric().
     */
    public void saveMusicItems(ArrayList items)
    {
        this.lock.lock();
        try {
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    // The whole table is cleared here, unlike saveBooks and saveChapterList, which
                    // clear only one category or page.
                    db.delete(TABLE_NAMES[5], null, null);
                    MusicItem item = null;
                    for(int i=0;i<items.size();i++)
                    {
                        item = (MusicItem)items.get(i); 
                        ContentValues values= new ContentValues();
                        values.put("resid", item.getResId());
                        values.put("musicid", item.getMusicId());
                        values.put("filename", item.getFileName());
                        values.put("musicname", item.getMusicName());
                        values.put("type", item.getType());
                        values.put("url", item.getUrl());
                        values.put("lrc", item.getLrc());
                        values.put("profile", item.getProfile());
                        values.put("author", item.getAuthor());
                        values.put("playtime", item.getPlayTime());
                        values.put("contentsrc", item.getContentSrc());
                        values.put("haslyric", item.getHasLyric());
                        db.insert(TABLE_NAMES[5], null, values);
                    }
                    db.setTransactionSuccessful();
                }
                catch(Exception e)
                {
                    db.endTransaction();
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return; 
    }
    
    /**
     * Returns all music items in insertion order. haslyric is read with getString, so the integer
     * column arrives as its decimal text.
     */
    public ArrayList getMusicItems()
    {
        this.lock.lock(); 
        Cursor c = null;
        ArrayList items = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                c = db.query(TABLE_NAMES[5], null, null, null, null,null,"id asc");
                while(c.moveToNext())
                {
                    String resid = c.getString(c.getColumnIndexOrThrow("resid"));
                    String musicid = c.getString(c.getColumnIndexOrThrow("musicid"));
                    String filename = c.getString(c.getColumnIndexOrThrow("filename"));
                    String musicname = c.getString(c.getColumnIndexOrThrow("musicname"));
                    String type = c.getString(c.getColumnIndexOrThrow("type"));
                    String url = c.getString(c.getColumnIndexOrThrow("url"));
                    String lrc = c.getString(c.getColumnIndexOrThrow("lrc"));
                    String profile = c.getString(c.getColumnIndexOrThrow("profile"));
                    String author  = c.getString(c.getColumnIndexOrThrow("author"));
                    String playtime = c.getString(c.getColumnIndexOrThrow("playtime"));
                    String contentsrc =c.getString(c.getColumnIndexOrThrow("contentsrc"));
                    String haslyric =c.getString(c.getColumnIndexOrThrow("haslyric"));
                    MusicItem item = new MusicItem(resid,musicid,filename,musicname,type,url,lrc,profile,author,playtime,contentsrc,haslyric);
                    items.add(item);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return items;
    }
    
    /**
     * Replaces the cached books of one category in one transaction, leaving other categories
     * intact. Getters map to columns as follows: getSummary to author, getCover to announcer,
     * getLink to cover, getCommentCount to sections, getLikes to type, getViewCount to state,
     * getAuthor to desc, getRank to catetype, getLevel to commentcount.
     */
    public void saveBooks(ArrayList books,int category,long version)
    {
       this.lock.lock(); 
       String where = null;
       try {
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    int size = books.size();
                    where = "category="+category;
                    db.delete(TABLE_NAMES[4], where, null);
                    for(int i=0;i<size;i++)
                    {
                        NewsItem book = (NewsItem)books.get(i);
                        ContentValues values = new ContentValues();
                        values.put("bookid", book.getArticleId());
                        values.put("name", book.getTitle());
                        values.put("author", book.getSummary());
                        values.put("announcer",book.getCover());
                        values.put("hot", book.getPublishTime());
                        values.put("cover", book.getLink());
                        values.put("sections", book.getCommentCount());
                        values.put("type", book.getLikes());
                        values.put("state", book.getViewCount());
                        values.put("category",category);
                        values.put("desc", book.getAuthor());
                        values.put("catetype", book.getRank());
                        values.put("commentcount", book.getLevel());
                        values.put("version",version);
                        
                        db.insert(TABLE_NAMES[4], null, values);
                    }
                    db.setTransactionSuccessful();
                }catch(Exception e){
                   db.endTransaction(); 
                   Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Returns one category's books in insertion order. The NewsItem constructor receives the
     * columns in its parameter order, which must mirror saveBooks' pairing. The list is empty when
     * the category is not cached.
     */
    public ArrayList getBookListByCategory(int category)
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList books = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(category); 
                c = db.query(TABLE_NAMES[4], null, "category=?",args, null, null,"id asc");
                if(c.getCount()>0)
                {
                    while(c.moveToNext())
                    {
                        long bookid = c.getLong(c.getColumnIndexOrThrow("bookid"));
                        String name = c.getString(c.getColumnIndexOrThrow("name"));
                        String author = c.getString(c.getColumnIndexOrThrow("author"));
                        String announcer = c.getString(c.getColumnIndexOrThrow("announcer"));
                        long hot = c.getLong(c.getColumnIndexOrThrow("hot"));
                        String cover = c.getString(c.getColumnIndexOrThrow("cover"));
                        int state = c.getInt(c.getColumnIndexOrThrow("state"));
                        int sections = c.getInt(c.getColumnIndexOrThrow("sections"));
                        int type = c.getInt(c.getColumnIndexOrThrow("type"));
                        String desc  = c.getString(c.getColumnIndexOrThrow("desc"));
                        int catetype = c.getInt(c.getColumnIndexOrThrow("catetype"));
                        int commentcount = c.getInt(c.getColumnIndexOrThrow("commentcount"));
                        NewsItem book = new NewsItem(bookid,name,author,announcer,hot,cover,state,sections,type,desc,catetype,commentcount);
                        books.add(book);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
           if(c!=null) c.close();
           if(db!=null&&db.isOpen())db.close();
           lock.unlock();
        }
        return books;
    }
    
    /**
     * Upserts one book detail keyed by getProgramId(). If a row with that bookid exists, the first
     * one is updated by its id; otherwise a row is inserted. Only an insert returns the new row
     * id; an update, like an error, returns -1, so -1 alone does not signal failure. getBookDetail
     * reads the columns back in ProgramInfo's constructor order.
     */
    public long saveBookDetail(ProgramInfo book,long version)
    {
        this.lock.lock();
        String where = null;
        Cursor c = null;
        long id = -1;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(book.getProgramId());
                where = "bookid=?";
                c = db.query(TABLE_NAMES[7], null, where, args, null, null, null);
                
                ContentValues values = new ContentValues();
                values.put("bookid", book.getProgramId());
                values.put("name", book.getName());
                values.put("author", book.getIntro());
                values.put("announcer",book.getCoverUrl());
                values.put("play", book.getDuration());
                values.put("download", book.getTime());
                values.put("cover", book.getTag());
                values.put("state",book.getRank());
                values.put("desc",book.getImage());
                values.put("sections",book.getFlag());
                values.put("length",book.getLevel());
                values.put("updatetime", book.getLabel());
                values.put("type",book.getRemark());
                values.put("sort",book.getTotal());
                values.put("version",version);
                values.put("downprice", book.getIndex());
                values.put("listenprice", book.getPage());
                values.put("feetype", book.getPageSize());
                values.put("commentmean", book.getNote());
                values.put("commentcount", book.getOrder());
                
                // The update branch leaves id at -1; only the insert branch assigns it.
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    where = "id = "+c.getInt(c.getColumnIndexOrThrow("id"));
                    // Only the first matching row is rewritten, by its id; any other rows with the
                    // same bookid keep their old values.
                    db.update(TABLE_NAMES[7], values, where, null);
                }
                else
                {
                    id = db.insert(TABLE_NAMES[7], null, values);
                }
                
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return id;
    }
    
    /**
     * Sets version to 0 on this book's chapter page rows and its detail row, so getChapterVersion
     * and getBookDetailVersion then report 0 for it.
     */
    public void resetBookVersion(int bookid)
    {
        this.lock.lock();
        String where = null;
        try {
            openDatabase();
            if(db!=null)
            {
                ContentValues values = new ContentValues();
                values.put("version", 0);
                where = "bookid="+bookid;
                db.update(TABLE_NAMES[3], values, where, null);
                db.update(TABLE_NAMES[7], values, where, null);
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return ;
    }
    
    /**
     * Version of the book's cached detail, from its lowest-id row; 0 when there is none.
     */
    public long getBookDetailVersion(int bookId)
    {
        this.lock.lock();
        Cursor c = null;
        long version = 0;
        try{
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(bookId);
                c = db.query(TABLE_NAMES[7], null, "bookid=?", args,null, null,"id asc");
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    version = c.getLong(c.getColumnIndexOrThrow("version"));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return version;
    }
    
    /**
     * Rebuilds a ProgramInfo from the book's lowest-id detail row, passing the columns in
     * constructor order. Returns null when the detail is not cached or on error.
     */
    public ProgramInfo getBookDetail(int bookid)
    {
        this.lock.lock();
        Cursor c = null;
        ProgramInfo book = null;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(bookid);
                c = db.query(TABLE_NAMES[7], null, "bookid=?", args,null, null,"id asc");
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    long bookid1 = c.getLong(c.getColumnIndexOrThrow("bookid"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    String author = c.getString(c.getColumnIndexOrThrow("author"));
                    String announcer = c.getString(c.getColumnIndexOrThrow("announcer"));
                    long play = c.getLong(c.getColumnIndexOrThrow("play"));
                    long download = c.getLong(c.getColumnIndexOrThrow("download"));
                    String cover = c.getString(c.getColumnIndexOrThrow("cover"));
                    int state  = c.getInt(c.getColumnIndexOrThrow("state"));
                    String desc = c.getString(c.getColumnIndexOrThrow("desc"));
                    int sections = c.getInt(c.getColumnIndexOrThrow("sections"));
                    int length = c.getInt(c.getColumnIndexOrThrow("length"));
                    String updatetime = c.getString(c.getColumnIndexOrThrow("updatetime"));
                    String type  = c.getString(c.getColumnIndexOrThrow("type"));
                    int sort = c.getInt(c.getColumnIndexOrThrow("sort"));
                    int downprice = c.getInt(c.getColumnIndexOrThrow("downprice"));
                    int listenprice = c.getInt(c.getColumnIndexOrThrow("listenprice"));
                    int feetype = c.getInt(c.getColumnIndexOrThrow("feetype"));
                    String mean = c.getString(c.getColumnIndexOrThrow("commentmean"));
                    int commentcount = c.getInt(c.getColumnIndexOrThrow("commentcount"));
                    book = new ProgramInfo(bookid1,name,author,announcer,play,download,cover,state,desc,sections,length,updatetime,type,sort,downprice,
                                           listenprice, feetype, mean, commentcount);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return book;
    }
    
    /**
     * Replaces the cached chapters of one page of a book. The delete uses the bookid argument, but
     * each inserted row takes bookid from the chapter's getRecordId(), so the two must agree for
     * the next call to replace these rows. Getter pairing: getStatus to section, getTimestamp to
     * resid, getProgress to length, getVersion to haslyric.
     */
    public void saveChapterList(ArrayList chapters,long bookid,int pagenum,long version)
    {
        this.lock.lock();
        String where = null;
        try {
            openDatabase();
            if(db!=null)
            {
               db.beginTransaction();
               try{
                   int size = chapters.size();
                   PlayRecord chapter = null;
                   where = "bookid="+bookid+" AND pagenum="+pagenum;
                   // Only this page of this book is cleared; other pages keep their rows and
                   // versions.
                   db.delete(TABLE_NAMES[3], where, null);
                   for(int i=0;i<size;i++)
                   {
                       chapter = (PlayRecord)chapters.get(i);
                       ContentValues values = new ContentValues();
                       values.put("bookid", chapter.getRecordId());
                       values.put("section", chapter.getStatus());
                       values.put("resid",  chapter.getTimestamp());
                       values.put("name", chapter.getTitle());
                       values.put("length",  chapter.getProgress());
                       values.put("pagenum", pagenum);
                       values.put("path", chapter.getPath());
                       values.put("size", chapter.getSize());
                       values.put("haslyric",chapter.getVersion());
                       values.put("version", version);
                       
                       db.insert(TABLE_NAMES[3], null, values);
                   }
                   db.setTransactionSuccessful();
               }
               catch(Exception e){
                   db.endTransaction();
                   Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
               }
               db.endTransaction();
            }
        } catch (Exception e) {
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return;
    }
    
    /**
     * Version of one cached chapter page, from the first matching row; 0 when the page is not
     * cached or was reset.
     */
    public long getChapterVersion(long bookid,int pagenum)
    {
       this.lock.lock();
       Cursor c = null;
       long version = 0;
       try {
           openDatabase();
           if(db!=null)
           {
               String args[] = new String[2];
               args[0] = String.valueOf(bookid);
               args[1] = String.valueOf(pagenum);
               c = db.query(TABLE_NAMES[3], null,"bookid=? AND pagenum=?", args, null, null, null);
               if(c.getCount()>0)
               {
                   c.moveToFirst();
                   version = c.getLong(c.getColumnIndexOrThrow("version"));
               }
           }
       }catch(Exception e){
           Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
       }
       finally{
           if(c!=null)c.close();
           if(db!=null&&db.isOpen())db.close();
           lock.unlock();
       }
       return version;
    }
    
    /**
     * Returns one cached page of chapters ordered by section, each rebuilt as a PlayRecord from
     * the columns saveChapterList wrote. The list is empty when the page is not cached.
     */
    public ArrayList getChapterListByBook(long bookid,int pagenum)
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList chapters = new ArrayList();
        try{
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[2];
                args[0] = String.valueOf(bookid);
                args[1] = String.valueOf(pagenum);
                c = db.query(TABLE_NAMES[3], null,"bookid=? AND pagenum=?", args, null, null,"section asc");
                while(c.moveToNext())
                {
                    long bookid1 = c.getLong(c.getColumnIndexOrThrow("bookid"));
                    int section = c.getInt(c.getColumnIndexOrThrow("section"));
                    long resid = c.getLong(c.getColumnIndexOrThrow("resid"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    int length = c.getInt(c.getColumnIndexOrThrow("length"));
                    String path = c.getString(c.getColumnIndexOrThrow("path"));
                    long size = c.getLong(c.getColumnIndexOrThrow("size"));
                    int  haslyric  = c.getInt(c.getColumnIndexOrThrow("haslyric"));
                    PlayRecord chapter = new PlayRecord(bookid1,section,resid,name,length,path,size,haslyric);
                    chapters.add(chapter);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return chapters;
    }
    
    /**
     * Upserts one chapter detail keyed by getTrackId(), updating the first matching row or
     * inserting a new one. As with saveBookDetail, only an insert returns the new id; an update
     * returns -1.
     */
    public long saveChapterDetail(TrackInfo chapter,long version)
    {
        this.lock.lock();
        String where = null;
        Cursor c = null;
        long id = -1;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(chapter.getTrackId());
                where = "chapterid=?";
                c = db.query(TABLE_NAMES[8], null, where, args, null, null, null);
                
                ContentValues values = new ContentValues();
                values.put("chapterid", chapter.getTrackId());
                values.put("name", chapter.getTitle());
                values.put("announcer", chapter.getArtist());
                values.put("desc",chapter.getAlbum());
                values.put("text", chapter.getGenre());
                values.put("url", chapter.getLyricsUrl());
                values.put("version",version);
                
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    where = "id = "+c.getInt(c.getColumnIndexOrThrow("id"));
                    db.update(TABLE_NAMES[8], values, where, null);
                }
                else
                {
                    id = db.insert(TABLE_NAMES[8], null, values);
                }
                
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return id;
    }
    
    /**
     * Version of one cached chapter detail; 0 when absent or reset.
     */
    public long getChapterDetailVersion(long chapterid)
    {
        this.lock.lock();
        Cursor c = null;
        long version = 0;
        try{
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(chapterid);
                c = db.query(TABLE_NAMES[8], null, "chapterid=?", args,null, null,"id asc");
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    version = c.getLong(c.getColumnIndexOrThrow("version"));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return version;
    }
    
    /**
     * Rebuilds a TrackInfo from the lowest-id row for the chapter; the announcer column goes into
     * the author variable. Returns null when the chapter is not cached.
     */
    public TrackInfo getChapterDetail(long chapterid)
    {
        this.lock.lock();
        Cursor c = null;
        TrackInfo chapter = null;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(chapterid);
                c = db.query(TABLE_NAMES[8], null, "chapterid=?", args,null, null,"id asc");
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    long chapterid1 = c.getLong(c.getColumnIndexOrThrow("chapterid"));
                    String name = c.getString(c.getColumnIndexOrThrow("name"));
                    String author = c.getString(c.getColumnIndexOrThrow("announcer"));
                    String desc = c.getString(c.getColumnIndexOrThrow("desc"));
                    String text = c.getString(c.getColumnIndexOrThrow("text"));
                    String url = c.getString(c.getColumnIndexOrThrow("url"));
                    chapter = new TrackInfo(chapterid1,name,author,desc,text,url);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return chapter;
    }
    
    /**
     * Replaces all strategy rows in one transaction; each element must be an ExchangeItem.
     */
    public void saveStrategies(ArrayList items)
    {
        this.lock.lock();
        try {
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    int size = items.size();
                    ExchangeItem item = null;
                    db.delete(TABLE_NAMES[11], null, null);
                    for(int i=0;i<size;i++)
                    {
                        item = (ExchangeItem)items.get(i);
                        ContentValues values = new ContentValues();
                        values.put("type", item.getType());
                        values.put("name", item.getName());
                        values.put("value", item.getValue());
                        values.put("quality", item.getQuality());
                        
                        db.insert(TABLE_NAMES[11], null, values);
                    }
                    db.setTransactionSuccessful();
                }catch(Exception e){
                    db.endTransaction();
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return ;
    }
    
    /**
     * Returns strategy rows whose type equals any comma-separated token in types. Example: types
     * a,b builds type=? or type=? and binds a and b as arguments. String.split drops trailing
     * empty tokens, so a,b, with a trailing comma also gives two placeholders. A null types
     * throws, is logged, and yields an empty list.
     */
    public ArrayList getStrategiesByTypes(String types)
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList items = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                String strTypes[] = types.split(",");
                int size = strTypes.length;
                String strWhere = "";
                for(int i=0;i<size;i++)
                {
                    if(i==size-1)
                    {
                        strWhere+="type=?";
                    }
                    else
                    {
                        strWhere+="type=? or ";
                    }
                }
                String where = strWhere.toString();
                c = db.query(TABLE_NAMES[11], null, where,strTypes, null, null,null);
                while(c.moveToNext())
                {
                    String type  = c.getString(c.getColumnIndexOrThrow("type"));
                    String name  = c.getString(c.getColumnIndexOrThrow("name"));
                    String value  = c.getString(c.getColumnIndexOrThrow("value"));
                    double quality = c.getDouble(c.getColumnIndexOrThrow("quality"));
                    
                    ExchangeItem item = new ExchangeItem(type,name,value,quality);
                    items.add(item);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return items;
    }
    
    /**
     * Stores cachedata under whereinfo.hashCode(), first deleting any earlier entry with the same
     * hash, all in one transaction. Since only the hash is kept, two different keys with equal
     * hashCode values share one slot and overwrite each other.
     */
    public void saveMiniDataCache(String whereinfo,String cachedata,long version)
    {
        this.lock.lock();
        try {
            openDatabase();
            if(db!=null)
            {
                db.beginTransaction();
                try{
                    String where = "whereinfo="+String.valueOf(whereinfo.hashCode());
                    db.delete("t_minidata_cache", where, null);
                    ContentValues values = new ContentValues();
                    values.put("whereinfo", whereinfo.hashCode());
                    values.put("datacache", cachedata);
                    values.put("version", version);
                    db.insert("t_minidata_cache", null, values);
                    db.setTransactionSuccessful();
                }catch(Exception e){
                    Logger.log(Log.ERROR, Logger.stackTraceToString(e));
                    db.endTransaction();
                }
                db.endTransaction();
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return ;
    }
    
    /**
     * Looks up the entry by whereinfo.hashCode() and maps the row into a LinkEntry: code is the
     * row id, title the stored hash as text, url the cached data and timestamp the version.
     * Returns null when no entry exists.
     */
    public LinkEntry getMiniDataCache(String whereinfo)
    {
        this.lock.lock();
        Cursor c = null;
        LinkEntry entry = null;
       try {
           openDatabase();
           if(db!=null)
           {
               String where = "whereinfo=? ";
               String[] args = new String[1];
               // The hash is bound as text. The TEXT affinity of whereinfo stored the int as text,
               // so the comparison matches.
               args[0] = String.valueOf(whereinfo.hashCode());
               c = db.query("t_minidata_cache", null, where, args, null, null, null);
               if(c.getCount()>0&&c.moveToNext())
               {
                   entry = new LinkEntry();
                   entry.setCode(c.getInt(c.getColumnIndexOrThrow("id")));
                   entry.setTitle(c.getString(c.getColumnIndexOrThrow("whereinfo")));
                   entry.setUrl(c.getString(c.getColumnIndexOrThrow("datacache")));
                   entry.setTimestamp(c.getLong(c.getColumnIndexOrThrow("version")));
               }
           }
       }catch(Exception e){
           Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
       }
       finally{
           if(c!=null)c.close();
           if(db!=null&&db.isOpen())db.close();
           lock.unlock();
       }
       return entry;
    }
    
    
    /**
     * Version of one category's cached book list, from the first matching row; 0 when the category
     * has no rows.
     */
    public long getBookListVersion(int category)
    {
        this.lock.lock();
        Cursor c = null;
        long version = 0;
        try{
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(category);
                c = db.query(TABLE_NAMES[4], null, "category=?", args, null, null, null);
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    version = c.getLong(c.getColumnIndexOrThrow("version"));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return version;
    }
    
    /**
     * Sets version to 0 in every table that has a version column, so afterwards each version
     * getter returns 0, the same as for data never saved. Downloads, recent plays, favorites,
     * music and strategies have no version column and are untouched.
     */
    public void resetAllVersions()
    {
        this.lock.lock();
        try{
            openDatabase();
            if(db!=null)
            {
                ContentValues values = new ContentValues();
                values.put("version", 0);
                db.update(TABLE_NAMES[3], values, null, null);
                db.update(TABLE_NAMES[4],values, null,null);
                db.update(TABLE_NAMES[7], values, null, null);
                db.update(TABLE_NAMES[8], values, null, null);
                db.update(TABLE_NAMES[9], values, null, null);
                db.update(TABLE_NAMES[10], values, null, null);
                db.update("t_hotkey_list", values, null, null);
                db.update("t_minidata_cache", values, null, null);
            }
        }catch(Exception e){
           Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
           if(db!=null&&db.isOpen())db.close();
           lock.unlock();
        }
        return ;
    }
    
    /**
     * Adds a favorite copied from the cached book detail. If the book is already a favorite, its
     * updatetype is set to 0 through updateFavoriteUpdateType and that result is returned.
     * Otherwise, when at least 20 rows have updatetype at most 1, the lowest-id one is marked 2 if
     * its updatetype is 1, or deleted otherwise. Returns true only when a row was inserted. With
     * no cached detail nothing is inserted, but the trimming has already run.
     */
    public boolean addFavorite(long bookid)
    {
        this.lock.lock();
        Cursor c = null;
        long insertid = -1;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(bookid);
                // category desc only orders the rows; any match counts as already a favorite.
                c = db.query(TABLE_NAMES[6], null, "bookid=?", args, null, null, "category desc");
                if(c.getCount()>0)
                {
                    // Returning inside try still runs finally. The nested call has already closed
                    // db, so only the cursor and the lock are released there.
                    return updateFavoriteUpdateType(bookid,0);
                }
                
                // keep the favorites list bounded: mark or drop the oldest entry
                String[] args1  = new String[1]; 
                args1[0] = String.valueOf(1);
                c.close();
                c = db.query(TABLE_NAMES[6], null, "updatetype<=?", args1, null, null,"id asc");
                // Example: with 20 counted rows and the oldest at updatetype 0, it is deleted and
                // the insert brings the count back to 20. If the oldest is at updatetype 1
                // instead, it is marked 2, leaving 19 counted rows before the insert.
                if(c.getCount()>=20)
                {
                    c.moveToFirst();
                    int update_type = c.getInt(c.getColumnIndexOrThrow("updatetype"));
                    if(update_type==1)
                    {
                        ContentValues newvalues = new ContentValues();
                        newvalues.put("updatetype", 2);
                        String where = "bookid="+c.getLong(c.getColumnIndexOrThrow("bookid"));
                        db.update(TABLE_NAMES[6], newvalues, where, null);
                    }
                    else
                    {
                        String strbookid[] = new String[1];
                        strbookid[0] = String.valueOf(c.getLong(c.getColumnIndexOrThrow("bookid")));
                        db.delete(TABLE_NAMES[6], "bookid=?", strbookid);
                    }
                }
                
                c.close();
                c = db.query(TABLE_NAMES[7], null, "bookid=?", args, null, null, null);
                if(c.getCount()>0)
                {
                   c.moveToFirst();
                   ContentValues  values= new ContentValues();
                   values.put("bookid", c.getLong(c.getColumnIndexOrThrow("bookid")));
                   values.put("name", c.getString(c.getColumnIndexOrThrow("name")));
                   values.put("author", c.getString(c.getColumnIndexOrThrow("author")));
                   values.put("announcer",c.getString(c.getColumnIndexOrThrow("announcer")));
                   // The detail's play value is stored as hot, and its type column becomes
                   // category, read with getInt.
                   values.put("hot", c.getLong(c.getColumnIndexOrThrow("play")));
                   values.put("cover",c.getString(c.getColumnIndexOrThrow("cover")));
                   values.put("sections",c.getInt(c.getColumnIndexOrThrow("sections")));
                   values.put("state",c.getInt(c.getColumnIndexOrThrow("state")));
                   values.put("category", c.getInt(c.getColumnIndexOrThrow("type")));
                   values.put("commentcount",c.getInt(c.getColumnIndexOrThrow("commentcount")));
                   values.put("updatetype", 0);
                   values.put("updatestatus", 0);
                   
                   insertid = db.insert(TABLE_NAMES[6], null, values);
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return insertid==-1?false:true;
    }
    
    /**
     * Removes a favorite: a row with updatetype 1 is marked 2, which also clears updatestatus, and
     * kept; any other row is deleted. Returns false when the book is not a favorite. The first row
     * by category desc decides the branch, while the delete removes every row with this bookid.
     */
    public boolean removeFavorite(long bookid)
    {
        this.lock.lock();
        Cursor c = null;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(bookid);
                c = db.query(TABLE_NAMES[6], null, "bookid=?", args, null, null, "category desc");
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    int updatetype = c.getInt(c.getColumnIndexOrThrow("updatetype"));
                    if(updatetype==1)
                    {
                        return updateFavoriteUpdateType(bookid,2);
                    }
                    else
                    {
                        db.delete(TABLE_NAMES[6], "bookid=?", args);
                        return true;
                    }
                }
            }
        }catch(Exception e){
           Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
           if(c!=null)c.close();
           if(db!=null&&db.isOpen())db.close();
           lock.unlock();
        }
        return false;
    }
    
    /**
     * Returns favorites with updatetype at most the argument, newest id first, as maps keyed by
     * column name. Example: 1 returns rows at 0 and 1, while 2 also includes rows marked 2.
     */
    public ArrayList getFavoriteBooksByUpdateType(int updateType)
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList books = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(updateType);
               
                c = db.query(TABLE_NAMES[6], null, "updatetype<=?", args, null,null,"id desc");
                int size = c.getCount();
                if(size>0)
                {
                   while(c.moveToNext())
                   {
                       Map map = new HashMap();
                       map.put("bookid", c.getLong(c.getColumnIndexOrThrow("bookid")));
                       map.put("name", c.getString(c.getColumnIndexOrThrow("name")));
                       map.put("author", c.getString(c.getColumnIndexOrThrow("author")));
                       map.put("announcer", c.getString(c.getColumnIndexOrThrow("announcer")));
                       map.put("hot", c.getLong(c.getColumnIndexOrThrow("hot")));
                       map.put("cover", c.getString(c.getColumnIndexOrThrow("cover")));
                       map.put("state", c.getInt(c.getColumnIndexOrThrow("state")));
                       map.put("sections", c.getInt(c.getColumnIndexOrThrow("sections")));
                       map.put("type", c.getInt(c.getColumnIndexOrThrow("type")));
                       map.put("category", c.getInt(c.getColumnIndexOrThrow("category")));
                       map.put("commentcount", c.getInt(c.getColumnIndexOrThrow("commentcount")));
                       map.put("updatetype", c.getInt(c.getColumnIndexOrThrow("updatetype")));
                       map.put("updatestatus", c.getInt(c.getColumnIndexOrThrow("updatestatus")));
                       books.add(map);
                   }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return books;
    }
    
    /**
     * Sets updatetype on every favorite row of the book; setting 2 also clears updatestatus.
     * Returns true when at least one row matched.
     */
    public boolean updateFavoriteUpdateType(long bookid,int updatetype)
    {
        this.lock.lock();
        boolean result = false;
        try {
            openDatabase();
            if(db!=null)
            { 
               ContentValues values = new ContentValues();
               values.put("updatetype", updatetype);
               if(updatetype==2)
               {
                 // reset updatestatus to zero
                  values.put("updatestatus", 0);
               }
               String where = "bookid="+bookid;
               int ret = db.update(TABLE_NAMES[6], values, where,null);
               if(ret>0)
               {
                   result = true;
               }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Clears updatestatus on the book's favorite rows; returns true when a row matched.
     */
    public boolean resetFavoriteUpdateStatus(long bookid)
    {
        this.lock.lock();
        boolean result = false;
        try {
            openDatabase();
            if(db!=null)
            { 
               ContentValues values = new ContentValues();
               values.put("updatestatus", 0);
               String where = "bookid="+bookid;
               int ret = db.update(TABLE_NAMES[6], values, where,null);
               if(ret>0)
               {
                   result = true;
               }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Adds to the caller's set the bookid, as text, of each favorite with updatestatus 1. The set
     * is not cleared first, so earlier contents remain.
     */
    public void loadFavoriteBookIds(HashSet strBookIds)
    {
        this.lock.lock();
        Cursor c = null;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(1);
                c = db.query(TABLE_NAMES[6], null, "updatestatus=?", args, null, null,"id asc");
                int size = c.getCount();
                if(size>0)
                {
                    while(c.moveToNext())
                    {
                        strBookIds.add(String.valueOf(c.getLong(c.getColumnIndexOrThrow("bookid"))));
                    }
                }
            }
        }catch(Exception e){
           Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return ;
    }
    
    /**
     * Returns true when the book has a favorite row whose updatetype is not 2, and false for an
     * absent book or a row marked 2. The newest row by id decides.
     */
    public boolean isFavoriteUpdated(long bookid)
    {
        this.lock.lock();
        Cursor c = null;
        boolean isUpdated = false;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(bookid);
                c = db.query(TABLE_NAMES[6], null, "bookid=?", args, null, null, "id desc");
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    if(c.getInt(c.getColumnIndexOrThrow("updatetype"))!=2)
                    {
                        isUpdated = true;
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return isUpdated;
    }
    
    /**
     * Finds the book in the cached book lists of any category and returns the lowest-id match as a
     * NewsItem; null when no category holds it.
     */
    public NewsItem getBookItem(int bookid)
    {
        this.lock.lock();
        Cursor c = null;
        NewsItem book = null;
        try {
            openDatabase();
            if(db!=null)
            {
              String args[] = new String[1];
              args[0] = String.valueOf(bookid);
              c = db.query(TABLE_NAMES[4], null, "bookid=?", args, null, null,"id asc");
              if(c.getCount()>0)
              {
                 c.moveToFirst();
                 long bookid1 = c.getLong(c.getColumnIndexOrThrow("bookid"));
                 String name = c.getString(c.getColumnIndexOrThrow("name"));
                 String author = c.getString(c.getColumnIndexOrThrow("author"));
                 String announcer = c.getString(c.getColumnIndexOrThrow("announcer"));
                 long hot = c.getLong(c.getColumnIndexOrThrow("hot"));
                 String cover = c.getString(c.getColumnIndexOrThrow("cover"));
                 int state = c.getInt(c.getColumnIndexOrThrow("state"));
                 int sections = c.getInt(c.getColumnIndexOrThrow("sections"));
                 int type = c.getInt(c.getColumnIndexOrThrow("type"));
                 String desc  = c.getString(c.getColumnIndexOrThrow("desc"));
                 int catetype = c.getInt(c.getColumnIndexOrThrow("catetype"));
                 int commentcount = c.getInt(c.getColumnIndexOrThrow("commentcount"));
                 book = new NewsItem(bookid1,name,author,announcer,hot,cover,state,sections,type,desc,catetype,commentcount);
              }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return book;
    }
    
    /**
     * Counts status-5 rows per bookid, ordered by bookid, returning maps with bookid, author and
     * count. The aliases give each result column a name that getColumnIndexOrThrow can find.
     * author is not grouped, so SQLite takes it from one of the grouped rows. Example: three
     * status-5 rows for book 7 give one map with count 3.
     */
    public ArrayList getDownloadedBookCounts()
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList books = new ArrayList();
        try{
            openDatabase();
            if(db!=null)
            {
                String[] columns = new String[3];
                columns[0] = "bookid bookid";
                columns[1] = "author author";
                columns[2] = "count(*) count";
                String where = "status=5";
                c = db.query(TABLE_NAMES[0], columns, where, null, "bookid", null, "bookid asc");
                if(c.getCount()>0)
                {
                    while(c.moveToNext())
                    {
                        Map map = new HashMap();
                        map.put("bookid", c.getLong(c.getColumnIndexOrThrow("bookid")));
                        map.put("author", c.getString(c.getColumnIndexOrThrow("author")));
                        map.put("count", c.getLong(c.getColumnIndexOrThrow("count")));
                        books.add(map);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return books;
    }
    
    /**
     * Returns every download row ordered by bookid, then section. Returns null rather than an
     * empty list when there are no rows or on error.
     */
    public ArrayList getAllDownloadItems()
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList items = null;
        try {
            openDatabase();
            if(db!=null)
            {
                c = db.query(TABLE_NAMES[0], null, null, null, null, null, "bookid, section");
                if(c.getCount()>0)
                {
                    items = new ArrayList();
                    while(c.moveToNext())
                    {
                        DownloadItem item = new DownloadItem(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("url")),
                         c.getInt(c.getColumnIndexOrThrow("status")), c.getString(c.getColumnIndexOrThrow("unit_name")), 
                         c.getString(c.getColumnIndexOrThrow("author")), c.getString(c.getColumnIndexOrThrow("file_type")), c.getLong(c.getColumnIndexOrThrow("download_pos")),
                         c.getLong(c.getColumnIndexOrThrow("timestep")), c.getLong(c.getColumnIndexOrThrow("filesize")), c.getLong(c.getColumnIndexOrThrow("downloadsize")),
                         c.getInt(c.getColumnIndexOrThrow("category")), c.getString(c.getColumnIndexOrThrow("path")), c.getLong(c.getColumnIndexOrThrow("bookid")),
                         c.getInt(c.getColumnIndexOrThrow("section")),c.getLong(c.getColumnIndexOrThrow("trackid")), c.getInt(c.getColumnIndexOrThrow("haslyric")));
                        
                        items.add(item);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return items;
    }
    
    /**
     * With a bookid, returns that book's status-5 rows ordered by section. With null there is no
     * filter, and rows of every book and status are returned. The list is empty when nothing
     * matches.
     */
    public ArrayList getDownloadedItemsByBook(Long bookid)
    {
        this.lock.lock();
        Cursor c = null;
        ArrayList items = new ArrayList();
        try {
            openDatabase();
            if(db!=null)
            {
                String whereArgs[] = null;
                String where = null;
                if(bookid!=null)
                {
                    where = "bookid=? and status=5";
                    whereArgs = new String[1];
                    whereArgs[0] = bookid.toString();
                }
                c = db.query(TABLE_NAMES[0], null,where, whereArgs, null, null,"section asc");
                if(c.getCount()>0)
                {
                    while(c.moveToNext())
                    {
                        DownloadItem item = new DownloadItem(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("url")),
                           c.getInt(c.getColumnIndexOrThrow("status")), c.getString(c.getColumnIndexOrThrow("unit_name")), 
                           c.getString(c.getColumnIndexOrThrow("author")), c.getString(c.getColumnIndexOrThrow("file_type")), c.getLong(c.getColumnIndexOrThrow("download_pos")),
                           c.getLong(c.getColumnIndexOrThrow("timestep")), c.getLong(c.getColumnIndexOrThrow("filesize")), c.getLong(c.getColumnIndexOrThrow("downloadsize")),
                           c.getInt(c.getColumnIndexOrThrow("category")), c.getString(c.getColumnIndexOrThrow("path")), c.getLong(c.getColumnIndexOrThrow("bookid")),
                           c.getInt(c.getColumnIndexOrThrow("section")),c.getLong(c.getColumnIndexOrThrow("trackid")), c.getInt(c.getColumnIndexOrThrow("haslyric")));   
                        items.add(item);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return items;
    }
    
    /**
     * Returns the first download row whose url column equals url, or null when there is none.
     */
    public DownloadItem getDownloadItemByUrl(String url)
    {
        this.lock.lock();
        Cursor c = null;
        DownloadItem item = null;
        try {
            openDatabase();
            if(db!=null)
            {
                String whereArgs[] = new String[1];
                String where = "url=?";
                whereArgs[0] = url;
                c = db.query(TABLE_NAMES[0], null,where, whereArgs, null, null, null);
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    item = new DownloadItem(c.getInt(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("url")),
                         c.getInt(c.getColumnIndexOrThrow("status")), c.getString(c.getColumnIndexOrThrow("unit_name")), 
                         c.getString(c.getColumnIndexOrThrow("author")), c.getString(c.getColumnIndexOrThrow("file_type")), c.getLong(c.getColumnIndexOrThrow("download_pos")),
                         c.getLong(c.getColumnIndexOrThrow("timestep")), c.getLong(c.getColumnIndexOrThrow("filesize")), c.getLong(c.getColumnIndexOrThrow("downloadsize")),
                         c.getInt(c.getColumnIndexOrThrow("category")), c.getString(c.getColumnIndexOrThrow("path")), c.getLong(c.getColumnIndexOrThrow("bookid")),
                         c.getInt(c.getColumnIndexOrThrow("section")),c.getLong(c.getColumnIndexOrThrow("trackid")), c.getInt(c.getColumnIndexOrThrow("haslyric")));
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return item;
    }
    
    /*---------------------------------------recent play item----------------------------------------------------*/
    
//  save or update to local database
    public long saveRecentItem(PlayHistoryRecord item)
    {
        // Saves the item as the recent entry for its parenturl: the first existing row is updated,
        // otherwise the list is trimmed and a row inserted. Both paths reset updatetype and
        // updatestatus to 0, and author is filled from getType(), as is type. Only an insert
        // returns the new id; an update or an error returns -1. The early return inside try still
        // runs finally.
        lock.lock();
        Cursor c = null;
        long insertid = -1;
        try {
            openDatabase();
            if(db==null)
                return -1;
            
            String[] args = new String[1];
            args[0] =item.getParentUrl();
            c = db.query(TABLE_NAMES[2], null, "parenturl=?", args, null, null, null);
            
            // The values are built before the branch, so the update and the insert write the same
            // columns.
            ContentValues values= new ContentValues();
            values.put("url", item.getUrl());
            values.put("parenturl",item.getParentUrl());
            values.put("sum",item.getSum());
            values.put("name", item.getName());
            values.put("author", item.getType());
            values.put("type",item.getType());
            values.put("listpos", item.getListPos());
            values.put("pagenum", item.getPageNum());
            values.put("playpos", item.getPlayPos());
            values.put("updatetype", 0);
            values.put("updatestatus", 0);
            values.put("date",item.getDate());
            
            if(c.getCount()>0)
            {
                c.moveToFirst();
                // Only the first matching row is updated, by its id.
                String where = "id = "+c.getInt(c.getColumnIndexOrThrow("id"));
                db.update(TABLE_NAMES[2], values, where, null);
            }
            else
            {
                // keep the recent list bounded: mark or drop the oldest entry
                String[] args1  = new String[1]; 
                args1[0] = String.valueOf(1);
                c.close();
                // Trim: when more than 10 rows have updatetype at most 1, the one with the
                // smallest date string is marked 2 if its updatetype is 1, or else deleted along
                // with all rows sharing its parenturl. Example: with 11 such rows, one is removed
                // or hidden and the insert brings the count back to 11; with 10, none is touched
                // and the count reaches 11.
                c = db.query(TABLE_NAMES[2], null, "updatetype<=?", args1, null, null,"date asc");
                if(c.getCount()>10)
                {
                    c.moveToFirst();
                    int update_type = c.getInt(c.getColumnIndexOrThrow("updatetype"));
                    if(update_type==1)
                    {
                        ContentValues newvalues = new ContentValues();
                        newvalues.put("updatetype", 2);
                        // A row marked 2 stays in the table but is excluded from every
                        // updatetype<=1 query, including this trimming count.
                        String where = "parenturl="+c.getString(c.getColumnIndexOrThrow("parenturl"));
                        db.update(TABLE_NAMES[2], newvalues, where, null);
                    }
                    else
                    {
                        String strparentUrl[] = new String[1];
                        strparentUrl[0] = c.getString(c.getColumnIndexOrThrow("parenturl"));
                        db.delete(TABLE_NAMES[2], "parenturl=?", strparentUrl);
                    }
                }
                insertid = db.insert(TABLE_NAMES[2], null,values);
            }
            return insertid;
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return -1;
    }
    
//  save or update to local database
    public boolean saveRecentFromMap(HashMap recordMap,boolean isupdateResetVersion)
    {
        // Merges recent data from the map for one parenturl, which is parsed as a long and also
        // used as the bookid of cached chapter pages and details. sum is always written, but
        // updatestatus only when it is 1, so a 0 never clears a set flag. If no row matches and
        // isupdateResetVersion is true, a row is inserted with updatetype 1 and an empty url,
        // after the same trimming as saveRecentItem.
        lock.lock();
        Cursor c = null;
        long insertid= -1;
        boolean result = false;
        try {
            openDatabase();
            if(db==null)
                return false;
            
            // Long.valueOf throws NumberFormatException for text that is not a number, and the
            // cast throws for a non-String value. Either is caught, and the method returns false.
            long parenturl = Long.valueOf((String)recordMap.get("parenturl"));
            // A missing updatestatus entry makes the unboxing throw NullPointerException, which is
            // likewise caught and gives false.
            int updatestatus = (Integer)recordMap.get("updatestatus");
            
            ContentValues newVlaues = new ContentValues();
            if(updatestatus==1)
            {
              newVlaues.put("updatestatus", updatestatus);
            }
            newVlaues.put("sum", (Integer)recordMap.get("sum"));
            String where = "parenturl="+parenturl;
            int updateNum = db.update(TABLE_NAMES[2], newVlaues, where, null);
            if(updateNum>0)
            {
                result = true;
            }   
            else if(isupdateResetVersion)
            {
                ContentValues values= new ContentValues();
                values.put("parenturl",parenturl);
                values.put("url", "");  
                // name and author are both taken from the map's author entry.
                values.put("name", (String)recordMap.get("author"));
                values.put("author",(String)recordMap.get("author"));
                values.put("sum", (Integer)recordMap.get("sum"));
                values.put("listpos",(Integer)recordMap.get("listpos"));
                values.put("pagenum", (Integer)recordMap.get("pagenum"));
                values.put("playpos", (Integer)recordMap.get("playpos"));
                values.put("updatetype", 1);
                values.put("updatestatus", updatestatus);
                values.put("date",(String)recordMap.get("date"));
                
                String[] args1  = new String[1]; 
                args1[0] = String.valueOf(1);
                c = db.query(TABLE_NAMES[2], null, "updatetype<=?", args1, null, null,"date asc");
                // Same trimming rule as saveRecentItem: more than 10 rows with updatetype at most
                // 1 cause the oldest by date to be hidden or deleted.
                if(c.getCount()>10)
                {
                   c.moveToFirst();
                   int update_type = c.getInt(c.getColumnIndexOrThrow("updatetype"));
                   if(update_type==1)
                   {
                       ContentValues newvalues = new ContentValues();
                       newvalues.put("updatetype", 2);
                       where = "parenturl="+c.getString(c.getColumnIndexOrThrow("parenturl"));
                       db.update(TABLE_NAMES[2], newvalues, where, null);
                   }
                   else
                   {
                       String strparentUrl[] = new String[1];
                       strparentUrl[0] = c.getString(c.getColumnIndexOrThrow("parenturl"));
                       db.delete(TABLE_NAMES[2], "parenturl=?", strparentUrl);
                   }
                }
                insertid = db.insert(TABLE_NAMES[2], null,values);
                result = insertid!=-1;
            }
            
            // When updatestatus is 1, the book's chapter page and detail versions are set to 0,
            // whether a row was updated, inserted or neither.
            if(updatestatus==1)
            {
                ContentValues values = new ContentValues();
                values.put("version", 0);
                where = "bookid="+parenturl;
                db.update(TABLE_NAMES[3], values, where, null);
                db.update(TABLE_NAMES[7], values, where, null);
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Removes the recent entry for parenturl. If its first row has updatetype 1, the entry is
     * marked 2 through updateRecentUpdateType, which needs parenturl to parse as a long. Otherwise
     * every row with that parenturl is deleted.
     */
    public void updateRecentParentUrl(String parenturl)
    {
        this.lock.lock();
        Cursor c = null;
        try { 
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(parenturl);
                c = db.query(TABLE_NAMES[2], null, "parenturl=?", args, null, null, "id asc");
                int size = c.getCount();
                if(size>0)
                {
                    c.moveToFirst();
                    int updatetype = c.getInt(c.getColumnIndexOrThrow("updatetype"));
                    if(updatetype==1)
                    {
                        // Re-enters the lock; the nested call closes db before this method's
                        // finally runs.
                        updateRecentUpdateType(Long.valueOf(parenturl).longValue(),2);
                    }
                    else
                    {
                        db.delete(TABLE_NAMES[2], "parenturl=?", args);
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c != null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return ;
    }
    
    /**
     * Adds to the caller's set the parenturl of each recent row with updatestatus 1, without
     * clearing the set first.
     */
    public void loadRecentParentUrls(HashSet parenturlarray)
    {
        this.lock.lock();
        Cursor c = null;
        try {
            openDatabase();
            if(db!=null)
            {
                String args[] = new String[1];
                args[0] = String.valueOf(1);
                c = db.query(TABLE_NAMES[2], null, "updatestatus=?", args, null, null,"id asc");
                int size = c.getCount();
                if(size>0)
                {
                    while(c.moveToNext())
                    {
                        parenturlarray.add(c.getString(c.getColumnIndexOrThrow("parenturl")));
                    }
                }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return ;
    }
    
    /**
     * Sets updatetype on every recent row with this parenturl; setting 2 also clears updatestatus.
     * Returns true when a row matched.
     */
    public boolean updateRecentUpdateType(long parenturl,int updatetype)
    {
        this.lock.lock();
        boolean result = false;
        try {
            openDatabase();
            if(db!=null)
            {
               ContentValues values = new ContentValues();
               values.put("updatetype", updatetype);
               if(updatetype==2)
               {
                   values.put("updatestatus", 0);
               }
               String where = "parenturl="+parenturl;
               int ret = db.update(TABLE_NAMES[2], values, where,null);
               if(ret>0)
               {
                   result = true;
               }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Clears updatestatus on the recent rows for parenturl; returns true when a row matched.
     */
    public boolean resetRecentUpdateStatus(long parenturl)
    {
        this.lock.lock();
        boolean result = false;
        try {
            openDatabase();
            if(db!=null)
            {
               ContentValues values = new ContentValues();
               values.put("updatestatus",0);
               String where = "parenturl="+parenturl;
               int ret = db.update(TABLE_NAMES[2], values, where,null);
               if(ret>0)
               {
                   result = true;
               }
            }
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return result;
    }
    
    /**
     * Returns recent rows with updatetype at most the argument, latest date string first, as maps
     * keyed by column name. The list is empty when there are none or on error.
     */
    public ArrayList getRecentItemsByUpdateType(int updatetype)
    {
        lock.lock();
        Cursor c = null;
        ArrayList map = new ArrayList();
        try {
            openDatabase();         
            if(db==null)
            return map;
            
            String args[] = new String[1];
            args[0] = String.valueOf(updatetype);
            c = db.query(TABLE_NAMES[2], null, "updatetype<=?", args, null, null,"date desc");   
            if(c.getCount()>0)
            {
                Map item  = null;
                while(c.moveToNext())
                {
                    item = new HashMap();
                    item.put("name", c.getString(c.getColumnIndexOrThrow("name")));
                    item.put("author", c.getString(c.getColumnIndexOrThrow("author")));
                    item.put("listpos", c.getInt(c.getColumnIndexOrThrow("listpos")));
                    item.put("playpos", c.getInt(c.getColumnIndexOrThrow("playpos")));
                    item.put("sum", c.getInt(c.getColumnIndexOrThrow("sum")));
                    item.put("pagenum", c.getInt(c.getColumnIndexOrThrow("pagenum")));
                    item.put("url", c.getString(c.getColumnIndexOrThrow("url")));
                    item.put("parenturl", c.getString(c.getColumnIndexOrThrow("parenturl")));
                    item.put("updatetype", c.getInt(c.getColumnIndexOrThrow("updatetype")));
                    item.put("updatestatus", c.getInt(c.getColumnIndexOrThrow("updatestatus")));
                    item.put("date", c.getString(c.getColumnIndexOrThrow("date")));
                    map.add(item);
                }
            }  
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return map;
    }
    
    /**
     * Returns the highest-id recent row for parenturl, since the loop overwrites item on every
     * row. With a null parenturl the whole table is scanned, and the highest-id row overall is
     * returned. Returns null when no row matches.
     */
    public PlayHistoryRecord getRecentItemByParentUrl(String parenturl)
    {
        lock.lock();
        Cursor c = null;
        PlayHistoryRecord item = null;
        try {
            openDatabase();             
            if(db==null)
               return null;
              
            String whereArgs[] = null;
            String where = null;
            if(parenturl!=null)
            {
               where = "parenturl=?";
               whereArgs = new String[1];
               whereArgs[0] = parenturl;
            }
            
            c = db.query(TABLE_NAMES[2], null,where, whereArgs, null, null,"id asc");   
            if(c.getCount()>0)
            {
                while(c.moveToNext())
                {
                     item = new PlayHistoryRecord(c.getInt(c.getColumnIndexOrThrow("id")), 
                     c.getString(c.getColumnIndexOrThrow("url")), c.getString(c.getColumnIndexOrThrow("parenturl")),
                     c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("author")),
                     c.getInt(c.getColumnIndexOrThrow("sum")),c.getInt(c.getColumnIndexOrThrow("listpos")), 
                     c.getInt(c.getColumnIndexOrThrow("pagenum")), c.getInt(c.getColumnIndexOrThrow("playpos")), 
                     c.getString(c.getColumnIndexOrThrow("type")), c.getString(c.getColumnIndexOrThrow("date")));
                }
            }  
        }catch(Exception e){
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
        }
        finally{
            if(c!=null)c.close();
            if(db!=null&&db.isOpen())db.close();
            lock.unlock();
        }
        return item;
    }
    
	 /*-------------------------------------favorite-------------------------------------------------*/
     
//  save or update to local database
     public boolean saveFavoriteFromMap(HashMap recordMap,boolean updateResetVersion)
     {
         // Merges favorite data from the map: announcer, sections, hot and commentCount are always
         // updated, and updatestatus only when updateState is 1. If no row has the bookid and
         // updateResetVersion is true, a full row is inserted with category 0 and updatetype 1,
         // after the same 20-row trimming as addFavorite. bookId must be a Long and updateState an
         // Integer; otherwise the cast throws and false is returned.
         lock.lock();
         Cursor c = null;
         long insertid= -1;
         boolean result = false;
         try {
             openDatabase();
             if(db==null)
                 return false;
             
             long bookid = (Long)recordMap.get("bookId");
             int updateState = (Integer)recordMap.get("updateState");
             
             ContentValues  values= new ContentValues();
             if(updateState==1)
             {
                values.put("updatestatus",updateState);
             }
             values.put("announcer", (String)recordMap.get("announcer"));
             values.put("sections", (Integer)recordMap.get("sections"));
             values.put("hot", (Long)recordMap.get("hot"));
             values.put("commentcount", (Integer)recordMap.get("commentCount"));
             
             String where = "bookid="+bookid;
             int updateNum = db.update(TABLE_NAMES[6], values, where,null);
            
              if(updateNum>0)
              {
                  result = true;
              }
              else if(updateResetVersion)
              {
                  values= new ContentValues();
                  
                  values.put("bookid", bookid);
                  values.put("name", (String)recordMap.get("name"));
                  values.put("author", (String)recordMap.get("author"));
                  values.put("announcer",(String)recordMap.get("announcer"));
                  values.put("hot", (Long)recordMap.get("hot"));
                  values.put("cover", (String)recordMap.get("cover"));
                  values.put("sections",(Integer)recordMap.get("sections"));
                  values.put("state",(Integer)recordMap.get("state"));
                  values.put("commentcount",(Integer)recordMap.get("commentCount"));
                  values.put("category",0); 
                  values.put("updatetype", 1);
                  values.put("updatestatus",updateState);
                  
                  String[] args1  = new String[1]; 
                  args1[0] = String.valueOf(1);
                  
                  c = db.query(TABLE_NAMES[6], null, "updatetype<=?", args1, null, null,"id asc");
                  // Same trimming rule as addFavorite: at least 20 rows with updatetype at most 1
                  // cause the lowest-id one to be hidden or deleted.
                  if(c.getCount()>=20)
                  {
                   c.moveToFirst();
                   int update_type = c.getInt(c.getColumnIndexOrThrow("updatetype"));
                   if(update_type==1)
                   {
                       ContentValues newvalues = new ContentValues();
                       newvalues.put("updatetype", 2);
                       where = "bookid="+c.getLong(c.getColumnIndexOrThrow("bookid"));
                       db.update(TABLE_NAMES[6], newvalues, where, null);
                   }
                   else
                   {
                       String strbookid[] = new String[1];
                       strbookid[0] = String.valueOf(c.getLong(c.getColumnIndexOrThrow("bookid")));
                       db.delete(TABLE_NAMES[6], "bookid=?", strbookid);
                   }
                  }
                  insertid = db.insert(TABLE_NAMES[6], null, values);
                  result = insertid!=-1;
              }
              
              // When updateState is 1, the book's chapter page and detail versions are set to 0,
              // regardless of which branch ran above.
              if(updateState==1)
              {
                  where = "bookid="+bookid; 
                  values = new ContentValues();
                  values.put("version", 0);
                  db.update(TABLE_NAMES[3], values, where, null);
                  db.update(TABLE_NAMES[7], values, where, null);
              } 
         }catch(Exception e){
             Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
         }
         finally{
             if(c!=null)c.close();
             if(db!=null&&db.isOpen())db.close();
             lock.unlock();
         }
         return result;
     }
}
