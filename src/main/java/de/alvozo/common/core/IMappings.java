package de.alvozo.common.core;

import de.alvozo.common.exceptions.MappingException;

/**
 * Maps numeric IDs to texts per Domain. Only the getDomain methods declare MappingException, so
 * only they report a missing mapping as a checked exception.
 */
public interface IMappings {

	/**
	 * Zu einer ID den WEB-fähigen Text liefern.
	 * 
	 * @param domain
	 * @param id
	 * @return WEB-String
	 */
	String getForceText(Domain domain, int id);

	/**
	 * Zu einer ID den KurzText liefern, falls vorhanden
	 * 
	 * @param domain
	 * @param id
	 * @return Text
	 */
	String getForceKurztext(Domain domain, int id);

	/**
	 * Zu einer Domain und einer ID den MenuText bzw. den Text liefern.
	 * 
	 * @param domain
	 * @param id
	 * @return Text
	 * @throws MappingException
	 */
	String getDomainText(Domain domain, int id) throws MappingException;

	/**
	 * Zu einer Domain und einer ID den KurzText liefern.
	 * 
	 * @param domain
	 * @param id
	 * @return KurzText
	 * @throws MappingException
	 */
	String getDomainKurztext(Domain domain, int id) throws MappingException;

	/**
	 * Zu einem Domain und einem KurzText die ID liefern.
	 * 
	 * @param domain
	 * @param kurztext
	 * @return id
	 * @throws MappingException
	 */
	int getDomainIdFromKurztext(Domain domain, String kurztext)
			throws MappingException;

}
