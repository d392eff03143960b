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
 * Maps HomeTaskBean to its table. Rows are keyed by the pair (user_id, id), so the same task id
 * can appear once per user.
 */
public final class HomeTaskBean_Table extends b_2<HomeTaskBean> {
  public static final c.c.i.y.b_2<String> user_id = new c.c.i.y.b_2<>(HomeTaskBean.class, "user_id");

  public static final c.c.i.y.b_2<String> id = new c.c.i.y.b_2<>(HomeTaskBean.class, "id");

  public static final c.c.i.y.b_2<Double> bonus = new c.c.i.y.b_2<>(HomeTaskBean.class, "bonus");

  public static final c.c.i.y.b_2<Integer> match_size = new c.c.i.y.b_2<>(HomeTaskBean.class, "match_size");

  public static final c.c.i.y.b_2<Integer> power = new c.c.i.y.b_2<>(HomeTaskBean.class, "power");

  public static final c.c.i.y.b_2<Integer> status = new c.c.i.y.b_2<>(HomeTaskBean.class, "status");

  public static final c.c.i.y.b_2<Integer> task_reward = new c.c.i.y.b_2<>(HomeTaskBean.class, "task_reward");

  public static final c.c.i.y.b_2<Integer> task_type = new c.c.i.y.b_2<>(HomeTaskBean.class, "task_type");

  public static final c.c.i.y.b_2<String> task_custom_data = new c.c.i.y.b_2<>(HomeTaskBean.class, "task_custom_data");

  /**
   * Order matches the column order of the insert and save queries.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{user_id,id,bonus,match_size,power,status,task_reward,task_type,task_custom_data};

  public HomeTaskBean_Table(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final c.c.i.y.b_2 getProperty(String columnName) {
    // Cases match backtick-quoted names. Any other name throws IllegalArgumentException.
    columnName = c.c.b_2.d(columnName);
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

  /**
   * Binds the two key columns in WHERE-clause order: user_id, then id.
   */
  @Override
  public final void bindToDeleteStatement(i statement, HomeTaskBean model) {
    statement.b(1, model.getUser_id());
    statement.b(2, model.getId());
  }

  /**
   * Indexes 1 to 9 follow the column list shared by the insert and save queries. Changing one
   * column means changing the binding and both queries.
   */
  @Override
  public final void bindToInsertStatement(i statement, HomeTaskBean model) {
    statement.b(1, model.getUser_id());
    statement.b(2, model.getId());
    statement.a(3, model.getBonus());
    statement.a(4, model.getMatch_size());
    statement.a(5, model.getPower());
    statement.a(6, model.getStatus());
    statement.a(7, model.getTask_reward());
    statement.a(8, model.getTask_type());
    statement.b(9, model.getTask_custom_data());
  }

  /**
   * Indexes 1 to 9 fill the SET list and 10 to 11 the WHERE keys. Both take the model's current
   * keys, so an update never changes a row's key; it only rewrites the other columns.
   */
  @Override
  public final void bindToUpdateStatement(i statement, HomeTaskBean model) {
    statement.b(1, model.getUser_id());
    statement.b(2, model.getId());
    statement.a(3, model.getBonus());
    statement.a(4, model.getMatch_size());
    statement.a(5, model.getPower());
    statement.a(6, model.getStatus());
    statement.a(7, model.getTask_reward());
    statement.a(8, model.getTask_type());
    statement.b(9, model.getTask_custom_data());
    statement.b(10, model.getUser_id());
    statement.b(11, model.getId());
  }

  @Override
  public final boolean exists(HomeTaskBean model, k wrapper) {
    return t.b().a(HomeTaskBean.class).a(getPrimaryConditionClause(model)).e(wrapper);
  }

  /**
   * Matches on both key columns, the same pair used by delete and update.
   */
  @Override
  public final p getPrimaryConditionClause(HomeTaskBean model) {
    p clause = p.k();
    clause.a(user_id.a(model.getUser_id()));
    clause.a(id.a(model.getId()));
    return clause;
  }

  @Override
  public final HomeTaskBean loadFromCursor(l cursor,
      k wrapper) {
    HomeTaskBean model = new HomeTaskBean();
    model.setUser_id(cursor.d("user_id"));
    model.setId(cursor.d("id"));
    model.setBonus(cursor.a("bonus", (Double)null));
    model.setMatch_size(cursor.a("match_size", (Integer)null));
    model.setPower(cursor.a("power", (Integer)null));
    model.setStatus(cursor.b("status"));
    model.setTask_reward(cursor.a("task_reward", (Integer)null));
    model.setTask_type(cursor.a("task_type", (Integer)null));
    model.setTask_custom_data(cursor.d("task_custom_data"));
    return model;
  }

  @Override
  public final String getCreationQuery() {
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
    // Because of the composite key, saving an existing (user_id, id) pair replaces the whole row.
    // The plain insert query fails on that conflict instead.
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
