package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

/**
 * Grants one role the right to a batch job, given by its id. LEN_ROLE is the maximum role length,
 * and setRole does not check it.
 */
public class BatchjobBerechtigung extends Basisdaten {

  private static final long serialVersionUID = 1L;

  /*-- Konstanten ---------------------------------*/

  public static final int LEN_ROLE = 255;

  /*-- Attribute ----------------------------------*/

  /**
   * Attribut job.
   */
  int job;

  /**
   * Attribut role.
   */
  String role;

  /**
   * Getter fuer Job
   *
   * @return job
   */
  public int getJob() {
    return job;
  }

  /**
   * Getter fuer Role
   *
   * @return role
   */
  public String getRole() {
    return role;
  }

  /**
   * Setzt Wert fuer Job.
   *
   * @param job Der Job der gesetzt werden soll
   */
  public void setJob(final int job) {
    this.job = job;
  }

  /**
   * Setzt Wert fuer Role.
   *
   * @param role Der Role der gesetzt werden soll
   */
  public void setRole(final String role) {
    this.role = role;
  }

}
