/*
 * A DBFlow ModelAdapter maps HomeTaskBean to the HomeTaskBean SQLite table, keyed on the pair
 * user_id and id. Its Property fields are used to build queries. The bind methods fill the
 * positional parameters of the SQL strings at the end of the class, and loadFromCursor builds a
 * bean from one row. The bind order must follow each query's column order.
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

public final class HomeTaskBean_Table extends ModelAdapter<HomeTaskBean> {
  public static final Property<String> user_id = new Property<>(HomeTaskBean.class, "user_id");

  public static final Property<String> id = new Property<>(HomeTaskBean.class, "id");

  public static final Property<Double> bonus = new Property<>(HomeTaskBean.class, "bonus");

  public static final Property<Integer> match_size = new Property<>(HomeTaskBean.class, "match_size");

  public static final Property<Integer> power = new Property<>(HomeTaskBean.class, "power");

  public static final Property<Integer> status = new Property<>(HomeTaskBean.class, "status");

  public static final Property<Integer> task_reward = new Property<>(HomeTaskBean.class, "task_reward");

  public static final Property<Integer> task_type = new Property<>(HomeTaskBean.class, "task_type");

  public static final Property<String> task_custom_data = new Property<>(HomeTaskBean.class, "task_custom_data");

  /**
   * Same order as the columns of the insert and save statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{user_id,id,bonus,match_size,power,status,task_reward,task_type,task_custom_data};

  public HomeTaskBean_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks to a bare name, so "status" and "`status`" both match the cases below.
    columnName = StringUtils.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`user_id`": {
        return user_id;
      }
      case "`id`": {
        return id;
      }
      case "`bonus`": {
        return bonus;
      }
      case "`match_size`": {
        return match_size;
      }
      case "`power`": {
        return power;
      }
      case "`status`": {
        return status;
      }
      case "`task_reward`": {
        return task_reward;
      }
      case "`task_type`": {
        return task_type;
      }
      case "`task_custom_data`": {
        return task_custom_data;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final Class<HomeTaskBean> getTable() {
    return HomeTaskBean.class;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HomeTaskBean model) {
    // Only the two key columns are bound, matching the two placeholders of the delete query.
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HomeTaskBean model) {
    // Positions 1 to 9 follow the column list of both insert and save, and a null field is bound
    // as SQL NULL.
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getId());
    statement.bindDoubleOrNull(3, model.getBonus());
    statement.bindNumberOrNull(4, model.getMatch_size());
    statement.bindNumberOrNull(5, model.getPower());
    statement.bindNumberOrNull(6, model.getStatus());
    statement.bindNumberOrNull(7, model.getTask_reward());
    statement.bindNumberOrNull(8, model.getTask_type());
    statement.bindStringOrNull(9, model.getTask_custom_data());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HomeTaskBean model) {
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getId());
    statement.bindDoubleOrNull(3, model.getBonus());
    statement.bindNumberOrNull(4, model.getMatch_size());
    statement.bindNumberOrNull(5, model.getPower());
    statement.bindNumberOrNull(6, model.getStatus());
    statement.bindNumberOrNull(7, model.getTask_reward());
    statement.bindNumberOrNull(8, model.getTask_type());
    statement.bindStringOrNull(9, model.getTask_custom_data());
    // Positions 10 and 11 fill the WHERE clause with the same key as positions 1 and 2, so the row
    // is rewritten in place with its key unchanged.
    statement.bindStringOrNull(10, model.getUser_id());
    statement.bindStringOrNull(11, model.getId());
  }

  @Override
  public final boolean exists(HomeTaskBean model, DatabaseWrapper wrapper) {
    // True when a row with both key values matching is counted.
    return SQLite.selectCountOf().from(HomeTaskBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HomeTaskBean model) {
    // Both key columns are ANDed, so a row with the same id under another user_id does not match.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(user_id.eq(model.getUser_id()));
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final HomeTaskBean loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    HomeTaskBean model = new HomeTaskBean();
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setId(cursor.getStringOrDefault("id"));
    // Nullable numeric columns pass null as the default, so a NULL cell stays null in the bean.
    model.setBonus(cursor.getDoubleOrDefault("bonus", null));
    model.setMatch_size(cursor.getIntOrDefault("match_size", null));
    model.setPower(cursor.getIntOrDefault("power", null));
    // Unlike the other numeric columns, status uses the overload without a default, so a NULL cell
    // gives the library default rather than null.
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setTask_reward(cursor.getIntOrDefault("task_reward", null));
    model.setTask_type(cursor.getIntOrDefault("task_type", null));
    model.setTask_custom_data(cursor.getStringOrDefault("task_custom_data"));
    return model;
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows one row for each (user_id, id) pair, and many ids for one user.
    return "CREATE TABLE IF NOT EXISTS `HomeTaskBean`(`user_id` TEXT, `id` TEXT, `bonus` REAL, `match_size` INTEGER, `power` INTEGER, `status` INTEGER, `task_reward` INTEGER, `task_type` INTEGER, `task_custom_data` TEXT, PRIMARY KEY(`user_id`, `id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HomeTaskBean` WHERE `user_id`=? AND `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HomeTaskBean`(`user_id`,`id`,`bonus`,`match_size`,`power`,`status`,`task_reward`,`task_type`,`task_custom_data`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // A duplicate key replaces the existing row here, while the plain insert fails on the key
    // conflict.
    return "INSERT OR REPLACE INTO `HomeTaskBean`(`user_id`,`id`,`bonus`,`match_size`,`power`,`status`,`task_reward`,`task_type`,`task_custom_data`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`HomeTaskBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HomeTaskBean` SET `user_id`=?,`id`=?,`bonus`=?,`match_size`=?,`power`=?,`status`=?,`task_reward`=?,`task_type`=?,`task_custom_data`=? WHERE `user_id`=? AND `id`=?";
  }
}
