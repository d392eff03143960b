/*
 * A DBFlow ModelAdapter maps RedeemPayBean to the RedeemPayBean SQLite table, keyed on id alone.
 * Insert, save, update and delete bind the bean's fields to the placeholders of the SQL strings
 * below, in column order. loadFromCursor turns one row back into a bean.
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

public final class RedeemPayBean_Table extends ModelAdapter<RedeemPayBean> {
  public static final Property<Long> id = new Property<>(RedeemPayBean.class, "id");

  public static final Property<Integer> redeem_type = new Property<>(RedeemPayBean.class, "redeem_type");

  public static final Property<Double> redeem_value = new Property<>(RedeemPayBean.class, "redeem_value");

  public static final Property<Long> need_coin = new Property<>(RedeemPayBean.class, "need_coin");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,redeem_type,redeem_value,need_coin};

  public RedeemPayBean_Table(DBFlowDatabase databaseDefinition) {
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final Class<RedeemPayBean> getTable() {
    return RedeemPayBean.class;
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RedeemPayBean model) {
    // Only id is bound, matching the single placeholder of the delete query.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RedeemPayBean model) {
    // Positions follow the column list of insert and save. redeem_value is bound as a double to
    // the REAL column.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindNumberOrNull(2, model.getRedeem_type());
    statement.bindDoubleOrNull(3, model.getRedeem_value());
    statement.bindNumberOrNull(4, model.getNeed_coin());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RedeemPayBean model) {
    statement.bindNumberOrNull(1, model.getId());
    statement.bindNumberOrNull(2, model.getRedeem_type());
    statement.bindDoubleOrNull(3, model.getRedeem_value());
    statement.bindNumberOrNull(4, model.getNeed_coin());
    // Position 5 is the WHERE id, the same value as position 1.
    statement.bindNumberOrNull(5, model.getId());
  }

  @Override
  public final boolean exists(RedeemPayBean model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(RedeemPayBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RedeemPayBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id decides existence and which row update and delete touch.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final RedeemPayBean loadFromCursor(FlowCursor cursor,
      DatabaseWrapper wrapper) {
    RedeemPayBean model = new RedeemPayBean();
    // Every column is read with the overload that has no default argument, so a NULL cell gives
    // the library default rather than null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setRedeem_type(cursor.getIntOrDefault("redeem_type"));
    model.setRedeem_value(cursor.getDoubleOrDefault("redeem_value"));
    model.setNeed_coin(cursor.getLongOrDefault("need_coin"));
    return model;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `RedeemPayBean`(`id` INTEGER, `redeem_type` INTEGER, `redeem_value` REAL, `need_coin` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `RedeemPayBean` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `RedeemPayBean`(`id`,`redeem_type`,`redeem_value`,`need_coin`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // Saving a bean whose id is already stored replaces that row.
    return "INSERT OR REPLACE INTO `RedeemPayBean`(`id`,`redeem_type`,`redeem_value`,`need_coin`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`RedeemPayBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RedeemPayBean` SET `id`=?,`redeem_type`=?,`redeem_value`=?,`need_coin`=? WHERE `id`=?";
  }
}
