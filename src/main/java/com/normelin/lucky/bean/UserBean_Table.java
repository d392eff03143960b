package com.normelin.lucky.bean;

import c.c.c.b_2;
import c.c.g.i;
import c.c.g.k;
import c.c.g.l;
import c.c.i.p;
import c.c.i.t;
import com.dbflow5.config.DBFlowDatabase;

/**
 * Maps UserBean rows to the `UserBean` table. Column order in ALL_COLUMN_PROPERTIES, the bind
 * methods and every SQL string must stay identical, or values land in the wrong columns.
 */
public final class UserBean_Table extends b_2<UserBean> {
  public static final c.c.i.y.b_2<String> user_id = new c.c.i.y.b_2<String>(UserBean.class, "user_id");

  public static final c.c.i.y.b_2<String> session = new c.c.i.y.b_2<String>(UserBean.class, "session");

  public static final c.c.i.y.b_2<String> user_name = new c.c.i.y.b_2<String>(UserBean.class, "user_name");

  public static final c.c.i.y.b_2<Integer> power = new c.c.i.y.b_2<Integer>(UserBean.class, "power");

  public static final c.c.i.y.b_2<Double> play_giftcard = new c.c.i.y.b_2<Double>(UserBean.class, "play_giftcard");

  public static final c.c.i.y.b_2<Long> coin = new c.c.i.y.b_2<Long>(UserBean.class, "coin");

  public static final c.c.i.y.a_2[] ALL_COLUMN_PROPERTIES = new c.c.i.y.a_2[]{user_id, session, user_name, power, play_giftcard, coin};

  public UserBean_Table(DBFlowDatabase authorizedDatabase) {
    super(authorizedDatabase);
  }

  @Override
  public final c.c.i.y.a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final c.c.i.y.b_2 getProperty(String columnName) {
    // The cases are backtick-quoted, so the name passes through c.c.b_2.d first. An unknown name
    // throws instead of returning null.
    columnName = c.c.b_2.d(columnName);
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
  public final void bindToDeleteStatement(i wrapper, UserBean model) {
    wrapper.b(1, model.getUser_id());
  }

  @Override
  public final void bindToInsertStatement(i wrapper, UserBean model) {
    // Positions 1 to 6 follow the column list of the insert and save queries.
    wrapper.b(1, model.getUser_id());
    wrapper.b(2, model.getSession());
    wrapper.b(3, model.getUser_name());
    wrapper.a(4, model.getPower());
    wrapper.a(5, model.getPlay_giftcard());
    wrapper.a(6, model.getCoin());
  }

  @Override
  public final void bindToUpdateStatement(i wrapper, UserBean model) {
    wrapper.b(1, model.getUser_id());
    wrapper.b(2, model.getSession());
    wrapper.b(3, model.getUser_name());
    wrapper.a(4, model.getPower());
    wrapper.a(5, model.getPlay_giftcard());
    wrapper.a(6, model.getCoin());
    // Position 7 fills the WHERE placeholder with the same user_id as position 1, so an update
    // never changes the key.
    wrapper.b(7, model.getUser_id());
  }

  @Override
  public final boolean exists(UserBean model, k wrapper) {
    return t.b().a(UserBean.class).a(getPrimaryConditionClause(model)).e(wrapper);
  }

  @Override
  public final p getPrimaryConditionClause(UserBean model) {
    // The clause matches on user_id alone, which is also the only column that exists and delete
    // look at.
    p clause = p.k();
    clause.a(user_id.a(model.getUser_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Only user_id is constrained, so every other column may hold null.
    return "CREATE TABLE IF NOT EXISTS `UserBean`(`user_id` TEXT, `session` TEXT, `user_name` TEXT, `power` INTEGER, `play_giftcard` REAL, `coin` INTEGER, PRIMARY KEY(`user_id`))";
  }

  @Override
  public final UserBean loadFromCursor(l cursor, k wrapper) {
    UserBean model = new UserBean();
    model.setUser_id(cursor.d("user_id"));
    model.setSession(cursor.d("session"));
    model.setUser_name(cursor.d("user_name"));
    // The typed null arguments pick the Integer, Double and Long overloads.
    model.setPower(cursor.a("power", (Integer) null));
    model.setPlay_giftcard(cursor.a("play_giftcard", (Double) null));
    model.setCoin(cursor.a("coin", (Long) null));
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
    // A row with an existing user_id is replaced whole, including columns that are null on the
    // model.
    return "INSERT OR REPLACE INTO `UserBean`(`user_id`,`session`,`user_name`,`power`,`play_giftcard`,`coin`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserBean` SET `user_id`=?,`session`=?,`user_name`=?,`power`=?,`play_giftcard`=?,`coin`=? WHERE `user_id`=?";
  }
}
