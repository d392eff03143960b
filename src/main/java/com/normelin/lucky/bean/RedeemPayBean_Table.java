package com.normelin.lucky.bean;

import c.c.c.b_2;
import c.c.g.i;
import c.c.g.k;
import c.c.g.l;
import c.c.i.p;
import c.c.i.t;
import c.c.i.y.a_2;
import com.dbflow5.config.DBFlowDatabase;

/**
 * Maps RedeemPayBean to its table, keyed by the single id column.
 */
public final class RedeemPayBean_Table extends b_2<RedeemPayBean> {
  public static final c.c.i.y.b_2<Long> id = new c.c.i.y.b_2<>(RedeemPayBean.class, "id");

  public static final c.c.i.y.b_2<Integer> redeem_type = new c.c.i.y.b_2<>(RedeemPayBean.class, "redeem_type");

  public static final c.c.i.y.b_2<Double> redeem_value = new c.c.i.y.b_2<>(RedeemPayBean.class, "redeem_value");

  public static final c.c.i.y.b_2<Long> need_coin = new c.c.i.y.b_2<>(RedeemPayBean.class, "need_coin");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,redeem_type,redeem_value,need_coin};

  public RedeemPayBean_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final c.c.i.y.b_2 getProperty(String columnName) {
    columnName = c.c.b_2.d(columnName);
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
  public final void bindToDeleteStatement(i statement, RedeemPayBean model) {
    // Only id is bound because delete matches the primary key alone.
    statement.a(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(i statement, RedeemPayBean model) {
    statement.a(1, model.getId());
    statement.a(2, model.getRedeem_type());
    statement.a(3, model.getRedeem_value());
    statement.a(4, model.getNeed_coin());
  }

  @Override
  public final void bindToUpdateStatement(i statement, RedeemPayBean model) {
    // Indexes 1 to 4 fill the SET list and 5 the WHERE id. Both take the model's id, so the key
    // never changes on update.
    statement.a(1, model.getId());
    statement.a(2, model.getRedeem_type());
    statement.a(3, model.getRedeem_value());
    statement.a(4, model.getNeed_coin());
    statement.a(5, model.getId());
  }

  @Override
  public final boolean exists(RedeemPayBean model, k wrapper) {
    return t.b().a(RedeemPayBean.class).a(getPrimaryConditionClause(model)).e(wrapper);
  }

  @Override
  public final p getPrimaryConditionClause(RedeemPayBean model) {
    p clause = p.k();
    clause.a(id.a(model.getId()));
    return clause;
  }

  @Override
  public final RedeemPayBean loadFromCursor(l cursor,
      k wrapper) {
    RedeemPayBean model = new RedeemPayBean();
    model.setId(cursor.c("id"));
    model.setRedeem_type(cursor.b("redeem_type"));
    model.setRedeem_value(cursor.a("redeem_value"));
    model.setNeed_coin(cursor.c("need_coin"));
    return model;
  }

  @Override
  public final String getCreationQuery() {
    // redeem_value is REAL here and read as Double. RedeemPayHistoryBean stores a column of the
    // same name as INTEGER.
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
    // Saving an existing id replaces the whole row instead of failing like the plain insert.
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
