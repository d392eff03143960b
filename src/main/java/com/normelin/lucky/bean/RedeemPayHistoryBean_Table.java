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
 * Maps RedeemPayHistoryBean to its table. The primary key is create_time, not id, so delete,
 * update, exists and save all match on create_time.
 */
public final class RedeemPayHistoryBean_Table extends b_2<RedeemPayHistoryBean> {
  public static final c.c.i.y.b_2<Long> id = new c.c.i.y.b_2<>(RedeemPayHistoryBean.class, "id");

  public static final c.c.i.y.b_2<Integer> redeem_type = new c.c.i.y.b_2<>(RedeemPayHistoryBean.class, "redeem_type");

  /**
   * Integer here, unlike the Double column of the same name in RedeemPayBean.
   */
  public static final c.c.i.y.b_2<Integer> redeem_value = new c.c.i.y.b_2<>(RedeemPayHistoryBean.class, "redeem_value");

  public static final c.c.i.y.b_2<Long> need_coin = new c.c.i.y.b_2<>(RedeemPayHistoryBean.class, "need_coin");

  public static final c.c.i.y.b_2<Integer> status = new c.c.i.y.b_2<>(RedeemPayHistoryBean.class, "status");

  public static final c.c.i.y.b_2<String> create_time = new c.c.i.y.b_2<>(RedeemPayHistoryBean.class, "create_time");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,redeem_type,redeem_value,need_coin,status,create_time};

  public RedeemPayHistoryBean_Table(DBFlowDatabase databaseDefinition) {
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
  public final void bindToDeleteStatement(i statement, RedeemPayHistoryBean model) {
    // Only create_time is bound because it is the sole key.
    statement.b(1, model.getCreate_time());
  }

  @Override
  public final void bindToInsertStatement(i statement, RedeemPayHistoryBean model) {
    statement.a(1, model.getId());
    statement.a(2, model.getRedeem_type());
    statement.a(3, model.getRedeem_value());
    statement.a(4, model.getNeed_coin());
    statement.a(5, model.getStatus());
    statement.b(6, model.getCreate_time());
  }

  /**
   * Indexes 1 to 6 fill the SET list and 7 the WHERE key. Both take the model's create_time, so an
   * update never moves a row to another key.
   */
  @Override
  public final void bindToUpdateStatement(i statement, RedeemPayHistoryBean model) {
    statement.a(1, model.getId());
    statement.a(2, model.getRedeem_type());
    statement.a(3, model.getRedeem_value());
    statement.a(4, model.getNeed_coin());
    statement.a(5, model.getStatus());
    statement.b(6, model.getCreate_time());
    statement.b(7, model.getCreate_time());
  }

  @Override
  public final boolean exists(RedeemPayHistoryBean model, k wrapper) {
    return t.b().a(RedeemPayHistoryBean.class).a(getPrimaryConditionClause(model)).e(wrapper);
  }

  @Override
  public final p getPrimaryConditionClause(RedeemPayHistoryBean model) {
    p clause = p.k();
    // Identity is the create_time text alone; id plays no part in matching.
    clause.a(create_time.a(model.getCreate_time()));
    return clause;
  }

  @Override
  public final RedeemPayHistoryBean loadFromCursor(l cursor,
      k wrapper) {
    RedeemPayHistoryBean model = new RedeemPayHistoryBean();
    model.setId(cursor.c("id"));
    model.setRedeem_type(cursor.b("redeem_type"));
    model.setRedeem_value(cursor.b("redeem_value"));
    model.setNeed_coin(cursor.c("need_coin"));
    model.setStatus(cursor.b("status"));
    model.setCreate_time(cursor.d("create_time"));
    return model;
  }

  @Override
  public final String getCreationQuery() {
    // Two records with the same create_time text share one key. The insert query fails on the
    // second, while the save query replaces the first.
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
    return "INSERT OR REPLACE INTO `RedeemPayHistoryBean`(`id`,`redeem_type`,`redeem_value`,`need_coin`,`status`,`create_time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`RedeemPayHistoryBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `RedeemPayHistoryBean` SET `id`=?,`redeem_type`=?,`redeem_value`=?,`need_coin`=?,`status`=?,`create_time`=? WHERE `create_time`=?";
  }
}
