/*
 * Keeps the category table. A lazily created singleton borrows the category DAO from the shared
 * database holder and offers lookups and name-sorted queries. It also fills in the JSON hooks of
 * the base class, so imported category arrays become rows. Creating the first instance opens the
 * database through CoreDataManager.
 */
package ua.a5.haiku.model.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ua.a5.haiku.dao.Category;
import ua.a5.haiku.dao.CategoryDao;

public final class CategoryManager extends BaseEntityManager<Category> {

  private CategoryDao categoryDao;
  private static CategoryManager _instance;

  private CategoryManager() {
    this.categoryDao = CoreDataManager.instance().categoryDao;
  }

  public static synchronized CategoryManager instance() {
    if (_instance==null) {
      _instance = new CategoryManager();
    }
    return _instance;
  }

  public Category findById( Long id ) {
    return categoryDao.load(id);
  }

  public List<Category> findAll() {
    return categoryDao.loadAll();
  }

  public List<Category> findAllOrderedByName() {
    return categoryDao.queryBuilder().orderAsc(CategoryDao.Properties.Category_name).list();
  }

  /**
   * Despite the parameter name, the filter is on the category type column, and the results come
   * back sorted by name.
   */
  public List<Category> findAllByCategoryType(long category_id) {
    return categoryDao.queryBuilder()
        .where(CategoryDao.Properties.Category_type.eq(category_id))
        .orderAsc(CategoryDao.Properties.Category_name).list();
  }

  @Override
  public void deleteAll() {
    categoryDao.deleteAll();
  }

  @Override
  public long countAll() {
    return categoryDao.count();
  }

  @Override
  public Category add(JSONObject jsonObject) {
    // Missing keys do not fail: optLong gives 0 and optString gives an empty string, so a record
    // with only a name still becomes a row.
    Category category = new Category();
    category.setCategory_id(jsonObject.optLong("category_id"));
    category.setCategory_type(jsonObject.optLong("category_type"));
    category.setCategory_name(jsonObject.optString("category_name"));
    category.setAuthor_pic(jsonObject.optString("author_pic"));
    category.setAuthor_name(jsonObject.optString("author_name"));
    category.setAuthor_years(jsonObject.optString("author_years"));
    category.setAuthor_bio(jsonObject.optString("author_bio"));
    return category;
  }

  @Override
  public void addAllEntities(List<Category> entities) {
    ArrayList<Category> categories = new ArrayList<Category>();
    for (Category entity : entities) {
      categories.add(entity);
    }
    // All rows go in with one transaction, so one import array is stored together.
    categoryDao.insertInTx(categories);
  }

}
