/*
 * A DBFlow ModelAdapter maps RedeemPayHistoryBean to its SQLite table. The primary key is the
 * create_time text, not id. The bind methods fill the placeholders of the SQL strings at the end
 * in column order, and loadFromCursor rebuilds a bean from one row. Because the key is the
 * timestamp string, two records with equal create_time count as the same row.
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

public final class RedeemPayHistoryBean_Table extends ModelAdapter<RedeemPayHistoryBean> {
  public static final Property<Long> id = new Property<>(RedeemPayHistoryBean.class, "id");

  public static final Property<Integer> redeem_type = new Property<>(RedeemPayHistoryBean.class, "redeem_type");

  /**
   * Integer here, while the RedeemPayBean table declares redeem_value as Double.
   */
  public static final Property<Integer> redeem_value = new Property<>(RedeemPayHistoryBean.class, "redeem_value");

  public static final Property<Long> need_coin = new Property<>(RedeemPayHistoryBean.class, "need_coin");

  public static final Property<Integer> status = new Property<>(RedeemPayHistoryBean.class, "status");

  public static final Property<String> create_time = new Property<>(RedeemPayHistoryBean.class, "create_time");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,redeem_type,redeem_value,need_coin,status,create_time};

  public RedeemPayHistoryBean_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    columnName = StringUtils.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`redeem_type`": {
        return redeem_type;
      }
      case "`redeem_value`": {
        return redeem_value;
      }
      case "`need_coin`": {
        return need_coin;
      }
      case "`status`": {
        return status;
      }
      case "`create_time`": {
        return create_time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final Class<RedeemPayHistoryBean> getTable() {
    return RedeemPayHistoryBean.class;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RedeemPayHistoryBean model) {
    // Only create_time is bound, because it is the key of the delete query.
    statement.bindStringOrNull(1, model.getCreate_time());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RedeemPayHistoryBean model) {
    // Positions 1 to 6 follow the column list of insert and save, and id is an ordinary column.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindNumberOrNull(2, model.getRedeem_type());
    statement.bindNumberOrNull(3, model.getRedeem_value());
    statement.bindNumberOrNull(4, model.getNeed_coin());
    statement.bindNumberOrNull(5, model.getStatus());
    statement.bindStringOrNull(6, model.getCreate_time());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RedeemPayHistoryBean model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindNumberOrNull(2, model.getRedeem_type());
    statement.bindNumberOrNull(3, model.getRedeem_value());
    statement.bindNumberOrNull(4, model.getNeed_coin());
    statement.bindNumberOrNull(5, model.getStatus());
    statement.bindStringOrNull(6, model.getCreate_time());
    // Position 7 is the WHERE create_time, the same value as position 6, so the key is kept.
    statement.bindStringOrNull(7, model.getCreate_time());
  }

  @Override
  public final boolean exists(RedeemPayHistoryBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(RedeemPayHistoryBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RedeemPayHistoryBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id takes no part, so exists, update and delete find rows by create_time only.
    clause.and(create_time.eq(model.getCreate_time()));
    return clause;
  }

  @Override
  public final RedeemPayHistoryBean loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    RedeemPayHistoryBean model = new RedeemPayHistoryBean();
    // Every column is read with the overload that has no default argument, so a NULL cell gives
    // the library default rather than null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setRedeem_type(cursor.getIntOrDefault("redeem_type"));
    model.setRedeem_value(cursor.getIntOrDefault("redeem_value"));
    model.setNeed_coin(cursor.getLongOrDefault("need_coin"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setCreate_time(cursor.getStringOrDefault("create_time"));
    return model;
  }

  @Override
  public final String getCreationQuery() {
    // A primary key on a TEXT column allows one row per distinct create_time string.
    return "CREATE TABLE IF NOT EXISTS `RedeemPayHistoryBean`(`id` INTEGER, `redeem_type` INTEGER, `redeem_value` INTEGER, `need_coin` INTEGER, `status` INTEGER, `create_time` TEXT, PRIMARY KEY(`create_time`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RedeemPayHistoryBean` WHERE `create_time`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RedeemPayHistoryBean`(`id`,`redeem_type`,`redeem_value`,`need_coin`,`status`,`create_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // Save a row with id 1, then one with id 2 and the same create_time: only the id 2 row
    // remains, because the key matches.
    return "INSERT OR REPLACE INTO `RedeemPayHistoryBean`(`id`,`redeem_type`,`redeem_value`,`need_coin`,`status`,`create_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`RedeemPayHistoryBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Updating a bean also rewrites the id column of the row found by create_time.
    return "UPDATE `RedeemPayHistoryBean` SET `id`=?,`redeem_type`=?,`redeem_value`=?,`need_coin`=?,`status`=?,`create_time`=? WHERE `create_time`=?";
  }
}
