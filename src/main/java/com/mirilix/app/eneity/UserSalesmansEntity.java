package com.mirilix.app.eneity;

/**
 * One element of the login reply's "Pact" array (BaseBean.parseLogin puts them in Result.userSalesmans).
 * Nothing reads its members, so it declares none.
 */
public class UserSalesmansEntity extends BaseBean {
}
