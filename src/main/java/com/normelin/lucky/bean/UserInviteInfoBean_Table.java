/*
 * Maps UserInviteInfoBean objects to the SQLite table `UserInviteInfoBean` through DBFlow's
 * ModelAdapter, with seven columns keyed by user_id. The static Property fields name each column
 * for typed query building, and getProperty resolves a column name to one of them. The delete,
 * insert, save and update SQL strings each have a matching bind method that fills placeholders by
 * position from the model's getters. loadFromCursor reads a row back by column name into a new
 * instance. exists and the delete and update WHERE clauses match on user_id only.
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

public final class UserInviteInfoBean_Table extends ModelAdapter<UserInviteInfoBean> {
  public static final Property<String> user_id = new Property<String>(UserInviteInfoBean.class, "user_id");

  public static final Property<String> download_url = new Property<String>(UserInviteInfoBean.class, "download_url");

  /**
   * given_coin, invite_coin and invitee_coin are TEXT columns held as String, so any arithmetic on
   * them needs parsing; invited_count is the only INTEGER column.
   */
  public static final Property<String> given_coin = new Property<String>(UserInviteInfoBean.class, "given_coin");

  public static final Property<String> invite_code = new Property<String>(UserInviteInfoBean.class, "invite_code");

  public static final Property<String> invite_coin = new Property<String>(UserInviteInfoBean.class, "invite_coin");

  public static final Property<Integer> invited_count = new Property<Integer>(UserInviteInfoBean.class, "invited_count");

  public static final Property<String> invitee_coin = new Property<String>(UserInviteInfoBean.class, "invitee_coin");

  /**
   * Same order as the creation, insert and save column lists; getAllColumnProperties returns this
   * shared array itself, so it must not be modified.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{user_id, download_url, given_coin, invite_code, invite_coin, invited_count, invitee_coin};

  public UserInviteInfoBean_Table(DBFlowDatabase authorizedDatabase) {
    super(authorizedDatabase);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The cases are backtick-quoted, so the name passes through StringUtils.quoteIfNeeded first.
    // An unknown name throws.
    columnName = StringUtils.quoteIfNeeded(columnName);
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
  public final void bindToDeleteStatement(DatabaseStatement statement, UserInviteInfoBean model) {
    // Fills the single placeholder of getDeleteStatementQuery; a null user_id binds as NULL, which
    // matches no row under `user_id`=NULL.
    statement.bindStringOrNull(1, model.getUser_id());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserInviteInfoBean model) {
    // Indices 1 to 7 follow the column list of both getInsertStatementQuery and
    // getSaveStatementQuery, so adding or moving a column means changing both strings and this
    // sequence together.
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getDownload_url());
    statement.bindStringOrNull(3, model.getGiven_coin());
    statement.bindStringOrNull(4, model.getInvite_code());
    statement.bindStringOrNull(5, model.getInvite_coin());
    // invited_count is bound as a number and stored as INTEGER, unlike the coin fields on either
    // side of it, which bind as strings.
    statement.bindNumberOrNull(6, model.getInvited_count());
    statement.bindStringOrNull(7, model.getInvitee_coin());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserInviteInfoBean model) {
    statement.bindStringOrNull(1, model.getUser_id());
    statement.bindStringOrNull(2, model.getDownload_url());
    statement.bindStringOrNull(3, model.getGiven_coin());
    statement.bindStringOrNull(4, model.getInvite_code());
    statement.bindStringOrNull(5, model.getInvite_coin());
    statement.bindNumberOrNull(6, model.getInvited_count());
    statement.bindStringOrNull(7, model.getInvitee_coin());
    // Placeholder 8 is the WHERE `user_id`=? of the update query; the key is bound again after
    // placeholders 1 to 7, which also rewrite user_id itself.
    statement.bindStringOrNull(8, model.getUser_id());
  }

  @Override
  public final boolean exists(UserInviteInfoBean model, DatabaseWrapper wrapper) {
    // Counts rows under the same user_id clause that delete and update use.
    return SQLite.selectCountOf().from(UserInviteInfoBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserInviteInfoBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    // user_id alone forms the primary key, so this one equality term picks out at most one row.
    clause.and(user_id.eq(model.getUser_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS skips creation when the table is already there and leaves its columns as they
    // are.
    return "CREATE TABLE IF NOT EXISTS `UserInviteInfoBean`(`user_id` TEXT, `download_url` TEXT, `given_coin` TEXT, `invite_code` TEXT, `invite_coin` TEXT, `invited_count` INTEGER, `invitee_coin` TEXT, PRIMARY KEY(`user_id`))";
  }

  @Override
  public final UserInviteInfoBean loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
    UserInviteInfoBean model = new UserInviteInfoBean();
    model.setUser_id(cursor.getStringOrDefault("user_id"));
    model.setDownload_url(cursor.getStringOrDefault("download_url"));
    model.setGiven_coin(cursor.getStringOrDefault("given_coin"));
    model.setInvite_code(cursor.getStringOrDefault("invite_code"));
    model.setInvite_coin(cursor.getStringOrDefault("invite_coin"));
    // The null default keeps invited_count null instead of zero when the cursor has no value for
    // it; the string columns go through getStringOrDefault.
    model.setInvited_count(cursor.getIntOrDefault("invited_count", null));
    model.setInvitee_coin(cursor.getStringOrDefault("invitee_coin"));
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
    // INSERT OR REPLACE makes save an upsert keyed on user_id: a row with the same key is replaced
    // whole, so null model fields overwrite stored values with NULL.
    return "INSERT OR REPLACE INTO `UserInviteInfoBean`(`user_id`,`download_url`,`given_coin`,`invite_code`,`invite_coin`,`invited_count`,`invitee_coin`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserInviteInfoBean` SET `user_id`=?,`download_url`=?,`given_coin`=?,`invite_code`=?,`invite_coin`=?,`invited_count`=?,`invitee_coin`=? WHERE `user_id`=?";
  }
}
