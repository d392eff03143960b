package com.normelin.lucky.bean;

import c.c.c.b_2;
import c.c.g.i;
import c.c.g.k;
import c.c.g.l;
import c.c.i.p;
import c.c.i.t;
import com.dbflow5.config.DBFlowDatabase;

/**
 * Maps UserInviteInfoBean to its table. Column order in ALL_COLUMN_PROPERTIES, the bind methods
 * and every SQL string must match.
 */
public final class UserInviteInfoBean_Table extends b_2<UserInviteInfoBean> {
  public static final c.c.i.y.b_2<String> user_id = new c.c.i.y.b_2<String>(UserInviteInfoBean.class, "user_id");

  public static final c.c.i.y.b_2<String> download_url = new c.c.i.y.b_2<String>(UserInviteInfoBean.class, "download_url");

  /**
   * The coin columns are String properties stored as TEXT, so SQL ordering on them is textual:
   * "10" sorts before "9".
   */
  public static final c.c.i.y.b_2<String> given_coin = new c.c.i.y.b_2<String>(UserInviteInfoBean.class, "given_coin");

  public static final c.c.i.y.b_2<String> invite_code = new c.c.i.y.b_2<String>(UserInviteInfoBean.class, "invite_code");

  public static final c.c.i.y.b_2<String> invite_coin = new c.c.i.y.b_2<String>(UserInviteInfoBean.class, "invite_coin");

  public static final c.c.i.y.b_2<Integer> invited_count = new c.c.i.y.b_2<Integer>(UserInviteInfoBean.class, "invited_count");

  public static final c.c.i.y.b_2<String> invitee_coin = new c.c.i.y.b_2<String>(UserInviteInfoBean.class, "invitee_coin");

  public static final c.c.i.y.a_2[] ALL_COLUMN_PROPERTIES = new c.c.i.y.a_2[]{user_id, download_url, given_coin, invite_code, invite_coin, invited_count, invitee_coin};

  public UserInviteInfoBean_Table(DBFlowDatabase authorizedDatabase) {
    super(authorizedDatabase);
  }

  @Override
  public final c.c.i.y.a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final c.c.i.y.b_2 getProperty(String columnName) {
    // The cases are backtick-quoted, so the name passes through c.c.b_2.d first. An unknown name
    // throws.
    columnName = c.c.b_2.d(columnName);
    switch (columnName) {
      case "`user_id`":
        return user_id;
      case "`download_url`":
        return download_url;
      case "`given_coin`":
        return given_coin;
      case "`invite_code`":
        return invite_code;
      case "`invite_coin`":
        return invite_coin;
      case "`invited_count`":
        return invited_count;
      case "`invitee_coin`":
        return invitee_coin;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final Class<UserInviteInfoBean> getTable() {
    return UserInviteInfoBean.class;
  }

  @Override
  public final String getTableName() {
    return "`UserInviteInfoBean`";
  }

  @Override
  public final void bindToDeleteStatement(i wrapper, UserInviteInfoBean model) {
    wrapper.b(1, model.getUser_id());
  }

  @Override
  public final void bindToInsertStatement(i wrapper, UserInviteInfoBean model) {
    // Positions 1 to 7 follow the column list of the insert and save queries. invited_count at
    // position 6 is the only integer.
    wrapper.b(1, model.getUser_id());
    wrapper.b(2, model.getDownload_url());
    wrapper.b(3, model.getGiven_coin());
    wrapper.b(4, model.getInvite_code());
    wrapper.b(5, model.getInvite_coin());
    wrapper.a(6, model.getInvited_count());
    wrapper.b(7, model.getInvitee_coin());
  }

  @Override
  public final void bindToUpdateStatement(i wrapper, UserInviteInfoBean model) {
    wrapper.b(1, model.getUser_id());
    wrapper.b(2, model.getDownload_url());
    wrapper.b(3, model.getGiven_coin());
    wrapper.b(4, model.getInvite_code());
    wrapper.b(5, model.getInvite_coin());
    wrapper.a(6, model.getInvited_count());
    wrapper.b(7, model.getInvitee_coin());
    // Position 8 fills the WHERE placeholder with the same user_id as position 1, so an update
    // never changes the key itself.
    wrapper.b(8, model.getUser_id());
  }

  @Override
  public final boolean exists(UserInviteInfoBean model, k wrapper) {
    return t.b().a(UserInviteInfoBean.class).a(getPrimaryConditionClause(model)).e(wrapper);
  }

  @Override
  public final p getPrimaryConditionClause(UserInviteInfoBean model) {
    // Matches on user_id alone, so exists and delete treat two beans with the same user_id as the
    // same row.
    p clause = p.k();
    clause.a(user_id.a(model.getUser_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // user_id is the only constraint, and all other columns accept null.
    return "CREATE TABLE IF NOT EXISTS `UserInviteInfoBean`(`user_id` TEXT, `download_url` TEXT, `given_coin` TEXT, `invite_code` TEXT, `invite_coin` TEXT, `invited_count` INTEGER, `invitee_coin` TEXT, PRIMARY KEY(`user_id`))";
  }

  @Override
  public final UserInviteInfoBean loadFromCursor(l cursor, k wrapper) {
    UserInviteInfoBean model = new UserInviteInfoBean();
    model.setUser_id(cursor.d("user_id"));
    model.setDownload_url(cursor.d("download_url"));
    model.setGiven_coin(cursor.d("given_coin"));
    model.setInvite_code(cursor.d("invite_code"));
    model.setInvite_coin(cursor.d("invite_coin"));
    // The typed null argument selects the Integer overload.
    model.setInvited_count(cursor.a("invited_count", (Integer) null));
    model.setInvitee_coin(cursor.d("invitee_coin"));
    return model;
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserInviteInfoBean` WHERE `user_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserInviteInfoBean`(`user_id`,`download_url`,`given_coin`,`invite_code`,`invite_coin`,`invited_count`,`invitee_coin`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getSaveStatementQuery() {
    // An existing row with the same user_id is replaced whole.
    return "INSERT OR REPLACE INTO `UserInviteInfoBean`(`user_id`,`download_url`,`given_coin`,`invite_code`,`invite_coin`,`invited_count`,`invitee_coin`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserInviteInfoBean` SET `user_id`=?,`download_url`=?,`given_coin`=?,`invite_code`=?,`invite_coin`=?,`invited_count`=?,`invitee_coin`=? WHERE `user_id`=?";
  }
}
