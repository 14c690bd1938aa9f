/*
 * A concrete filter controller for users. It supplies a new User as the empty filter, a user
 * filter tile, a server-side user search, and the conversion of found users into four-column table
 * rows. PopupFilterController drives these hooks: it calls findObject through search and maps a
 * picked row back to the result list via the row index.
 */
package de.alvozo.client.gui.popup.filter;

import de.alvozo.client.gui.popup.tableselection.TableRowElement;
import de.alvozo.common.core.Converter;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.User;
import de.alvozo.common.ejb.IUserVerwaltung;
import de.alvozo.common.exceptions.DatabaseException;

import java.util.ArrayList;
import java.util.List;

public class PopupFilterControllerUser extends PopupFilterController{

    /**
     * Column positions in each TableRowElement; COLIDX_CNT is the column count used to size every
     * row.
     */
    public static final int COLIDX_USERNAME = 0;
    public static final int COLIDX_VORNAME = 1;
    public static final int COLIDX_NACHNAME = 2;
    public static final int COLIDX_ABTEILUNG = 3;
    public static final int COLIDX_CNT = 4; 

    /**
     * String forms of the column indexes, produced by Converter.intToString.
     */
    public static final String COL_USERNAME = Converter.intToString( PopupFilterControllerUser.COLIDX_USERNAME);
    public static final String COL_VORNAME= Converter.intToString(PopupFilterControllerUser.COLIDX_VORNAME);
    public static final String COL_NACHNAME= Converter.intToString(PopupFilterControllerUser.COLIDX_NACHNAME);
    public static final String COL_ABTEILUNG= Converter.intToString(PopupFilterControllerUser.COLIDX_ABTEILUNG);
	
	/**
	 * Title of the popup, passed to the superclass together with the four column headers below.
	 */
	static final String popupName = "Mitarbeiter";
	/**
	 * Spaltenanordnung der tableselection
	 * 
	 */
	static final String[] selectionColumnNameArray = {"Sacharbeiter" , "Vorname" , "Nachname" , "Abteilung" };

	public PopupFilterControllerUser() {
		// The two-argument superclass constructor leaves both empty selection and delete
		// disallowed.
		super(popupName, selectionColumnNameArray);
	}
	/**
	 * Row numbers follow list order, so three users give rows 0, 1 and 2, and the controller's
	 * filterObjectList.get(row) returns the same user. A null list gives null, and the unchecked
	 * cast means every element must be a User.
	 */
	@Override
	protected List<TableRowElement> objectList2tableRowElementList(
			List objectList) {
		if(objectList== null)
		{
			return null;
		}
		List<User> userList= (List<User>)objectList;
		List<TableRowElement> tableRowElementList= new ArrayList<TableRowElement>();
		int i=0;
		for (User user : userList) {
			TableRowElement tableRowElement= new TableRowElement(COLIDX_CNT);
			tableRowElement.row= i++;
			
			tableRowElement.element[0]= user.getUsername();
			tableRowElement.element[1]= user.getVorname();
			tableRowElement.element[2]= user.getNachname();
			// The department column is always left empty.
			tableRowElement.element[3]= "";
			tableRowElementList.add(tableRowElement);
		}
		return tableRowElementList;
	}
	
	
	protected IBusinessObject createNewFilterObject(){
		// Returns a fresh User on each call, so clearing the filter never reuses the previous
		// object.
		return new User();
	}
	
	@Override
	protected PopupFilterTile createPopupFilterTile() {
		return new PopupFilterTileUser(this);
	}

	@Override
	protected List findObject(IBusinessObject filterObject)
			throws DatabaseException {
		IUserVerwaltung userVerwaltung=ServerConnection.getInstance().getUserVerwaltung();
		
		// The filter must be a User, since it is cast before being passed to the user
		// administration's select.
		return userVerwaltung.select((User)filterObject);
		
	}

	
}
