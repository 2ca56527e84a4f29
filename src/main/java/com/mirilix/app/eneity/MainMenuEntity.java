/*
 * Declares no members of its own; it only extends BaseBean.
 */
package com.mirilix.app.eneity;

public class MainMenuEntity extends BaseBean{
}
