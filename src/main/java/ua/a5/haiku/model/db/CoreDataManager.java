/*
 * Opens the app's SQLite database once and exposes the session and the per-table DAOs that the
 * entity managers share.
 */
package ua.a5.haiku.model.db;

import android.database.sqlite.SQLiteDatabase;

import ua.a5.haiku.AppManager;
import ua.a5.haiku.dao.CategoryDao;
import ua.a5.haiku.dao.DaoMaster;
import ua.a5.haiku.dao.DaoSession;
import ua.a5.haiku.dao.ItemDao;

public final class CoreDataManager
{
    public DaoMaster.DevOpenHelper helper;
    public SQLiteDatabase db;
    public DaoMaster daoMaster;
    public DaoSession daoSession;
    public ItemDao itemDao;
    public CategoryDao categoryDao;

    private static CoreDataManager _instance;

    /**
     * Each step needs the one before it: the helper yields a writable database, the master wraps
     * it, the session comes from the master, and the DAOs come from the session.
     */
    private CoreDataManager() {

        helper = new DaoMaster.DevOpenHelper(AppManager.instance(), "db_haiku", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

        itemDao = daoSession.getItemDao();
        categoryDao = daoSession.getCategoryDao();
    }

    public static synchronized CoreDataManager instance()
    {
        if (_instance==null)
        {
            _instance = new CoreDataManager();
        }
        return _instance;
    }
}
