/*
 * Declares the same user operations as IUserVerwaltung, member for member, with identical
 * signatures. It does not extend IUserVerwaltung and extends IBusinessObjectVerwaltung<User>, not
 * IBusinessObjectVerwaltungLocal. A type implementing both user interfaces therefore satisfies
 * each with the same methods.
 */
package de.alvozo.common.ejb;

import de.alvozo.common.core.Domain;
import de.alvozo.common.datamodel.admin.AllUserRoles;
import de.alvozo.common.datamodel.admin.User;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.HashMap;
import java.util.List;

public interface IUserVerwaltungLocal extends IBusinessObjectVerwaltung<User> {
	
	public User getUserBySachbearbeiter(final Domain domain,final int idsb) throws DatabaseException;
	
	public HashMap<Integer, User> getUserMapByBestandSachbearbeiter() throws DatabaseException;
	
	public List<AllUserRoles> getAllUserRoles() throws DatabaseException;

	public void noOp_benutzer();

	public void noOp_admin();

	public void noOp_nobody();
	
	public void loginInfo(String username);
	
	public void logoutInfo(String username);
	
	public void deleteUser(final String username) throws DatabaseException;
	
	public void changePassword(final String username,final String oldPassword, final String newPassword) throws DatabaseException;
	
	public void changePassword(final String oldPassword,final String newPassword) throws DatabaseException;
	
	/**
	 * Unlike the inherited select overloads, this one declares no DatabaseException.
	 */
	public User select(final String username);
	
	public void copyRole(final String srcName,final String destName) throws DatabaseException;
	

	
}
