/*
 * Plain data holder linking a role name to a template type and a document type id, with LEN_ROLE
 * as the length limit for role; the setter does not check that limit.
 */
package de.alvozo.common.datamodel.admin;

import de.alvozo.common.datamodel.Basisdaten;

public class ReportBerechtigung extends Basisdaten {

  private static final long serialVersionUID = 1L;

  public static final int LEN_ROLE = 255;

  int vorlagetyp;

  int dokumenttypId;

  String role;

  public int getVorlagetyp() {
    return vorlagetyp;
  }

  public int getDokumenttypId() {
    return dokumenttypId;
  }

  public String getRole() {
    return role;
  }

  public void setVorlagetyp(int vorlagetyp) {
    this.vorlagetyp = vorlagetyp;
  }

  public void setDokumenttypId(int dokumenttypId) {
    this.dokumenttypId = dokumenttypId;
  }

  public void setRole(String role) {
    this.role = role;
  }
}
