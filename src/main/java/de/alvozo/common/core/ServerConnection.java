package de.alvozo.common.core;

import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;
import de.alvozo.common.ejb.IDropdownTextVerwaltung;
import de.alvozo.common.ejb.IUserVerwaltung;

import java.util.Properties;

/*
 * Diese Klasse wird eingsetzt zum Verbindungsmagagement mit dem EJB server.
 * 
 */


public class ServerConnection {

	/**
	 * Created once when the class loads. The field is public and not final, so code in other
	 * classes can replace it; getInstance() then returns the replacement.
	 */
	public static ServerConnection instance=new ServerConnection();

	//Fields
	IUserVerwaltung userVerwaltung;
	/**
	 * These fields are package-private and nothing in this class assigns them. Every getter
	 * returns null until code in this package sets them.
	 */
	IDropdownTextVerwaltung dropdownTextVerwaltung;
	IBusinessObjectVerwaltung<IBusinessObject> objectVerwaltung;
	IBusinessObjectVerwaltung<IBusinessObject> simpleObjectVerwaltung;
	IBusinessObjectVerwaltung<IBusinessObject> batchVerwaltung;
	IBusinessObjectVerwaltung<IBusinessObject> reportVerwaltung;
	IBusinessObjectVerwaltung<IBusinessObject> Verwaltung;



	/**
	 * Private, so instances exist only through the static field above.
	 */
	private ServerConnection(){

	};		

	/**
	 * Returns the instance of the ServerConnection
	 * @return ServerConnection
	 */
	public static ServerConnection getInstance(){
		return instance;
	}



	/**
	 * Initialisiert die Verbindung zum Appserver. Die Methode führt derzeit keine Aktion aus.
	 * 
	 * @param props Verbindungsparameter
	 * @throws Exception
	 */
	public void initialize(Properties props) throws Exception{

	}

	public IUserVerwaltung getUserVerwaltung(){
		return userVerwaltung;
	}

	public IDropdownTextVerwaltung getDropdownTextVerwaltung() {
		return dropdownTextVerwaltung;
	}

	public IBusinessObjectVerwaltung<IBusinessObject> getObjectVerwaltung() {
		return objectVerwaltung;
	}

	public IBusinessObjectVerwaltung<IBusinessObject> getBatchVerwaltung() {
		return batchVerwaltung;
	}


	public IBusinessObjectVerwaltung<IBusinessObject> getReportVerwaltung() {
		return reportVerwaltung;
	}
	
	
	public IBusinessObjectVerwaltung<IBusinessObject> getSimpleObjectVerwaltung() {
		return simpleObjectVerwaltung;
	}

}
