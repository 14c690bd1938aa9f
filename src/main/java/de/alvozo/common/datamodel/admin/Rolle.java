/*
 * Pairs a username with a role name, optionally with a User object; the two-argument constructor
 * sets only username and rolle and leaves user null.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class Rolle extends Basisdaten {

  private static final long serialVersionUID = 1L;

  public static final int LEN_ROLLE = 200;

  private String username;

  private String rolle;

  /**
   * Set only through setUser; nothing here keeps it in step with username.
   */
  User user;

  public Rolle() {

  }

  public Rolle(String username, String rolle) {
    this.username = username;
    this.rolle = rolle;
  }

  public User getUser() {
    return user;
  }

  public String getUsername() {
    return username;
  }

  public String getRolle() {
    return rolle;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setRolle(String rolle) {
    this.rolle = rolle;
  }

}
