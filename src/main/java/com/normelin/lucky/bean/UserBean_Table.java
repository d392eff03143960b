/*
 * Maps UserBean objects to the SQLite table `UserBean` through DBFlow's ModelAdapter, with six
 * columns keyed by user_id. The static Property fields name each column for query building, and
 * getProperty turns a column name back into one of them. Each write path pairs a fixed SQL string
 * with a bind method that fills its placeholders from the model's getters in the same column
 * order. loadFromCursor rebuilds a fresh UserBean from a row by column name, and exists, delete
 * and update all find rows by user_id alone.
 */
package com.normelin.lucky.bean;

import com.dbflow5.StringUtils;
import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.SQLite;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public final class UserBean_Table extends ModelAdapter<UserBean> {
  public static final Property<String> user_id = new Property<String>(UserBean.class, "user_id");

  public static final Property<String> session = new Property<String>(UserBean.class, "session");

  public static final Property<String> user_name = new Property<String>(UserBean.class, "user_name");

  /**
   * power and coin are INTEGER columns read back as Integer and Long, while play_giftcard is a
   * REAL column read back as Double.
   */
  public static final Property<Integer> power = new Property<Integer>(UserBean.class, "power");

  public static final Property<Double> play_giftcard = new Property<Double>(UserBean.class, "play_giftcard");

  public static final Property<Long> coin = new Property<Long>(UserBean.class, "coin");

  /**
   * The order here matches the creation, insert and save column lists, and getAllColumnProperties
   * hands out this same shared array rather than a copy, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{user_id, session, user_name, power, play_giftcard, coin};

  public UserBean_Table(DBFlowDatabase authorizedDatabase) {
    super(authorizedDatabase);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The cases are backtick-quoted, so the name passes through StringUtils.quoteIfNeeded first.
    // An unknown name throws instead of returning null.
    columnName = StringUtils.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`":
        return user_id;
      case "`session`":
        return session;
      case "`user_name`":
        return user_name;
      case "`power`":
        return power;
      case "`play_giftcard`":
        return play_giftcard;
      case "`coin`":
        return coin;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final Class<UserBean> getTable() {
    return UserBean.class;
  }

  @Override
  public final String getTableName() {
    return "`UserBean`";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserBean model) {
    // Fills the only placeholder in getDeleteStatementQuery; a null user_id binds as NULL, and
    // `user_id`=NULL never matches in SQLite, so nothing is deleted.
    statement.bindStringOrNull(1, model.getUser_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserBean model) {
    // Indices 1 to 6 follow the column list of both getInsertStatementQuery and
    // getSaveStatementQuery, so a column change must keep both strings and this order in step.
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getSession());
    statement.bindStringOrNull(3, model.getUser_name());
    statement.bindNumberOrNull(4, model.getPower());
    statement.bindDoubleOrNull(5, model.getPlay_giftcard());
    statement.bindNumberOrNull(6, model.getCoin());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserBean model) {
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getSession());
    statement.bindStringOrNull(3, model.getUser_name());
    statement.bindNumberOrNull(4, model.getPower());
    statement.bindDoubleOrNull(5, model.getPlay_giftcard());
    statement.bindNumberOrNull(6, model.getCoin());
    // Placeholder 7 is the WHERE `user_id`=? of the update query; the key is bound a second time
    // because placeholders 1 to 6 also rewrite user_id.
    statement.bindStringOrNull(7, model.getUser_id());
  }

  @Override
  public final boolean exists(UserBean model, DatabaseWrapper wrapper) {
    // Runs a count query filtered by the same single-key clause that delete and update use.
    return SQLite.selectCountOf().from(UserBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // user_id is the whole primary key, so one equality term identifies at most one row.
    clause.and(user_id.eq(model.getUser_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run when the table is already present, but it never changes the
    // columns of an existing table.
    return "CREATE TABLE IF NOT EXISTS `UserBean`(`user_id` TEXT, `session` TEXT, `user_name` TEXT, `power` INTEGER, `play_giftcard` REAL, `coin` INTEGER, PRIMARY KEY(`user_id`))";
  }

  @Override
  public final UserBean loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
    UserBean model = new UserBean();
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setSession(cursor.getStringOrDefault("session"));
    model.setUser_name(cursor.getStringOrDefault("user_name"));
    // A null default leaves power, play_giftcard and coin null instead of zero when the cursor
    // yields no value.
    model.setPower(cursor.getIntOrDefault("power", null));
    model.setPlay_giftcard(cursor.getDoubleOrDefault("play_giftcard", null));
    model.setCoin(cursor.getLongOrDefault("coin", null));
    return model;
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserBean` WHERE `user_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserBean`(`user_id`,`session`,`user_name`,`power`,`play_giftcard`,`coin`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // INSERT OR REPLACE turns save into an upsert on user_id: a row with the same key is replaced
    // whole, so fields that are null in the model become NULL.
    return "INSERT OR REPLACE INTO `UserBean`(`user_id`,`session`,`user_name`,`power`,`play_giftcard`,`coin`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserBean` SET `user_id`=?,`session`=?,`user_name`=?,`power`=?,`play_giftcard`=?,`coin`=? WHERE `user_id`=?";
  }
}
