/*
 * Keeps the item table in the same way CategoryManager keeps categories. A lazily created
 * singleton takes the item DAO from CoreDataManager. It serves lookups by id, category, favourite
 * flag and random pick, and turns JSON records into items for the base-class import path.
 */
package ua.a5.haiku.model.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ua.a5.haiku.dao.Item;
import ua.a5.haiku.dao.ItemDao;

public final class ItemsManager extends BaseEntityManager<Item> {

  private ItemDao itemDao;
  private static ItemsManager _instance;

  private ItemsManager() {
    this.itemDao = CoreDataManager.instance().itemDao;
  }

  public static synchronized ItemsManager instance() {
    if (_instance==null) {
      _instance = new ItemsManager();
    }
    return _instance;
  }

  public Item findById( Long id ) {
    return itemDao.load(id);
  }

  public List<Item> findByCategory(Long category_id) {
    return itemDao.queryBuilder().where(ItemDao.Properties.Category_id.eq(category_id)).list();
  }

  public Item getRandomItem() {
	// SQLite orders the rows randomly and one is kept; unique() gives null when the table is
	// empty, so callers must handle a null item.
	return itemDao.queryBuilder().orderRaw("RANDOM()").limit(1).unique();
  }

  public List<Item> findAll() {
    return itemDao.loadAll();
  }

  public List<Item> findAllOrderedByCategory() {
    return itemDao.queryBuilder().orderAsc(ItemDao.Properties.Category_id).list();
  }

  public long countAllByCategory(Long category_id) {
    return itemDao.queryBuilder().where(ItemDao.Properties.Category_id.eq(category_id)).count();
  }

  public long saveOrUpdate(Item item) {
    // Replaces a row with the same key instead of failing, and returns the row id.
    return itemDao.insertOrReplace(item);
  }

  public void saveCollection(List<Item> itemList) {
    itemDao.insertInTx(itemList);
  }

  public void delete(Item item) {
    itemDao.delete(item);
  }

  public List<Item> findAllFavourites() {
    return itemDao.queryBuilder().where(ItemDao.Properties.Is_favorite.eq(true)).list();
  }

  public Item getRandomFavoriteItem() {
	return itemDao.queryBuilder().where(ItemDao.Properties.Is_favorite.eq(true)).orderRaw("RANDOM()").limit(1).unique();
  }

    @Override
    public void deleteAll() {
        itemDao.deleteAll();
    }

    @Override
  public long countAll() {
    return itemDao.count();
  }

  @Override
  public Item add(JSONObject jsonObject) {
      Item item = new Item();
      item.setCategory_id( jsonObject.optLong("category_id") );
      item.setBody( jsonObject.optString("body") );
      // Every imported item starts as not a favourite; only category and body come from the
      // record, with 0 and an empty string when they are missing.
      item.setIs_favorite(false);
      return item;
  }

  @Override
  public void addAllEntities( List<Item> entities ) {
    ArrayList<Item> items = new ArrayList<Item>();
    for (Item entity : entities) {
      items.add(entity);
    }
    itemDao.insertInTx(items);
  }

}
